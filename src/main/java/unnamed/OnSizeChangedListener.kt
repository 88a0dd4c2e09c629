package unnamed

/**
 * Hears a view's size changes.
 */
interface OnSizeChangedListener {
    fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int)
}
