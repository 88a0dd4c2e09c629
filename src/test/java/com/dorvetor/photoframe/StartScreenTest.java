/*
 * Launches the app through the launch intent that the manifest declares, then follows each
 * activity start in turn. Every screen gets set up and given ten seconds of main-looper time, for
 * at most five hops. The last activity reached is the only state passed on: its visible texts are
 * gathered, its decor view is drawn into a PNG, and a report goes to standard output. The test
 * then asserts that the final screen is not the launcher and that the PNG is not empty.
 */
package com.dorvetor.photoframe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import unnamed.PhotoSettings;

/**
 * Starts the app from the manifest's launcher activity, lets each screen run out (the splash), and
 * reports the screen it reaches: its class, title and visible texts, and a PNG of it in
 * target/start-screen.png. A first launch by default; -Dstart.later=true starts as a later launch
 * (the language screen already confirmed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    @Test
    public void launcherReachesAScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean is true only when the system property reads "true" (any case). The
        // settings are written before any activity is built, so the launcher already sees a later
        // launch.
        if (Boolean.getBoolean("start.later")) {
            PhotoSettings.getInstance(app).setShowLanguageScreen(false);
            PhotoSettings.getInstance(app).setLanguageSelected(true);
        }
        // getLaunchIntentForPackage returns null when no activity is declared as the launcher,
        // which the assertion below reports.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", next);
        // The launcher's class name is kept so the final screen can be compared against it at the
        // end.
        String launcher = next.getComponent().getClassName();
        Activity screen = null;
        // The loop stops when a screen starts nothing or after five hops. For example, if the
        // launcher starts A and A starts nothing: pass 0 builds the launcher and next becomes A;
        // pass 1 builds A and next becomes null; screen is left as A.
        for (int i = 0; i < 5 && next != null; i++) {
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // This advances ten seconds of main-looper time so that delayed posts, such as a timed
            // hand-off to the next screen, run before the check for a started activity.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // getNextStartedActivity removes the intent it returns. A null result ends the loop
            // with screen still set.
            next = shadowOf(screen).getNextStartedActivity();
        }

        List<String> texts = new ArrayList<>();
        // The decor view covers the whole window, so texts outside the content view are collected
        // as well.
        View root = screen.getWindow().getDecorView();
        collectTexts(root, texts);
        StringBuilder report = new StringBuilder();
        report.append("screen: ").append(screen.getClass().getName()).append('\n');
        report.append("title: ").append(screen.getTitle()).append('\n');
        report.append("texts: ").append(texts).append('\n');

        // Exact specs of 360 by 640 use the same numbers as the configured w360dp-h640dp
        // qualifiers, so the bitmap below matches the laid-out size.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        Bitmap picture = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // This is a relative path, resolved against the test's working directory.
        File png = new File("target", "start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.append("picture: ").append(png.getAbsolutePath()).append('\n');
        System.out.print(report);

        // This fails when the loop never got past the launcher, that is, when the launcher started
        // no other activity.
        assertTrue("the launcher " + launcher + " opened no screen", !screen.getClass().getName().equals(launcher));
        assertTrue(png.length() > 0);
    }

    /**
     * The walk is depth-first and visits each parent before its children. isShown is false if the
     * view or any ancestor is not visible, so whole hidden subtrees are skipped. TextViews with
     * empty text add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked, so the component name must denote an Activity subclass.
        // Class.forName throws ClassNotFoundException for an unknown name.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
