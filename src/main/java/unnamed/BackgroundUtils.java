package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.dorvetor.photoframe.api.model.editor.BackgroundEditor;
import com.dorvetor.photoframe.api.model.editor.Editor;
import com.xiaopo.flying.sticker.data.StickerView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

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
        try (InputStream input = path.startsWith("file:///android_asset/") ? context.getAssets().open(path.substring(22)) : path.startsWith("content://") || path.startsWith("file://")
                ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path)) {
            return input == null ? null : BitmapFactory.decodeStream(input, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Draws what an editor captured for a save into one bitmap: the template's size brought up to
     * getMaxSize on its longer side, less the share offsetX/offsetY cut from each side. Layers: the
     * stored editor's background (colour or image, else white), each piece's photo clipped to its
     * outline, the stickers, then the drawing. progress hears (id, percent) after each piece and
     * sticker. The pair is (id, image); the image is null when the state has no size or the bitmap
     * cannot be made.
     */
    public static Pair<Long, Bitmap> renderImage(Context context, EditorState state, long id,
                                                 Function2<? super Long, ? super Integer, Unit> progress) {
        int width = state.getWidth();
        int height = state.getHeight();
        if (width <= 0 || height <= 0) {
            return new Pair<>(id, null);
        }
        float scale = (float) getMaxSize(context) / Math.max(width, height);
        int left = Math.round(width * state.getOffsetX());
        int top = Math.round(height * state.getOffsetY());
        Bitmap result;
        try {
            result = Bitmap.createBitmap(Math.max(1, Math.round((width - 2 * left) * scale)),
                    Math.max(1, Math.round((height - 2 * top) * scale)), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return new Pair<>(id, null);
        }
        Canvas canvas = new Canvas(result);
        canvas.scale(scale, scale);
        canvas.translate(-left, -top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        drawBackground(context, canvas, state.getEditorData(), width, height, paint);
        int total = Math.max(1, state.getPieceDataList().size() + state.getStickerDataList().size());
        int done = 0;
        for (Object item : state.getPieceDataList()) {
            if (item instanceof PieceData) {
                PieceData piece = (PieceData) item;
                Bitmap bitmap = sourceBitmap(context, piece.getFilterSource().getBitmap(), piece.getFilterSource().getPath());
                if (bitmap != null) {
                    canvas.save();
                    if (piece.getPath() != null) {
                        canvas.clipPath(piece.getPath());
                    } else if (piece.getRect() != null) {
                        canvas.clipRect(piece.getRect());
                    }
                    canvas.drawBitmap(bitmap, piece.getMatrix(), paint);
                    canvas.restore();
                }
            }
            progress.invoke(id, ++done * 100 / total);
        }
        for (Object item : state.getStickerDataList()) {
            if (item instanceof StickerView.StickerDataSaved) {
                StickerView.StickerDataSaved sticker = (StickerView.StickerDataSaved) item;
                Bitmap bitmap = sourceBitmap(context, sticker.getFilterInputSource().getBitmap(), sticker.getPath());
                if (bitmap != null) {
                    // The sticker's own image carries its filter settings: the filter is applied here.
                    if (sticker.getFilterInputSource().getFilter() != null) {
                        bitmap = sticker.getFilterInputSource().getFilter().apply(bitmap);
                    }
                    canvas.drawBitmap(bitmap, sticker.getMatrix(), paint);
                } else if (sticker.getStickerTextDataSaved() != null) {
                    drawText(canvas, sticker.getStickerTextDataSaved(), sticker.getMatrix());
                }
            }
            progress.invoke(id, ++done * 100 / total);
        }
        for (Object item : state.getDrawDataList()) {
            if (item instanceof kotlin.Pair) item = ((kotlin.Pair<?, ?>) item).getFirst();
            if (item instanceof Bitmap) {
                // The drawing is screen-sized with the template's corner at its origin: drawn 1:1 in template space.
                canvas.drawBitmap((Bitmap) item, 0f, 0f, paint);
            }
        }
        return new Pair<>(id, result);
    }

    /** A text sticker's lines with its saved paint, as the sticker lays them out, under its matrix. */
    private static void drawText(Canvas canvas, StickerView.StickerTextDataSaved text, android.graphics.Matrix matrix) {
        Paint textPaint = text.getTextPaint();
        float padding = textPaint.getTextSize() * TextSticker.PADDING;
        float baseline = padding - textPaint.getFontMetrics().ascent;
        canvas.save();
        canvas.concat(matrix);
        for (Object line : text.getLines()) {
            canvas.drawText(String.valueOf(line), padding, baseline, textPaint);
            baseline += text.getTextHeight() + text.getLineSpacing();
        }
        canvas.restore();
    }

    private static Bitmap sourceBitmap(Context context, Bitmap bitmap, String path) {
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        return path == null || path.isEmpty() ? null : decodeSampledBitmap(context, path, getMaxSize(context));
    }

    private static void drawBackground(Context context, Canvas canvas, Object editorData, int width, int height, Paint paint) {
        canvas.drawColor(Color.WHITE);
        if (!(editorData instanceof Editor)) {
            return;
        }
        BackgroundEditor background = ((Editor) editorData).getBackground();
        if (!background.getPath().isEmpty()) {
            Bitmap bitmap = decodeSampledBitmap(context, background.getPath(), getMaxSize(context));
            // A blur background (type 0) at its stored level, blurred as the template view blurs it.
            if (bitmap != null && background.getType() == 0 && background.getBlur() > 0) {
                bitmap = BlurBuilder.with(context).maxSize(800f).radius(background.getBlur()).blur(bitmap);
            }
            if (bitmap != null) {
                // Centre-crop the image over the whole template.
                float fill = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                float dx = (width - bitmap.getWidth() * fill) / 2f;
                float dy = (height - bitmap.getHeight() * fill) / 2f;
                canvas.save();
                canvas.translate(dx, dy);
                canvas.scale(fill, fill);
                canvas.drawBitmap(bitmap, 0f, 0f, paint);
                canvas.restore();
            }
        } else if (!background.getColorCode().isEmpty()) {
            try {
                canvas.drawColor(Color.parseColor(background.getColorCode()));
            } catch (IllegalArgumentException ignored) {
                // An unreadable colour leaves the white background.
            }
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

        public void setBackgroundCategoryId(String backgroundCategoryId) {
            this.backgroundCategoryId = backgroundCategoryId;
        }

        public void setBackgroundCategoryType(int backgroundCategoryType) {
            this.backgroundCategoryType = backgroundCategoryType;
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
