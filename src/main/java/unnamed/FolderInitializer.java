package unnamed;

import android.app.Activity;

import com.dorvetor.photoframe.activities.HomeActivity;

import java.io.File;
import java.io.IOException;

/**
 * Makes the old home screen's hidden folders (HomeActivity.ROOT_DIR with its TEMP and THUMB
 * folders), each with a .nomedia file so the gallery skips them.
 */
public final class FolderInitializer {
    public FolderInitializer(Activity activity) {
    }

    public void initialize() {
        for (String path : new String[]{HomeActivity.ROOT_DIR, HomeActivity.TEMP_DIR, HomeActivity.THUMB_DIR}) {
            File dir = new File(path);
            dir.mkdirs();
            try {
                new File(dir, ".nomedia").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
