package unnamed

/**
 * One album (MediaStore bucket) of the photo picker, as GalleryRepository builds it. An empty
 * [albumId] stands for all photos (Recent); [isGallery] marks the entry that opens the system
 * gallery app instead of a bucket. An album starts with its first photo counted.
 */
data class AlbumInfo(
    var albumId: String = "",
    var albumName: String = "",
    var thumbnailPath: String = "",
    var iconRes: Int = 0,
    var isCameraAlbum: Boolean = false,
    var count: Int = 1,
    var isSelected: Boolean = false,
    var isGallery: Boolean = false,
)
