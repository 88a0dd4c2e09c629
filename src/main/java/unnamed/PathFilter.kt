package unnamed

/** File name endings of the images the picker lists. */
object PathFilter {
    val supportedExtensions: Array<String> = arrayOf("jpg", "jpeg", "png", "webp")
}
