package unnamed;

/** A folder tapped in the old picker's folder strip (AlbumBucketAdapter). */
public interface AlbumSelectListener {
    void onAlbumSelected(AlbumItem albumItem);
}
