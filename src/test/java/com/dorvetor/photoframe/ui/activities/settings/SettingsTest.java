/*
 * Walks the settings screens under Robolectric by building each activity from the intent the
 * previous one started, so the flow home, settings, language and reopened settings runs without a
 * real activity stack. The first test picks a language and checks the reopened settings and home.
 * It then picks high resolution and checks that a freshly built settings activity and
 * PhotoSettings both keep it. The second test opens Q&A from settings and checks the question
 * numbering and the arrow that shows and hides an answer. Started intents are read from
 * Robolectric's queue, and each read consumes one.
 */
package com.dorvetor.photoframe.ui.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.settings.qa.QAActivity;
import com.dorvetor.photoframe.ui.activities.settings.language.LanguageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.QaBinding;
import unnamed.PhotoSettings;

/** Settings from home: a language chosen there shows on the screens that follow; high resolution stays chosen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void languageShowsOnTheNextScreenAndHighResolutionIsKept() {
        // setup() takes the activity through create, start and resume, so its binding and click
        // listeners exist before anything is clicked.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.getBinding().settingsImage.performClick();
        // Settings is started for a result, and its request code is kept so a result can be
        // dispatched back to home later.
        ShadowActivity.IntentForResult toSettings = shadowOf(home).getNextStartedActivityForResult();
        // This also takes the same start off the plain started-intent queue, so the later check on
        // home reads the start that comes after settings closes.
        shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings.intent).setup().get();
        // Before any choice is made, the language row shows the automatic label.
        assertEquals(settings.getString(R.string.text_settings_language_auto), settings.getBinding().tvLanguage.getTextContent());

        // Language: French (row 6), confirmed.
        settings.getBinding().tvLanguage.performClick();
        Intent toLanguage = shadowOf(settings).getNextStartedActivity();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, toLanguage).setup().get();
        RecyclerView rows = language.findViewById(R.id.recyclerLanguage);
        // A RecyclerView creates no row holders until it is measured and laid out. The 4000-pixel
        // height leaves room for adapter position 6 to be bound, so
        // findViewHolderForAdapterPosition does not return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        rows.findViewHolderForAdapterPosition(6).itemView.performClick();
        language.findViewById(R.id.tvAction).performClick();
        assertTrue(language.isFinishing());

        // Settings reopens itself in the new language, and so does home when settings is left.
        shadowOf(settings).receiveResult(toLanguage, Activity.RESULT_CANCELED, null);
        Intent reopened = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), reopened.getComponent().getClassName());
        SettingsActivity settings2 = Robolectric.buildActivity(SettingsActivity.class, reopened).setup().get();
        // The new instance reads the stored choice and shows the language under its own name.
        assertEquals("Français", settings2.getBinding().tvLanguage.getTextContent());
        // (Robolectric keys results by intent, and the reopened settings' intent matches home's.)
        home.getActivityResultRegistry().dispatchResult(toSettings.requestCode, Activity.RESULT_CANCELED, null);
        // Home starts a new MainActivity and finishes itself, so it shows the new language.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Resolution: high, chosen in its dialog, is still chosen on a later visit.
        assertEquals(settings2.getString(R.string.text_settings_regular_resolution), settings2.getBinding().tvResolution.getTextContent());
        settings2.getBinding().tvResolution.performClick();
        // The dialog is not in the activity's view tree, so it is reached through ShadowDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbHighResolution).performClick();
        // Idling runs whatever the radio click posted to the main looper before the row label is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(settings2.getString(R.string.text_settings_high_resolution), settings2.getBinding().tvResolution.getTextContent());
        settings2.finish();

        // This instance is built without an intent, so it can only show high resolution by reading
        // the stored choice.
        SettingsActivity later = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(later.getString(R.string.text_settings_high_resolution), later.getBinding().tvResolution.getTextContent());
        later.getBinding().tvResolution.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbHighResolution)).isChecked());
        assertTrue(PhotoSettings.getInstance(later).isHighResolution());
    }

    @Test
    public void qaListsNumberedQuestionsWhoseAnswersOpenOnTheirArrow() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.getBinding().tvQa.performClick();
        QAActivity qa = Robolectric.buildActivity(QAActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The cast to QaBinding reaches the expandable question views.
        QaBinding binding = (QaBinding) qa.getBinding();
        // Titles 1, 5 and 7 are shown as numbers 1 to 3, so the numbering follows display order
        // and not the resource number.
        assertEquals("1. " + qa.getString(R.string.text_qa_title_1), binding.extendOne.binding.tvQATitle.getText().toString());
        assertEquals("2. " + qa.getString(R.string.text_qa_title_5), binding.extendFive.binding.tvQATitle.getText().toString());
        assertEquals("3. " + qa.getString(R.string.text_qa_title_7), binding.extendSeven.binding.tvQATitle.getText().toString());
        TextView answer = binding.extendFive.binding.tvQAExtend1;
        assertEquals(View.GONE, answer.getVisibility());
        binding.extendFive.binding.imageExtend.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        // The check uses startsWith because the shown answer may have more text after the resource
        // string.
        assertTrue(answer.getText().toString().startsWith(qa.getString(R.string.text_qa_extend_5)));
        binding.extendFive.binding.imageExtend.performClick();
        // Idling lets any posted collapse work run before the visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, answer.getVisibility());
    }
}
