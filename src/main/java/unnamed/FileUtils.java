package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's private files: the cache (crop outputs and other temporary images) and the folders
 * that downloaded frame collages are unpacked into.
 */
public final class FileUtils {
    private static final String FRAME_COLLAGE_FOLDER = "frame_collage";

    private FileUtils() {
    }

    /** A path for a temporary file of this name in the app's cache folder. */
    public static String getCachePath(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName).getAbsolutePath();
    }

    /** Deletes everything in the app's cache folder, the folder itself stays. */
    public static void deleteCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The folder a downloaded frame collage is unpacked into, created if missing. */
    public static String getFolderPath(Context context, String id) {
        File folder = new File(new File(context.getFilesDir(), FRAME_COLLAGE_FOLDER), id);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /** Paths of the files unpacked for a frame collage, in name order; empty before download. */
    public static List<String> listFiles(Context context, String id) {
        String folder = getFolderPath(context, id);
        List<String> paths = new ArrayList<>();
        for (String name : listNames(folder)) {
            paths.add(new File(folder, name).getAbsolutePath());
        }
        return paths;
    }

    /** Names of the files (not folders) directly in a folder, in name order. */
    public static List<String> listNames(String folderPath) {
        List<String> names = new ArrayList<>();
        File[] children = new File(folderPath).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    names.add(child.getName());
                }
            }
        }
        Collections.sort(names);
        return names;
    }
}
