/*
 * Reads the device image collection through MediaStore queries on contentUri and turns the rows
 * into album summaries, per-album photo lists and per-folder image records. loadAlbums,
 * loadAlbumDetail and loadImagesInFolder share one filter: buildSelection emits one "_data LIKE ?"
 * placeholder per supported extension, and getFolderPatterns supplies the matching arguments in
 * the same order, so any extra argument must be appended after them. loadAlbums groups rows by
 * bucket, puts fixed entries in front, settles the selection stored in PhotoSettings, and then
 * calls loadAlbumDetail to hand the chosen album's photos to its callback. Each query method
 * prints exceptions and returns what it has built so far.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorvetor.photoframe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Repository singleton — no constructor parameters.
public final class GalleryRepository {
    // Lấy instance duy nhất của repository giống cách gọi object trong Kotlin.
    public static final GalleryRepository INSTANCE = new GalleryRepository();

    /**
     * Absolute path of the Camera folder under the public DCIM directory, resolved once at class
     * load. loadAlbums compares it by exact string equality with File.getParent(), so only images
     * directly in that folder match, not images in its subfolders.
     */
    public static String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
            + File.separator + "Camera";
    // Chọn endpoint MediaStore đúng theo phiên bản Android để URI hoạt động.
    public static final Uri contentUri;

    static {
        Uri uri;
        // When BuildUtils.isAtLeastQ() is true the volume-specific URI is used, and otherwise the
        // legacy external constant; every query and every photo Uri uses the result.
        if (BuildUtils.isAtLeastQ()) {
            uri = MediaStore.Images.Media.getContentUri("external");
        } else {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        contentUri = uri;
    }

    /**
     * Unboxes the Number returned by a Function2 into an int comparator result, so
     * AlbumNameComparator.INSTANCE can drive CollectionsKt.sortWith.
     */
    public static final int invokeComparator(Function2 compareFunction, Object obj, Object obj2) {
        return ((Number) compareFunction.invoke(obj, obj2)).intValue();
    }

    // Tạo cấu hình album gốc cho một đường dẫn ảnh riêng lẻ khi chưa có album đầy đủ.
    public final AlbumInfo findAlbumByPhotoPath(Context context, String photoPath) {
        // Stays null unless a row is found, so callers get null for an unknown path, a missing
        // resolver or cursor, or any exception.
        AlbumInfo album = null;
        Cursor cursor;
        try {
            String[] projection = {"bucket_id", "bucket_display_name"};
            String[] selectionArgs = {photoPath};
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                return album;
            }
            // Matches the exact stored path; with date_modified DESC, the newest row wins if
            // several rows share that path.
            cursor = contentResolver.query(contentUri, projection, "_data = ?", selectionArgs, "date_modified DESC");
            if (cursor == null) {
                return album;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return album;
        }
        try {
            if (cursor.moveToFirst()) {
                int columnBucketId = cursor.getColumnIndexOrThrow("bucket_id");
                int columnDisplayName = cursor.getColumnIndexOrThrow("bucket_display_name");
                String albumId = cursor.getString(columnBucketId);
                String albumName = cursor.getString(columnDisplayName);
                // Builds a one-photo album with the path and a count argument of 1, in the same
                // positions loadAlbums uses for a new bucket, but with the seventh flag true where
                // loadAlbums passes false.
                album = new AlbumInfo(albumId, albumName, photoPath, 0, false, 1, true, false);
            } else {
                album = null;
            }
            cursor.close();
        } catch (Throwable t) {
            try {
                // closeFinally closes the cursor and keeps t as the primary failure; the rethrow
                // is caught just below, so the error is only printed.
                CloseableKt.closeFinally(cursor, t);
                throw t;
            } catch (Exception e) {
                e.printStackTrace();
                return album;
            }
        }
        try {
            CloseableKt.closeFinally(cursor, null);
            return album;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return album;
    }

    // Quét MediaStore, gom ảnh theo bucket thành danh sách album rồi chọn album đang dùng.
    public final List loadAlbums(Context context, Function1 callback) {
        ArrayList list = new ArrayList();
        AlbumInfo cameraAlbum;
        AlbumInfo recentAlbum;
        // Breaking out of this block when the resolver or cursor is null skips the scan but still
        // runs the assembly below. The result is then the recent album with a count of zero,
        // followed by the fixed-name entry if PhotoSettings allows it, and the callback still
        // fires.
        scan: {
            HashSet seenBucketIds;
            Cursor cursor;
            try {
                String[] projection = {"bucket_display_name", "bucket_id", "_data"};
                String selection = buildSelection();
                List selectionArgs = getFolderPatterns();
                seenBucketIds = new HashSet();
                String recentName = context.getString(R.string.text_recent);
                // This entry has an empty id, which the selection code below matches against an
                // empty stored id and which loadAlbumDetail treats as all images.
                recentAlbum = new AlbumInfo("", recentName, "", 0, false, 0, false, false);
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver == null) {
                    cameraAlbum = null;
                    break scan;
                }
                // Rows arrive newest first, so the first row of each bucket supplies that album's
                // path, and the first row overall supplies the recent album's path.
                cursor = contentResolver.query(contentUri, projection, selection,
                        (String[]) selectionArgs.toArray(new String[0]), "date_modified DESC");
                if (cursor == null) {
                    cameraAlbum = null;
                    break scan;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return list;
            }
            try {
                // getColumnIndexOrThrow throws if a column is absent, which lands in the catch
                // below.
                int columnDisplayName = cursor.getColumnIndexOrThrow("bucket_display_name");
                int columnBucketId = cursor.getColumnIndexOrThrow("bucket_id");
                int columnIndexData = cursor.getColumnIndexOrThrow("_data");
                cameraAlbum = null;
                while (cursor.moveToNext()) {
                    String displayName = cursor.getString(columnDisplayName);
                    if (displayName == null) {
                        displayName = "";
                    }
                    String bucketId = cursor.getString(columnBucketId);
                    if (bucketId == null) {
                        bucketId = "";
                    }
                    String path = cursor.getString(columnIndexData);
                    if (path == null) {
                        path = "";
                    }
                    // HashSet.add returns false for a bucket already seen, so this branch only
                    // increments counts; the first row of a bucket takes the else branch and
                    // creates its album.
                    if (!seenBucketIds.add(bucketId)) {
                        if (TextUtils.equals(displayName, "Camera")) {
                            // A later row of a Camera bucket outside cameraDir is counted on the
                            // list entry with the same id, found by a linear scan.
                            if (!TextUtils.equals(new File(path).getParent(), cameraDir)) {
                                AlbumInfo found = null;
                                for (Object item : list) {
                                    if (Intrinsics.areEqual(((AlbumInfo) item).getAlbumId(), bucketId)) {
                                        found = (AlbumInfo) item;
                                        break;
                                    }
                                }
                                if (found != null) {
                                    found.setCount(found.getCount() + 1);
                                }
                            } else if (cameraAlbum != null) {
                                cameraAlbum.setCount(cameraAlbum.getCount() + 1);
                            }
                        } else {
                            AlbumInfo found = null;
                            for (Object item : list) {
                                if (Intrinsics.areEqual(((AlbumInfo) item).getAlbumId(), bucketId)) {
                                    found = (AlbumInfo) item;
                                    break;
                                }
                            }
                            if (found != null) {
                                found.setCount(found.getCount() + 1);
                            }
                        }
                    } else {
                        // The first row of a bucket creates its album with a count of 1 and this
                        // row's path; an empty display name becomes "No Name".
                        AlbumInfo album = new AlbumInfo(bucketId, "", path, 0, false, 1, false, false);
                        if (TextUtils.isEmpty(displayName)) {
                            album.setAlbumName("No Name");
                        } else {
                            album.setAlbumName(displayName);
                        }
                        // Only a Camera bucket whose first row lies directly in cameraDir becomes
                        // the camera album and stays out of the sorted list; a Camera bucket
                        // elsewhere is sorted like any other.
                        if (TextUtils.equals(displayName, "Camera")) {
                            if (TextUtils.equals(new File(path).getParent(), cameraDir)) {
                                album.setCameraAlbum(true);
                                cameraAlbum = album;
                            } else {
                                list.add(album);
                            }
                        } else {
                            list.add(album);
                        }
                    }
                    // The recent album counts every row and keeps the first non-empty path, so it
                    // stands for all scanned images.
                    if (TextUtils.isEmpty(recentAlbum.getThumbnailPath())) {
                        recentAlbum.setThumbnailPath(path);
                    }
                    recentAlbum.setCount(recentAlbum.getCount() + 1);
                }
                cursor.close();
            } catch (Throwable t) {
                try {
                    CloseableKt.closeFinally(cursor, t);
                    throw t;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure during the scan returns the bucket albums gathered so far,
                    // unsorted and without the recent, camera or fixed-name entries, and the
                    // callback is not called.
                    return list;
                }
            }
            try {
                CloseableKt.closeFinally(cursor, null);
            } catch (Exception e) {
                e.printStackTrace();
                return list;
            }
        }
        try {
            // Sorting runs before the fixed entries are inserted, so only bucket albums are
            // ordered by name.
            if (list.size() > 0) {
                Function2 comparator = AlbumNameComparator.INSTANCE;
                CollectionsKt.sortWith(list, (obj, obj2) -> invokeComparator(comparator, obj, obj2));
            }
            // Each insert at index 0 pushes the earlier ones back, which gives the final order:
            // recent, camera, fixed-name entry, then the sorted buckets. Example: buckets "B" and
            // "a" sort to "a", "B", and with all extras present the list reads recent, camera,
            // fixed entry, "a", "B". The fixed-name entry passes a drawable resource id as its
            // fourth argument.
            if (PhotoSettings.isGooglePhotosAvailable(context, 0, true)) {
                AlbumInfo googlePhotos = new AlbumInfo("", "Google Photos", "", R.drawable.ic_google_photos, false, 0,
                        false, true);
                if (!list.isEmpty()) {
                    list.add(0, googlePhotos);
                } else {
                    list.add(googlePhotos);
                }
            }
            if (cameraAlbum != null) {
                if (!list.isEmpty()) {
                    list.add(0, cameraAlbum);
                } else {
                    list.add(cameraAlbum);
                }
            }
            // The recent album is always added, so the list is non-empty here and the selection
            // block below always runs.
            if (!list.isEmpty()) {
                list.add(0, recentAlbum);
            } else {
                list.add(recentAlbum);
            }
            if (!list.isEmpty()) {
                // With no stored selection, the id of the first entry is stored, and that is the
                // recent album's empty id.
                if (TextUtils.isEmpty(PhotoSettings.getInstance(context).getSelectedAlbumId())) {
                    PhotoSettings.getInstance(context).setSelectedAlbumId(((AlbumInfo) list.get(0)).getAlbumId());
                }
                Object selected = null;
                for (Object item : list) {
                    // Takes the first album whose id equals the stored id. Entries with an empty
                    // id match an empty stored id, and the recent album comes first among them.
                    if (TextUtils.equals(((AlbumInfo) item).getAlbumId(),
                            PhotoSettings.getInstance(context).getSelectedAlbumId())) {
                        selected = item;
                        break;
                    }
                }
                int selectedIndex = CollectionsKt.indexOf(list, selected);
                // A stored id that matches no album is cleared, and the first entry is used.
                // Example: a stored id "42" whose bucket is gone gives index -1, so the setting
                // becomes empty and the recent album is selected.
                if (selectedIndex == -1) {
                    PhotoSettings.getInstance(context).setSelectedAlbumId("");
                    selectedIndex = 0;
                }
                ((AlbumInfo) list.get(selectedIndex)).setSelected(true);
                // The selected album's photos are loaded on this same thread and handed to the
                // callback before the list is returned.
                callback.invoke(loadAlbumDetail(context, ((AlbumInfo) list.get(selectedIndex)).getAlbumId(),
                        ((AlbumInfo) list.get(selectedIndex)).getAlbumName(), false));
                return list;
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public final String getCameraDir() {
        return cameraDir;
    }

    // Nạp danh sách ảnh của một album (albumId rỗng thì lấy tất cả ảnh).
    public final AlbumDetail loadAlbumDetail(Context context, String albumId, String albumName, boolean updateSelection) {
        // Stays empty when the resolver, the cursor or the query fails, and an AlbumDetail is
        // returned in every case.
        List<PhotoItem> list = new ArrayList<>();
        Cursor cursor;
        try {
            String[] projection = {"_data", "_id"};
            // For a specific album, a bucket_id clause follows the extension filter, and the album
            // id is appended last so that it lines up with that final placeholder.
            String selection = TextUtils.isEmpty(albumId) ? buildSelection() : buildSelection() + " AND bucket_id =? ";
            List selectionArgs;
            if (TextUtils.isEmpty(albumId)) {
                selectionArgs = getFolderPatterns();
            } else {
                selectionArgs = getFolderPatterns();
                selectionArgs.add(albumId);
            }
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                return new AlbumDetail(albumName, updateSelection, list);
            }
            cursor = contentResolver.query(contentUri, projection, selection,
                    (String[]) selectionArgs.toArray(new String[0]), "date_modified DESC");
            if (cursor == null) {
                return new AlbumDetail(albumName, updateSelection, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new AlbumDetail(albumName, updateSelection, list);
        }
        try {
            // A missing column throws here, which returns the photos gathered so far.
            while (cursor.moveToNext()) {
                int columnIndexData = cursor.getColumnIndexOrThrow("_data");
                int columnIndexId = cursor.getColumnIndexOrThrow("_id");
                String path = cursor.getString(columnIndexData);
                if (path == null) {
                    path = "";
                }
                long id = cursor.getLong(columnIndexId);
                // The row id is appended to contentUri as the last path segment; for id 57, the
                // Uri ends in "/57".
                Uri uri = ContentUris.withAppendedId(contentUri, id);
                list.add(new PhotoItem(path, uri, Long.valueOf(id)));
            }
            cursor.close();
        } catch (Throwable t) {
            try {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            } catch (Exception e) {
                e.printStackTrace();
                return new AlbumDetail(albumName, updateSelection, list);
            }
        }
        try {
            CloseableKt.closeFinally(cursor, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AlbumDetail(albumName, updateSelection, list);
    }

    public final Uri getContentUri() {
        return contentUri;
    }

    /**
     * Turns each supported extension into a LIKE pattern matching any path that ends with it; for
     * example, "jpg" becomes "%jpg". A new mutable list is returned on each call, so callers can
     * append their own arguments.
     */
    public final List getFolderPatterns() {
        List folderList = new ArrayList();
        String[] extensions = PathFilter.INSTANCE.getSupportedExtensions();
        int length = extensions.length;
        for (int i = 0; i < length; i++) {
            folderList.add("%" + extensions[i]);
        }
        return folderList;
    }

    /**
     * Joins one "_data LIKE ?" per extension with OR inside parentheses and excludes zero-byte
     * files. Example with three extensions: "(_data LIKE ? OR _data LIKE ? OR _data LIKE ?) AND
     * _size  > 0".
     */
    public final String buildSelection() {
        PathFilter pathFilter = PathFilter.INSTANCE;
        int length = pathFilter.getSupportedExtensions().length;
        String[] extensions = pathFilter.getSupportedExtensions();
        String selection = "(";
        int index = 0;
        for (String extension : extensions) {
            int next = index + 1;
            selection = selection + "_data LIKE ?";
            // OR goes after every placeholder except the last, which is why the index is tracked.
            if (index < length - 1) {
                selection = selection + " OR ";
            }
            index = next;
        }
        return String.valueOf(selection + ")") + " AND _size  > 0";
    }

    // Duyệt ảnh trong một thư mục cụ thể từ MediaStore và trả về metadata đơn giản.
    public final List loadImagesInFolder(Context context, String folderPath) {
        List images = new ArrayList();
        Cursor cursor;
        try {
            String[] projection = {"_data", "date_modified"};
            // The folder clause comes after the extension filter, so its argument is appended
            // last. Wrapping folderPath in % matches it anywhere in the path, including subfolders
            // and any path that merely contains the same text.
            String selection = buildSelection() + " AND _data like ? ";
            List selectionArgs = getFolderPatterns();
            selectionArgs.add("%" + folderPath + "%");
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                return images;
            }
            cursor = contentResolver.query(contentUri, projection, selection,
                    (String[]) selectionArgs.toArray(new String[0]), "date_modified DESC");
            if (cursor == null) {
                return images;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return images;
        }
        try {
            while (cursor.moveToNext()) {
                int columnIndexData = cursor.getColumnIndexOrThrow("_data");
                int columnIndexDateModified = cursor.getColumnIndexOrThrow("date_modified");
                String imagePath = cursor.getString(columnIndexData);
                if (imagePath == null) {
                    imagePath = "";
                }
                long dateModified = cursor.getLong(columnIndexDateModified);
                // MediaStore's date_modified is in seconds, so it is multiplied by 1000 to get
                // milliseconds; for example, 1700000000 becomes 1700000000000.
                images.add(new ImageData(imagePath, dateModified * 1000));
            }
            cursor.close();
        } catch (Throwable t) {
            try {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            } catch (Exception e) {
                e.printStackTrace();
                return images;
            }
        }
        try {
            CloseableKt.closeFinally(cursor, null);
            return images;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return images;
    }

    /**
     * Result of loadAlbumDetail: the album name passed in, the updateSelection flag stored as
     * reload, and the photo items newest first. equals and hashCode both use all three fields.
     */
    public static final class AlbumDetail {
        public final String albumName;
        public final boolean reload;
        public final List<PhotoItem> detailList;

        public AlbumDetail(String albumName, boolean reload, List<PhotoItem> detailList) {
            this.albumName = albumName;
            this.reload = reload;
            this.detailList = detailList;
        }

        public final String getAlbumName() {
            return this.albumName;
        }

        public final List<PhotoItem> getDetailList() {
            return this.detailList;
        }

        public final boolean getReload() {
            return this.reload;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof AlbumDetail)) {
                    return false;
                }
                AlbumDetail that = (AlbumDetail) other;
                if (!Intrinsics.areEqual(this.albumName, that.albumName) || this.reload != that.reload || !Intrinsics.areEqual(this.detailList, that.detailList)) {
                    return false;
                }
                return true;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.albumName.hashCode();
            int result2 = result * 31;
            boolean z = this.reload;
            return ((result2 + (z ? 1 : 0)) * 31) + this.detailList.hashCode();
        }

        @Override
        public String toString() {
            return "AlbumDetail(albumName=" + this.albumName + ", reload=" + this.reload + ", detailList=" + this.detailList + ")";
        }
    }

    // Đại diện cho nguồn ảnh lấy từ MediaStore khi quét thư viện.
    public static final class ImageData {
        /**
         * path is empty when MediaStore returned null, and lastModified holds milliseconds as
         * filled in by loadImagesInFolder.
         */
        public final String path;
        public final long lastModified;

        public ImageData(String path, long lastModified) {
            this.path = path;
            this.lastModified = lastModified;
        }

        public final long getLastModified() {
            return this.lastModified;
        }

        public final String getPath() {
            return this.path;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof ImageData)) {
                    return false;
                }
                ImageData that = (ImageData) other;
                if (!Intrinsics.areEqual(this.path, that.path) || this.lastModified != that.lastModified) {
                    return false;
                }
                return true;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.path.hashCode();
            return (result * 31) + Long.hashCode(this.lastModified);
        }

        @Override
        public String toString() {
            return "ImageData(path=" + this.path + ", lastModified=" + this.lastModified + ")";
        }
    }
}
