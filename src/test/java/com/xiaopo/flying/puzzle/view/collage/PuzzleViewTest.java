package com.xiaopo.flying.puzzle.view.collage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.TemplateItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleViewTest {

    @Test
    public void twoPieceLayoutShowsEachPhotoInItsHalfAndTheBackgroundBetween() throws Exception {
        File svg = File.createTempFile("grid_2", ".svg");
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 2 1\">"
                + "<rect x=\"0\" y=\"0\" width=\"1\" height=\"1\"/><rect x=\"1\" y=\"0\" width=\"1\" height=\"1\"/>"
                + "</svg>").getBytes(StandardCharsets.UTF_8));
        PuzzleView view = new PuzzleView(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.BLUE);
        view.setPuzzleLayout(new TemplateItem("grid_2", svg.getAbsolutePath(), 2f, false, 0f, 0f));
        view.setPiecePadding(6f);
        view.addPieces(Arrays.asList(solid(Color.RED, 40, 60), solid(Color.GREEN, 90, 30)), Arrays.asList("a", "b"));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);

        Bitmap out = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));

        assertEquals(2, view.getNumberSuccess());
        assertEquals(Color.RED, out.getPixel(50, 50));
        assertEquals(Color.GREEN, out.getPixel(150, 50));
        assertEquals(Color.BLUE, out.getPixel(100, 50));
        assertEquals(Color.BLUE, out.getPixel(2, 50));
    }

    private static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
