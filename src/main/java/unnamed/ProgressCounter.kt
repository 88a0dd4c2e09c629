package unnamed

/** How many parts of one download have finished; the parts of a frame share one counter. */
class ProgressCounter {
    @Volatile
    var count: Int = 0
}
