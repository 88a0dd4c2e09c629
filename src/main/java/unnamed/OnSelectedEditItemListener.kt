package unnamed

/**
 * Hears taps on the entries of a menu bar.
 */
interface OnSelectedEditItemListener {
    fun onItemSelected(editItem: EditMenuItem, position: Int)
}
