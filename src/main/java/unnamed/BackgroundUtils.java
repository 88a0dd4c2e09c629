package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Sizes for decoding and previewing images, bitmap decoding within a size, and the state an editor
 * collects when the user saves.
 */
public final class BackgroundUtils {
    /** Decoded images never exceed this side, whatever the screen and setting. */
    private static final int MAX_SIZE_LIMIT = 4096;

    private BackgroundUtils() {
    }

    /** Side the share screen previews a saved image at: the screen's width. */
    public static int previewSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Longest side images are decoded at for editing and saving: the screen's longer side, or
     * twice that with the high resolution setting, at most 4096.
     */
    public static int getMaxSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int size = Math.max(metrics.widthPixels, metrics.heightPixels);
        if (PhotoSettings.getInstance(context).isHighResolution()) {
            size *= 2;
        }
        return Math.min(size, MAX_SIZE_LIMIT);
    }

    /**
     * Decodes the image at path (a file path or a content/file uri) halved as often as needed to
     * bring its longer side to maxSize or less. Null when it cannot be read.
     */
    public static Bitmap decodeSampledBitmap(Context context, String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(context, path, options);
    }

    private static Bitmap decode(Context context, String path, BitmapFactory.Options options) {
        try (InputStream input = path.startsWith("content://") || path.startsWith("file://")
                ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path)) {
            return input == null ? null : BitmapFactory.decodeStream(input, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * What an editor hands over when the user saves: the template's size on screen and how it is
     * cropped, its photos, pieces, stickers and drawing, the frame collage and the editor data.
     */
    public static final class EditorState {
        private final List<String> pathList = new ArrayList<>();
        private final List<Object> pieceDataList = new ArrayList<>();
        private final List<Object> stickerDataList = new ArrayList<>();
        private final List<Object> drawDataList = new ArrayList<>();
        private Object editorData;
        private Object frameCollageData;
        private String backgroundCategoryId;
        private int backgroundCategoryType;
        private int width;
        private int height;
        private float offsetX;
        private float offsetY;
        private float scaleOuter = 1f;
        private boolean ready;

        public List<String> getPathList() {
            return pathList;
        }

        public List<Object> getPieceDataList() {
            return pieceDataList;
        }

        public List<Object> getStickerDataList() {
            return stickerDataList;
        }

        public List<Object> getDrawDataList() {
            return drawDataList;
        }

        public void addDrawData(Object drawData) {
            drawDataList.add(drawData);
        }

        public Object getEditorData() {
            return editorData;
        }

        public void setEditorData(Object editorData) {
            this.editorData = editorData;
        }

        public Object getFrameCollageData() {
            return frameCollageData;
        }

        public void setFrameCollageData(Object frameCollageData) {
            this.frameCollageData = frameCollageData;
        }

        /** The online background category in use, or null for a built-in background. */
        public String getBackgroundCategoryId() {
            return backgroundCategoryId;
        }

        public int getBackgroundCategoryType() {
            return backgroundCategoryType;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /** Share of the width cut from each side (a centred square in puzzle mode). */
        public float getOffsetX() {
            return offsetX;
        }

        public void setOffsetX(float offsetX) {
            this.offsetX = offsetX;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public void setOffsetY(float offsetY) {
            this.offsetY = offsetY;
        }

        public float getScaleOuter() {
            return scaleOuter;
        }

        public void setScaleOuter(float scaleOuter) {
            this.scaleOuter = scaleOuter;
        }

        /** Set once everything above has been captured for a save. */
        public boolean isReady() {
            return ready;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }
    }
}
