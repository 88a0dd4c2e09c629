package unnamed

/** Outcome of saving an edited image: the saved file's path, or the error. */
data class SaveResult(
    val isSuccess: Boolean,
    val path: String? = null,
    val error: String? = null
)
