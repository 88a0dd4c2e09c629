package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;

import com.dorvetor.photoframe.api.model.editor.BackgroundEditor;
import com.dorvetor.photoframe.api.model.editor.Editor;
import com.vn.filtersdk.entities.FilterInputSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** The collage editor's save: a 4:5 collage of three photos on a blue background, written to the image folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageSaveTest {

    @Test
    public void savedCollageHasTheRatioEachPhotoInItsPieceAndTheBackgroundBetween() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CollageViewModel viewModel = new CollageViewModel(app);
        // The model stores its default editor first; the colour picked afterwards goes into it.
        for (int i = 0; i < 500 && stored(viewModel) == null; i++) {
            Thread.sleep(10);
        }
        BackgroundEditor blue = new BackgroundEditor();
        blue.setType(1);
        blue.setColorCode("#0000ff");
        viewModel.updateEditor(null, null, null, null, null, null, blue, "4:5", null, null, null);
        for (int i = 0; i < 500 && !"#0000ff".equals(stored(viewModel).getBackgroundEditor().getColorCode()); i++) {
            Thread.sleep(10);
        }

        // A 400x500 template: one photo across the top, two below, 10 px apart.
        File photo = new File(app.getCacheDir(), "yellow.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            solid(Color.YELLOW, 50, 50).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FilterInputSource fromPath = new FilterInputSource();
        fromPath.setOriginalPath(photo.getAbsolutePath());
        BackgroundUtils.EditorState state = new BackgroundUtils.EditorState();
        state.setWidth(400);
        state.setHeight(500);
        state.getPieceDataList().add(piece(source(solid(Color.RED, 80, 40)), new RectF(10, 10, 390, 245), 80, 40));
        state.getPieceDataList().add(piece(source(solid(Color.GREEN, 30, 60)), new RectF(10, 255, 195, 490), 30, 60));
        state.getPieceDataList().add(piece(fromPath, new RectF(205, 255, 390, 490), 50, 50));

        viewModel.save(state);
        SaveResult result = null;
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            result = viewModel.getMessages().getValue();
            Thread.sleep(10);
        }

        assertNotNull(result);
        assertTrue(result.getError(), result.isSuccess());
        File saved = new File(result.getPath());
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(com.dorvetor.photoframe.R.string.image_path));
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        Bitmap image;
        try (FileInputStream in = new FileInputStream(saved)) {
            image = BitmapFactory.decodeStream(in);
        }
        assertNotNull(image);
        assertEquals(4 * image.getHeight(), 5 * image.getWidth(), 5);
        float s = image.getWidth() / 400f;
        assertEquals(Color.RED, image.getPixel(Math.round(200 * s), Math.round(120 * s)));
        assertEquals(Color.GREEN, image.getPixel(Math.round(100 * s), Math.round(370 * s)));
        assertEquals(Color.YELLOW, image.getPixel(Math.round(300 * s), Math.round(370 * s)));
        assertEquals(Color.BLUE, image.getPixel(Math.round(200 * s), Math.round(250 * s)));
        assertEquals(Color.BLUE, image.getPixel(Math.round(200 * s), Math.round(370 * s)));
        assertEquals(Color.BLUE, image.getPixel(Math.round(3 * s), Math.round(3 * s)));
    }

    private static Editor stored(CollageViewModel viewModel) throws InterruptedException {
        return BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, continuation) -> viewModel.getEditorDao().getEditorById(1, continuation));
    }

    private static FilterInputSource source(Bitmap bitmap) {
        FilterInputSource source = new FilterInputSource();
        source.setOriginalBitmap(bitmap);
        return source;
    }

    /** The photo centre-cropped into its piece, as the template views place it. */
    private static PieceData piece(FilterInputSource source, RectF rect, int width, int height) {
        Matrix matrix = new Matrix();
        float scale = Math.max(rect.width() / width, rect.height() / height);
        matrix.postScale(scale, scale);
        matrix.postTranslate(rect.centerX() - width * scale / 2f, rect.centerY() - height * scale / 2f);
        return new PieceData(source.getId(), source, matrix, rect, null);
    }

    private static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
