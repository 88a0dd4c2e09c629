/*
 * Checks navigation from the language screen and from each of home's buttons using Robolectric
 * activities. The first test picks a language row, confirms it and checks the stored settings and
 * the default locale. The second test clicks home's buttons through click. click asserts that an
 * activity was started, builds that activity so its setup runs, and returns the intent for the
 * caller's checks. Buttons that open the picker are told apart by the GO_TO extra their intent
 * carries.
 */
package com.dorvetor.photoframe.ui.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.activities.settings.SettingsActivity;
import com.dorvetor.photoframe.ui.activities.settings.language.LanguageActivity;
import com.dorvetor.photoframe.ui.activities.shop.ShopActivity;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.MainActivityBinding;
import unnamed.PhotoSettings;

/** The language screen of a first launch leads home; each button on home opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void languageChosenAndConfirmedOpensHome() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // On a first launch the confirm button shows once the 4 s countdown has run out.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        RecyclerView rows = language.findViewById(R.id.recyclerLanguage);
        // A RecyclerView creates row views only after measure and layout; a 4000-pixel-high layout
        // leaves room for position 6 to get a holder.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        // Rows: the device's language, English, Hindi, Indonesian, Portuguese, Spanish, French ...
        rows.findViewHolderForAdapterPosition(6).itemView.performClick();
        language.findViewById(R.id.tvAction).performClick();

        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(language.isFinishing());
        PhotoSettings settings = PhotoSettings.getInstance(language);
        assertEquals("fr", settings.getLanguage());
        assertTrue(settings.isLanguageSelected());
        // After confirming, the language screen is no longer requested on later launches.
        assertTrue(!settings.shouldShowLanguageScreen());
        assertEquals("fr", Locale.getDefault().getLanguage());
        // Building home from the started intent checks that it sets up under the new locale
        // without throwing.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        // READ_MEDIA_IMAGES is granted first so the picker screens that click builds set up with
        // photo access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityBinding b = home.getBinding();

        // Each picker button must pass its own GO_TO code: 2 for collage, 1 for free style, 4 for
        // editor, 5 for stitch and 6 for mirror.
        assertPicker(click(home, b.collageLayout), 2);
        assertPicker(click(home, b.freeStyleLayout), 1);
        assertPicker(click(home, b.editorLayout), 4);
        assertPicker(click(home, b.stitchLayout), 5);
        assertPicker(click(home, b.mirrorLayout), 6);
        assertEquals(FrameActivity.class.getName(), click(home, b.frameLayout).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(home, b.settingsImage).getComponent().getClassName());
        assertEquals(ShopActivity.class.getName(), click(home, b.shopImage).getComponent().getClassName());
        // VIP opens the purchase layer over home.
        b.vipAnimation.performClick();
        // One second of looper time lets the layer finish showing before its visibility is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, home.findViewById(R.id.flInAppPurchase).getVisibility());
    }

    private static Intent click(MainActivity home, View button) {
        button.performClick();
        // Runs the work the click posted, so any activity it starts is recorded before being read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        // The screen opened starts as it would on the device.
        Robolectric.buildActivity(classOf(next), next).setup();
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> classOf(Intent intent) {
        try {
            // Resolves the started class by name so that the generic buildActivity can construct
            // it; an unknown name fails the test as an AssertionError rather than a checked
            // exception.
            return (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertPicker(Intent intent, int goTo) {
        assertEquals(MultiSelectedActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as -1, which equals no expected code, so it fails the check.
        assertEquals(goTo, intent.getIntExtra("GO_TO", -1));
    }
}
