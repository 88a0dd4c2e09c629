/*
 * Builds the app's AlertDialogs, and each create method returns its dialog without showing it.
 * Every create method inflates a view binding, sets its root as the dialog's content and creates
 * the dialog. It clears the window background and attaches click handlers, which dismiss the
 * dialog and report the user's choice to the caller's callback. In the custom ratio dialog, both
 * the apply button and the IME done action go through validateRatio. Its Function3 result reaches
 * RatioApplyCallback, RatioShakeOnInvalid or RatioShakeOnInvalidEditor. The resolution dialog
 * reads and writes PhotoSettings, and no other state is kept apart from INSTANCE.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.api.model.frame.FrameCategory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class RatioDialogFactory {

    /**
     * The single shared instance. The static handlers reach validateRatio through it.
     */
    public static final RatioDialogFactory INSTANCE = new RatioDialogFactory();


    /**
     * GDPR consent dialog: deny reports false and agree reports true, each after dismissing.
     * setCancelable is not called, so the AlertDialog default applies. A cancel by back key or
     * outside touch closes the dialog without invoking callback.
     */
    public final AlertDialog createGdprPermissionDialog(Context context, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with a null parent and attachToParent false, because the root is handed to the
        // builder as the dialog's content view instead.
        DialogGdprPermissionBinding binding = DialogGdprPermissionBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), null, false)");
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        Window window = dialog.getWindow();
        if (window != null) {
            // Colour 0 is fully transparent, so the dialog frame's default background is replaced
            // and only the inflated layout's own drawing shows. Every create method does the same.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        binding.denyButton.setOnClickListener(view -> onGdprNoClick(dialog, callback, view));

        binding.agreeButton.setOnClickListener(view -> onGdprYesClick(dialog, callback, view));
        return dialog;
    }


    /**
     * Rate prompt: callbackLater gets true from the later button and false from the back key, so
     * the caller can tell the two apart. callbackRate takes no argument.
     */
    public final AlertDialog createRateDialog(Context context, Function1 callbackLater, Function0 callbackRate) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callbackLater, "callbackLater");
        Intrinsics.checkNotNullParameter(callbackRate, "callbackRate");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogRateBinding binding = DialogRateBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), null, false)");
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        // Not cancelable, so back presses and outside touches do not close it by themselves. The
        // key listener below handles back and reports through callbackLater.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        binding.laterButton.setOnClickListener(view -> onRateLaterClick(dialog, callbackLater, view));
        binding.rateButton.setOnClickListener(view -> onRateClick(dialog, callbackRate, view));

        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onRateKey(dialog, callbackLater, dialogInterface, keyCode, event));
        return dialog;
    }

    /**
     * Custom ratio editor whose fields are prefilled from width and height. Apply validates them
     * with a RatioApplyCallback, which dismisses and passes the numbers to callback only when the
     * ratio is accepted. Cancel closes without calling callback.
     */
    public final AlertDialog createRatioCustomDialog(Context context, float width, float height, RatioApplyCallback.Listener callback, Function1 callbackEditText) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(callbackEditText, "callbackEditText");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogRatioCustomBinding binding = DialogRatioCustomBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(this), null, false)");
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // String.valueOf on a float always includes a decimal part, so 16f and 9f appear as "16.0"
        // and "9.0". validateRatio parses these back to the same values.
        binding.editWidth.setText(String.valueOf(width));
        binding.editHeight.setText(String.valueOf(height));
        AppCompatEditText editWidth = binding.editWidth;
        Intrinsics.checkNotNullExpressionValue(editWidth, "binding.editWidth");
        // Runs after both texts are set, so the caller receives the width field already holding
        // its prefilled value.
        callbackEditText.invoke(editWidth);
        // The done action on either field only validates and shakes on a bad ratio. It never
        // dismisses or reports, so apply is the only path to callback.
        binding.editWidth.setOnEditorActionListener((view, actionId, event) -> onWidthEditorAction(binding, view, actionId, event));
        binding.editHeight.setOnEditorActionListener((view, actionId, event) -> onHeightEditorAction(binding, view, actionId, event));
        binding.applyButton.setOnClickListener(view -> onRatioApplyClick(binding, dialog, callback, view));
        binding.cancelButton.setOnClickListener(view -> onRatioCancelClick(dialog, view));
        return dialog;
    }

    // Shows the error message and wiggles it a few times.
    public static final void shake(DialogRatioCustomBinding binding) {
        AppCompatTextView tvMessage = binding.tvMessage;
        Intrinsics.checkNotNullExpressionValue(tvMessage, "binding.tvMessage");
        AnimUtils.show(tvMessage);
        // Rotation keyframes in degrees: level, 2 one way, level, 2 the other way, then level.
        // Each pass therefore ends where it started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.tvMessage, "rotation", new float[]{0.0F, 2.0F, 0.0F, -2.0F, 0.0F});
        // A repeat count of 5 gives 6 passes in all. At 100 ms each, the wiggle lasts about 600
        // ms.
        animator.setRepeatCount(5);
        animator.setDuration(100L);
        animator.start();
    }

    /**
     * Resolution picker with two options, each labelled with a bold title, a blank line and a
     * description. The current PhotoSettings value decides which option starts checked. A click
     * stores the new value, reports it (true for high, false for regular) and dismisses.
     */
    public final AlertDialog createResolutionDialog(Context context, Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogResolutionBinding binding = DialogResolutionBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), null, false)");
        builder.setView(binding.getRoot());
        // The two-argument Html.fromHtml with a flags value exists only from API 24, so it is used
        // only when BuildUtils.isAtLeastN() is true. Older platforms get the single-argument form
        // with the same markup.
        if (BuildUtils.isAtLeastN()) {
            binding.highResolutionOption.setText(Html.fromHtml("<b>" + context.getString(R.string.text_settings_high_resolution) + "</b><br/><br/>" + context.getString(R.string.msg_settings_high_resoultion), 63));
            binding.regularResolutionOption.setText(Html.fromHtml("<b>" + context.getString(R.string.text_settings_regular_resolution) + "</b><br/><br/>" + context.getString(R.string.msg_settings_regular_resolution), 63));
        } else {
            binding.highResolutionOption.setText(Html.fromHtml("<b>" + context.getString(R.string.text_settings_high_resolution) + "</b><br/><br/>" + context.getString(R.string.msg_settings_high_resoultion)));
            binding.regularResolutionOption.setText(Html.fromHtml("<b>" + context.getString(R.string.text_settings_regular_resolution) + "</b><br/><br/>" + context.getString(R.string.msg_settings_regular_resolution)));
        }

        // The two checked states are complementary, so exactly one option starts checked.
        binding.highResolutionOption.setChecked(PhotoSettings.getInstance(context).isHighResolution());
        binding.regularResolutionOption.setChecked(!PhotoSettings.getInstance(context).isHighResolution());

        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        binding.highResolutionOption.setOnClickListener(view -> onHighResolutionClick(context, callback, dialog, view));
        binding.regularResolutionOption.setOnClickListener(view -> onRegularResolutionClick(context, callback, dialog, view));
        return dialog;
    }

    /**
     * Congratulation dialog with a message built from three string resources and a close button
     * that only dismisses. It takes no callback.
     */
    public final AlertDialog createVipMemberDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogVipMemberBinding binding = DialogVipMemberBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(this), null, false)");
        TextView messageText = binding.messageText;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Joins the three resources in order as "<first> <second>! <third>".
        String text = String.format("%s %s! %s", Arrays.copyOf(new Object[]{context.getString(R.string.text_congrats_to_join), context.getString(R.string.text_name_pro), context.getString(R.string.text_enjoy_full_experience_now)}, 3));
        Intrinsics.checkNotNullExpressionValue(text, "format(...)");
        messageText.setText(text);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        dialog.setCancelable(true);
        binding.closeButton.setOnClickListener(view -> onVipCloseClick(dialog, view));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }


    /**
     * Like every static handler below, this dismisses its dialog before invoking the callback. The
     * "$name" strings passed to checkNotNullParameter only label the exception message if a
     * captured value is null.
     */
    public static final void onGdprNoClick(AlertDialog gdprPermissionDialog, Function1 callback, View view) {
        Intrinsics.checkNotNullParameter(gdprPermissionDialog, "$gdprPermissionDialog");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        gdprPermissionDialog.dismiss();
        callback.invoke(Boolean.valueOf(false));
    }

    public static final void onGdprYesClick(AlertDialog gdprPermissionDialog, Function1 callback, View view) {
        Intrinsics.checkNotNullParameter(gdprPermissionDialog, "$gdprPermissionDialog");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        gdprPermissionDialog.dismiss();
        callback.invoke(Boolean.valueOf(true));
    }

    /**
     * The later button reports true. onRateKey reports false to the same callback for the back
     * key.
     */
    public static final void onRateLaterClick(AlertDialog rateDialog, Function1 callbackLater, View view) {
        Intrinsics.checkNotNullParameter(rateDialog, "$rateDialog");
        Intrinsics.checkNotNullParameter(callbackLater, "$callbackLater");
        rateDialog.dismiss();
        callbackLater.invoke(Boolean.valueOf(true));
    }

    public static final void onRateClick(AlertDialog rateDialog, Function0 callbackRate, View view) {
        Intrinsics.checkNotNullParameter(rateDialog, "$rateDialog");
        Intrinsics.checkNotNullParameter(callbackRate, "$callbackRate");
        rateDialog.dismiss();
        callbackRate.invoke();
    }

    // Key code 4 is the back key; every key event is consumed.
    public static final boolean onRateKey(AlertDialog rateDialog, Function1 callbackLater, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(rateDialog, "$rateDialog");
        Intrinsics.checkNotNullParameter(callbackLater, "$callbackLater");
        // A back press sends both a down and an up event to this listener. Once the first
        // dismisses, isShowing is false, so callbackLater fires only once per press.
        if (keyCode == 4 && rateDialog.isShowing()) {
            rateDialog.dismiss();
            callbackLater.invoke(Boolean.valueOf(false));
        }
        return true;
    }

    // Action id 6 is the IME "done" action.
    public static final boolean onWidthEditorAction(DialogRatioCustomBinding binding, TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(binding, "$binding");
        // Only a failed result matters here: RatioShakeOnInvalid shakes on false and ignores
        // success. Returning false leaves the action unconsumed, so the IME's own handling of done
        // still runs.
        if (actionId == 6) {
            RatioDialogFactory.INSTANCE.validateRatio(String.valueOf(binding.editWidth.getText()), String.valueOf(binding.editHeight.getText()), new RatioShakeOnInvalid(binding));
        }
        return false;
    }

    public static final boolean onHeightEditorAction(DialogRatioCustomBinding binding, TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(binding, "$binding");
        // Same as the width handler but with RatioShakeOnInvalidEditor. Both read both fields, so
        // done on either field checks the full ratio.
        if (actionId == 6) {
            RatioDialogFactory.INSTANCE.validateRatio(String.valueOf(binding.editWidth.getText()), String.valueOf(binding.editHeight.getText()), new RatioShakeOnInvalidEditor(binding));
        }
        return false;
    }

    public static final void onRatioApplyClick(DialogRatioCustomBinding binding, AlertDialog ratioCustomDialog, RatioApplyCallback.Listener callback, View view) {
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(ratioCustomDialog, "$ratioCustomDialog");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // Both fields are read at click time, so the current text is validated. For example, "4"
        // and "3" give about 1.33, which is accepted: the dialog closes and the listener gets 4.0
        // and 3.0.
        RatioDialogFactory.INSTANCE.validateRatio(String.valueOf(binding.editWidth.getText()), String.valueOf(binding.editHeight.getText()), new RatioApplyCallback(ratioCustomDialog, callback, binding));
    }

    public static final void onRatioCancelClick(AlertDialog ratioCustomDialog, View view) {
        Intrinsics.checkNotNullParameter(ratioCustomDialog, "$ratioCustomDialog");
        // Only dismisses; the listener is not called.
        ratioCustomDialog.dismiss();
    }

    public static final void onHighResolutionClick(Context context, Function1 callback, AlertDialog resolutionDialog, View view) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(resolutionDialog, "$resolutionDialog");
        // The choice is stored before calling back, so a callback that reads PhotoSettings sees
        // the new value. The dialog is dismissed last here, unlike the two-button handlers.
        PhotoSettings.getInstance(context).setHighResolution(true);
        callback.invoke(Boolean.valueOf(true));
        resolutionDialog.dismiss();
    }

    public static final void onRegularResolutionClick(Context context, Function1 callback, AlertDialog resolutionDialog, View view) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(resolutionDialog, "$resolutionDialog");
        // Mirror of onHighResolutionClick, with false stored and reported.
        PhotoSettings.getInstance(context).setHighResolution(false);
        callback.invoke(Boolean.valueOf(false));
        resolutionDialog.dismiss();
    }

    public static final void onVipCloseClick(AlertDialog vipMemberDialog, View view) {
        Intrinsics.checkNotNullParameter(vipMemberDialog, "$vipMemberDialog");
        // Only dismisses; nothing is reported back.
        vipMemberDialog.dismiss();
    }


    /**
     * Write-storage request dialog following the GDPR dialog's pattern: deny reports false and
     * agree reports true. A cancel by back key or outside touch invokes neither.
     */
    public final AlertDialog createWriteStorageDialog(Context context, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogWriteStorageBinding binding = DialogWriteStorageBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), null, false)");
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        binding.denyButton.setOnClickListener(view -> onWriteStorageNoClick(dialog, callback, view));

        binding.agreeButton.setOnClickListener(view -> onWriteStorageYesClick(dialog, callback, view));
        return dialog;
    }


    public static final void onWriteStorageNoClick(AlertDialog writeStorageDialog, Function1 callback, View view) {
        Intrinsics.checkNotNullParameter(writeStorageDialog, "$writeStorageDialog");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        writeStorageDialog.dismiss();
        callback.invoke(Boolean.valueOf(false));
    }

    public static final void onWriteStorageYesClick(AlertDialog writeStorageDialog, Function1 callback, View view) {
        Intrinsics.checkNotNullParameter(writeStorageDialog, "$writeStorageDialog");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        writeStorageDialog.dismiss();
        callback.invoke(Boolean.valueOf(true));
    }

    // Accepts width/height ratios between 1:2 and 2:1; unparsable input reports failure with 1x1.
    public final void validateRatio(String width, String height, Function3 callback) {
        try {
            // Worked cases: "4"/"3" gives 1.33 and is accepted, while "3"/"1" gives 3.0 and is
            // rejected but still reports 3 and 1. "5"/"0" gives Infinity with no exception and is
            // rejected. "0"/"0" gives NaN, which fails both comparisons and is rejected.
            float ratio = Float.parseFloat(width) / Float.parseFloat(height);
            if (0.5F <= ratio && ratio <= 2.0F) {
                // callback has no null check on entry, so null is tolerated; parsing still runs
                // but nothing is reported.
                if (callback != null) {
                    // The strings are parsed again, giving the same floats used for the ratio.
                    callback.invoke(true, Float.parseFloat(width), Float.parseFloat(height));
                }
            } else {
                if (callback != null) {
                    callback.invoke(false, Float.parseFloat(width), Float.parseFloat(height));
                }
            }
        } catch (Exception e) {
            // parseFloat throws NumberFormatException for an empty field or text such as "abc".
            // The callback call also sits inside the try, so an exception thrown from it lands
            // here too, and the callback is then invoked again with false.
            e.printStackTrace();
            if (callback != null) {
                callback.invoke(false, 1.0F, 1.0F);
            }
        }
    }


    /**
     * Denied-permissions dialog: the close text reports false and the settings text reports true,
     * each after dismissing.
     */
    public final AlertDialog createDeniedPermissionsDialog(Context context, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogDeniedPermissionsBinding binding = DialogDeniedPermissionsBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), null, false)");
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        binding.closeText.setOnClickListener(view -> onDeniedNoClick(dialog, callback, view));

        binding.settingsText.setOnClickListener(view -> onDeniedYesClick(dialog, callback, view));
        return dialog;
    }


    public static final void onDeniedNoClick(AlertDialog deniedPermissionsDialog, Function1 callback, View view) {
        Intrinsics.checkNotNullParameter(deniedPermissionsDialog, "$deniedPermissionsDialog");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        deniedPermissionsDialog.dismiss();
        callback.invoke(Boolean.valueOf(false));
    }

    public static final void onDeniedYesClick(AlertDialog deniedPermissionsDialog, Function1 callback, View view) {
        Intrinsics.checkNotNullParameter(deniedPermissionsDialog, "$deniedPermissionsDialog");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        deniedPermissionsDialog.dismiss();
        callback.invoke(Boolean.valueOf(true));
    }

    /**
     * Category picker that titles itself with the category label and list count and adds one tag
     * per category name in list order. selectedTag is pre-checked. Checking a tag passes its tag
     * value to callback.
     */
    public final AlertDialog createFrameCategoryDialog(Context context, int selectedTag, List categoryList, Function1 callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(categoryList, "categoryList");
        Intrinsics.checkNotNullParameter(callback, "callback");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        DialogFrameCategoryBinding binding = DialogFrameCategoryBinding.inflate(LayoutInflater.from(context), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), null, false)");
        TextView titleText = binding.titleText;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // With 7 categories the title reads "<label> (7)". An empty list still builds the dialog,
        // showing "(0)" and no tags.
        String text = String.format("%s (%d)", Arrays.copyOf(new Object[]{context.getString(R.string.text_category), Integer.valueOf(categoryList.size())}, 2));
        Intrinsics.checkNotNullExpressionValue(text, "format(...)");
        titleText.setText(text);
        Iterator it = categoryList.iterator();
        while (it.hasNext()) {
            // Each element is cast to FrameCategory, so a list holding any other type throws
            // ClassCastException while the dialog is being built.
            FrameCategory category = (FrameCategory) it.next();
            binding.categoryGroup.addTag(category.getName());
        }
        binding.categoryGroup.setCheckTag(new int[]{selectedTag});
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        binding.closeButton.setOnClickListener(view -> onFrameCategoryCloseClick(dialog, view));
        binding.categoryGroup.setTagCheckListener((tag, tagName, isCheck) -> onFrameCategoryTagChecked(callback, dialog, tag, tagName, isCheck));
        return dialog;
    }


    public static final void onFrameCategoryCloseClick(AlertDialog frameCategoryDialog, View view) {
        Intrinsics.checkNotNullParameter(frameCategoryDialog, "$frameCategoryDialog");
        frameCategoryDialog.dismiss();
    }

    public static final void onFrameCategoryTagChecked(Function1 callback, AlertDialog frameCategoryDialog, int tag, String str, boolean z) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(frameCategoryDialog, "$frameCategoryDialog");
        // The dialog closes on every tag change, checked or unchecked, but callback only hears of
        // checks.
        if (z) {
            callback.invoke(Integer.valueOf(tag));
        }
        frameCategoryDialog.dismiss();
    }
}
