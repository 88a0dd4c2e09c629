package unnamed;

import android.app.Application;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lists of the brush panel: the glitters bundled in assets/brush/glitter (one folder each, holding
 * thumb.png and the images the brush stamps) and the brush colours.
 */
public final class BrushViewModel extends AndroidViewModel {
    /**
     * Relative to the assets root with no leading slash, as AssetManager.list expects.
     */
    private static final String GLITTER_DIR = "brush/glitter";
    private static final String THUMB = "thumb.png";

    private final MutableLiveData<List<GlitterItem>> glitterList = new MutableLiveData<>();
    private final MutableLiveData<List<TextStyleColor>> colorList = new MutableLiveData<>();

    public BrushViewModel(@NonNull Application application) {
        super(application);
    }

    public final LiveData<List<GlitterItem>> getGlitterList() {
        return this.glitterList;
    }

    public final LiveData<List<TextStyleColor>> getColorList() {
        return this.colorList;
    }

    public final void loadData() {
        this.glitterList.setValue(loadGlitters(getApplication().getAssets()));
        this.colorList.setValue(ColorPalette.INSTANCE.getColors(false));
    }

    private static List<GlitterItem> loadGlitters(AssetManager assets) {
        List<GlitterItem> glitters = new ArrayList<>();
        try {
            String[] folders = assets.list(GLITTER_DIR);
            if (folders == null) {
                return glitters;
            }
            // One glitter a folder; an asset manager that lists nested files too gives each folder once.
            Set<String> names = new TreeSet<>();
            for (String entry : folders) {
                // Only the first path segment is kept: "stars/a.png" and "stars" both give
                // "stars". The TreeSet also puts the glitters in name order.
                names.add(entry.split("/")[0]);
            }
            for (String folder : names) {
                String dir = GLITTER_DIR + "/" + folder;
                String[] files = assets.list(dir);
                if (files == null) {
                    continue;
                }
                // Sorting gives each glitter's images a stable order, which matters for a brush
                // that stamps them in list order.
                Arrays.sort(files);
                List<String> images = new ArrayList<>();
                for (String file : files) {
                    // A folder holding only thumb.png, or nothing at all, adds no glitter.
                    if (!THUMB.equals(file)) {
                        images.add(dir + "/" + file);
                    }
                }
                if (!images.isEmpty()) {
                    glitters.add(new GlitterItem("file:///android_asset/" + dir + "/" + THUMB, images));
                }
            }
        } catch (IOException e) {
            // An IOException ends the scan, but glitters gathered before the failure are still
            // returned.
            e.printStackTrace();
        }
        return glitters;
    }
}
