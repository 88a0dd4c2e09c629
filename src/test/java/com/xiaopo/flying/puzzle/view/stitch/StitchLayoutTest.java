package com.xiaopo.flying.puzzle.view.stitch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.RectF;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import unnamed.StitchData;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StitchLayoutTest {

    @Test
    public void verticalStitchScalesEveryImageToTheSameWidthAndStacksThem() {
        StitchLayout layout = new StitchLayout(new StitchData(
                Arrays.asList(new Size(1000, 500), new Size(500, 500)), 2, true));

        layout.layout(new RectF(0f, 0f, 1200f, 2000f));

        // 90% of 1200 is capped at 960; 1000x500 becomes 960x480 and 500x500 becomes 960x960.
        assertEquals(new Size(960, 1440), layout.getLayoutSize());
        StitchFrame first = layout.getLine(0);
        StitchFrame second = layout.getLine(1);
        assertEquals(960f, first.getWidth(), 0.01f);
        assertEquals(480f, first.getHeight(), 0.01f);
        assertEquals(960f, second.getHeight(), 0.01f);
        assertEquals(first.getBounds().bottom, second.getBounds().top, 0.01f);
    }
}
