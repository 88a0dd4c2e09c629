package unnamed

/**
 * One entry of the old editors' filter list: its name, the kind of filter and the strength the
 * user last gave it (0..100, 50 at first).
 */
data class FilterModel(val name: String, val filterType: FilterType, var progress: Int = 50)
