/*
 * Provides photos on the device for tests. noPhotos creates a fresh in-memory SQLite table with
 * MediaStore image columns and registers this provider under the authority "media", so the app's
 * MediaStore queries and file opens land in query and openFile here. addIn writes each
 * solid-colour PNG to external storage and inserts a matching row; addSplit reuses that path and
 * repaints the file. tap drives the picker grid by matching its adapter items to paths, and saved
 * polls the app's image folder for newly written images. The database and registration are static,
 * so the static helpers and the provider instance that Robolectric creates share them; they are
 * rebuilt whenever the test's Application changes.
 */
package com.dorvetor.photoframe;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: photos on the device. Writes solid-colour PNG files into a camera folder and lists them in
 * a MediaStore provider (authority "media") that runs the app's own selections on an SQLite table.
 */
public class TestPhotos extends ContentProvider {
    /**
     * This is static so that the provider object Robolectric constructs and the static helpers
     * read and write one table.
     */
    private static SQLiteDatabase db;
    /**
     * Each test gets its own Application, so an identity mismatch here marks a new test and forces
     * a fresh database and registration.
     */
    private static android.app.Application registeredIn;

    /** Registers the provider with no photos (the empty gallery), once per test's application. */
    public static void noPhotos() {
        if (registeredIn != RuntimeEnvironment.getApplication()) {
            registeredIn = RuntimeEnvironment.getApplication();
            // SQLiteDatabase.create(null) opens an in-memory database, so rows from an earlier
            // test do not carry over.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, date_modified INTEGER, date_added INTEGER, _size INTEGER,"
                    + " mime_type TEXT, width INTEGER, height INTEGER, orientation INTEGER, datetaken INTEGER)");
            Robolectric.setupContentProvider(TestPhotos.class, "media");
        }
    }

    /** Adds one photo per colour (width x height, newest last) in DCIM/Camera and returns their paths. */
    public static List<String> add(int width, int height, int... colors) {
        return addIn("DCIM/Camera", width, height, colors);
    }

    /** The same in another folder of the external storage (the app saves into "PhotoFrame"). */
    public static List<String> addIn(String folder, int width, int height, int... colors) {
        // The gallery is registered on demand, so callers need not call noPhotos first.
        noPhotos();
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int color : colors) {
            // The nanoTime suffix keeps two photos of the same colour from sharing a file. For
            // Color.RED the name starts "photo_ffff0000_".
            File file = new File(dir, "photo_" + Integer.toHexString(color) + "_" + System.nanoTime() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", file.getName());
            // Every file in one folder gets the same bucket, derived from the folder's absolute
            // path hash and stored as text.
            row.put("bucket_id", String.valueOf(dir.getAbsolutePath().hashCode()));
            row.put("bucket_display_name", dir.getName());
            // Adding the list's current size gives photos within one call distinct, rising
            // seconds: three colours at second T get T, T+1 and T+2. Photos from separate calls in
            // the same second can share a timestamp.
            long now = System.currentTimeMillis() / 1000 + paths.size();
            row.put("date_modified", now);
            row.put("date_added", now);
            // datetaken is stored in milliseconds, while date_modified and date_added are in
            // seconds.
            row.put("datetaken", now * 1000);
            // The size is read after the PNG has been written, so it is the file's real length.
            row.put("_size", file.length());
            row.put("mime_type", "image/png");
            row.put("width", width);
            row.put("height", height);
            row.put("orientation", 0);
            db.insert("images", null, row);
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Adds one photo whose left half is one colour and right half another, and returns its path. */
    public static String addSplit(int width, int height, int left, int right) {
        // add supplies both the file and the row; the file is then overwritten in place. The row's
        // _size stays that of the solid image.
        String path = add(width, height, left).get(0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        // Columns from width/2 up to the end take the right colour. With a width of 9, columns 4
        // to 8 (five columns) are right and columns 0 to 3 are left.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) bitmap.setPixel(x, y, right);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return path;
    }

    /** The image file decoded. */
    public static Bitmap decode(String path) {
        return android.graphics.BitmapFactory.decodeFile(path);
    }

    /** Colour of the pixel at (x, y) of an image file. */
    public static int pixel(String path, int x, int y) {
        // The file is decoded again on every call. If decodeFile cannot decode it, it returns null
        // and getPixel throws a NullPointerException.
        return android.graphics.BitmapFactory.decodeFile(path).getPixel(x, y);
    }

    @Override
    public boolean onCreate() {
        // There is nothing to prepare here, because noPhotos creates the table before registering
        // the provider.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String where = selection;
        // A URI ending in a numeric segment addresses one row. For example, .../images/media/7
        // with the selection "width > 10" becomes "_id = 7 AND (width > 10)". The id is written
        // inline, so args still bind only to the caller's placeholders.
        if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
            where = "_id = " + ContentUris.parseId(uri) + (selection == null ? "" : " AND (" + selection + ")");
        }
        // Apart from the id, the URI is ignored: every collection URI queries the same single
        // table.
        return db.query("images", projection, where, args, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseId reads the last path segment and throws NumberFormatException if it is not a
        // number. The file opens read-only whatever mode was asked for.
        try (Cursor c = db.query("images", new String[] {"_data"}, "_id = ?",
                new String[] {String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/png, which matches the files that addIn writes.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, and that value is appended to the URI
        // unchanged.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The URI is ignored, so the selection applies to the whole table; a null selection
        // deletes every row.
        return db.delete("images", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("images", values, selection, args);
    }

    /** Taps each photo's cell in the picker's grid (MultiSelectedActivity's rvAlbumDetail), in order. */
    public static void tap(android.app.Activity picker, String... paths) throws Exception {
        // Each path gets up to 300 rounds. Every round idles the main looper so that loading can
        // finish, then lays the grid out 1080 by 4000 so that more cells get view holders.
        androidx.recyclerview.widget.RecyclerView grid = picker.findViewById(R.id.rvAlbumDetail);
        for (String path : paths) {
            boolean tapped = false;
            for (int i = 0; i < 300 && !tapped; i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                grid.measure(0, 0);
                grid.layout(0, 0, 1080, 4000);
                // The adapter's private "items" list is read by reflection on every round, because
                // it may be replaced while loading.
                java.lang.reflect.Field items = grid.getAdapter().getClass().getDeclaredField("items");
                items.setAccessible(true);
                List<?> list = (List<?>) items.get(grid.getAdapter());
                for (int p = 0; p < list.size() && !tapped; p++) {
                    // findViewHolderForAdapterPosition returns null for items that are not laid
                    // out, so those are retried in a later round.
                    androidx.recyclerview.widget.RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(p);
                    // The match needs "path=" plus the path followed by a comma, so the path of
                    // /a.png cannot match an item whose path is /a.png.bak.
                    if (holder != null && String.valueOf(list.get(p)).contains("path=" + path + ",")) {
                        holder.itemView.performClick();
                        tapped = true;
                    }
                }
                Thread.sleep(10);
            }
            // Paths already tapped stay tapped; the first path not found ends the call with an
            // AssertionError.
            if (!tapped) throw new AssertionError("not in the picker: " + path);
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Names of images already returned by saved, kept for the life of this class, so no file is
     * handed out twice.
     */
    private static final java.util.Set<String> seen = new java.util.HashSet<>();

    /** Waits for the next image an editor saves into the app's image folder, and decodes it. */
    public static Bitmap saved(android.content.Context context) throws InterruptedException {
        // The folder name comes from the app's image_path string resource, resolved against
        // external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.image_path));
        // There are up to 3000 rounds, each sleeping 10 ms after idling the main looper, so this
        // gives up after roughly thirty seconds of sleep.
        for (int i = 0; i < 3000; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            // Names starting with "saving_" and names already returned are filtered out. listFiles
            // returns null if the folder does not exist yet.
            File[] files = folder.listFiles((dir, name) -> !name.startsWith("saving_") && !seen.contains(name));
            if (files != null && files.length > 0) {
                // The order of listFiles is unspecified, so when several new files exist any one
                // may be taken. A file that does not decode yet is retried without being recorded.
                Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(files[0].getAbsolutePath());
                if (bitmap != null && seen.add(files[0].getName())) return bitmap;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing saved in " + folder);
    }
}
