package unnamed

/**
 * A photo path that could not be loaded.
 */
data class FailedPath(val path: String, val isRetried: Boolean)
