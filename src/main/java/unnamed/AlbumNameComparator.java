/*
 * Orders AlbumInfo values by album name, ignoring case, as a shared two-argument Kotlin function.
 * invoke casts both arguments to AlbumInfo and returns compare's boxed Integer, which
 * GalleryRepository unboxes for sorting.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class AlbumNameComparator extends Lambda implements Function2 {
    public static final AlbumNameComparator INSTANCE = new AlbumNameComparator();

    public AlbumNameComparator() {
        super(2);
    }

    // So sánh tên album, không phân biệt hoa thường.
    public final Integer compare(AlbumInfo album, AlbumInfo other) {
        return StringsKt.compareTo(album.getAlbumName(), other.getAlbumName(), true);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return compare((AlbumInfo) obj, (AlbumInfo) obj2);
    }
}
