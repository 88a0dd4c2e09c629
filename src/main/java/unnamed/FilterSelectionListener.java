package unnamed;

/**
 * Told when the user taps an entry of a FilterAdapter's list.
 */
public interface FilterSelectionListener {

    void onFilterSelected(FilterModel filterModel);
}
