package unnamed

/**
 * A photo path to load into the collage; isLoaded tells whether it is already in the template.
 */
data class PhotoPath(val path: String, val isLoaded: Boolean)
