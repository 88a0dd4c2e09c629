/*
 * Base for small editor screens that wires the toolbar, the share panel and the view model's save
 * and progress streams, and decides how the screen closes. setupToolbar installs the toolbar
 * listener, runs the onEditorReady hook and then observes save results, while setupViews loads the
 * editor data into editorState and forwards save progress to the share view. Back presses go
 * through exitScreen, which closes the share panel, then the top layer, then the bottom layer, and
 * only then needs a second press within two seconds to finish. Subclasses supply the bottom view,
 * progress bar, share view, template view and the save action.
 */
package com.dorvetor.photoframe.ui.activities.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView;
import com.dorvetor.photoframe.ui.activities.edit.edit.EditorActivity;
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.share.ShareLibView;

import unnamed.AdDialogHelper;
import unnamed.BackgroundUtils;
import unnamed.DialogUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LiveData;
import unnamed.PhotoEditorViewModel;
import unnamed.PhotoSettings;
import unnamed.RatioDialogFactory;
import unnamed.SaveResult;
import unnamed.SaveResultHandler;
import unnamed.ToastUtils;
import kotlin.Unit;
import androidx.viewbinding.ViewBinding;

public abstract class BaseSmallEditActivity<VM extends PhotoEditorViewModel, B extends ViewBinding> extends BaseInAppActivity<VM, B> {
    /**
     * Rate dialog created in onPreviewLoaded; it is replaced each time a preview loads and is
     * dismissed and cleared in onDestroy.
     */
    public AlertDialog dialog;
    /**
     * True during the two-second window after a first back press in exitScreen; a second press
     * while it is set finishes the screen.
     */
    public boolean backPressedOnce;
    public BackgroundUtils.EditorState editorState = new BackgroundUtils.EditorState();

    public void hideShareView() {
        getShareView().toggleDetail();
    }

    /**
     * Cancels pending saves first, then reports RESULT_OK only when this is an EditorActivity and
     * RESULT_CANCELED for every other subclass.
     */
    public final void finishWithResult() {
        getViewModel().cancelAllSaves();
        if (this instanceof EditorActivity) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Overridable exit path used by the toolbar back button and by the second back press in
     * exitScreen; by default it just finishes with a result.
     */
    public void finishEditing() {
        finishWithResult();
    }

    public final BackgroundUtils.EditorState getEditorState() {
        return editorState;
    }

    public final boolean isBackPressedOnce() {
        return backPressedOnce;
    }

    /**
     * Returns RESULT_OK with EXTRA_GO_HOME set to true so the caller can tell a home request from
     * a plain finish; unlike finishWithResult it does not cancel saves.
     */
    public final void finishWithGoHome() {
        Intent data = new Intent();
        data.putExtra("EXTRA_GO_HOME", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public final void showProgressBar() {
        getProgressBar().show();
    }

    /**
     * Hook called from setupToolbar after the toolbar listener is set and before the share
     * listener is attached.
     */
    public void onEditorReady() {
        // No op
    }

    public final void setupShareListener() {
        LiveData messages = getViewModel().getMessages();
        // Kotlin Function1 so the callback can be wrapped in FunctionObserver; super(1) declares
        // its arity of one.
        final class SaveResultCallback extends Lambda implements Function1 {
            public final void onSaveResult(SaveResult savedModel) {
                // A successful save goes to the share view when the panel is visible, otherwise to
                // SaveResultHandler; a failed save only shows its error as a toast.
                if (savedModel.isSuccess()) {
                    if (BaseSmallEditActivity.this.getShareView().getVisibility() == View.VISIBLE) {
                        BaseSmallEditActivity.this.getShareView().saveImage(savedModel.getPath());
                    } else {
                        SaveResultHandler.Companion.handle(BaseSmallEditActivity.this);
                    }
                } else {
                    ToastUtils.show(BaseSmallEditActivity.this, savedModel.getError(), 5);
                }
            }

            @Override
            public Object invoke(Object o) {
                onSaveResult((SaveResult) o);
                return Unit.INSTANCE;
            }

            public SaveResultCallback() {
                super(1);
            }
        }
        SaveResultCallback saveResultCallback = new SaveResultCallback();
        // Bound to this activity's lifecycle, so LiveData stops delivering save results once the
        // activity is destroyed.
        messages.observe(this, new FunctionObserver(saveResultCallback));

        getShareView().setOnShareListener(new ShareLibView.ShareListener() {
            @Override
            public void onHomeClicked() {
                BaseSmallEditActivity.this.finishWithGoHome();
            }

            @Override
            public void onShareClicked() {
                BaseSmallEditActivity<VM, B> activity = BaseSmallEditActivity.this;
                // FrameActivity only collapses the share panel and stays open; every other
                // subclass returns RESULT_OK, finishes, and then asks for an interstitial with the
                // user's premium flag.
                if (activity instanceof FrameActivity) {
                    activity.hideShareView();
                } else {
                    activity.setResult(Activity.RESULT_OK);
                    BaseSmallEditActivity.this.finish();
                    AdDialogHelper adHelper = AdDialogHelper.Companion.getInstance();
                    BaseSmallEditActivity<VM, B> current = BaseSmallEditActivity.this;
                    adHelper.showInterstitial(current, PhotoSettings.getInstance(current).isPremium());
                }
            }

            @Override
            public void onPreviewLoaded() {
                // The earlier dialog is dismissed before the field is overwritten, so it is not
                // left showing with no reference to it.
                AlertDialog previous = BaseSmallEditActivity.this.dialog;
                if (previous != null) {
                    previous.dismiss();
                }
                BaseSmallEditActivity<VM, B> activity = BaseSmallEditActivity.this;
                // The dismiss callback and the review action both keep a reference to this
                // activity.
                activity.dialog = RatioDialogFactory.INSTANCE.createRateDialog(activity,
                        new ReviewDismissCallback(activity),
                        new ReviewRequestAction(BaseSmallEditActivity.this));
                Dialog shown = BaseSmallEditActivity.this.dialog;
                if (shown != null) {
                    shown.show();
                }
                BaseSmallEditActivity<VM, B> current = BaseSmallEditActivity.this;
                DialogUtils.resizeDialog(current, current.dialog, 0.9F);
            }

            @Override
            public void onDismissed() {
                // Closing the share view cancels any saves still running.
                BaseSmallEditActivity.this.getViewModel().cancelAllSaves();
            }
        });
    }

    public final void setupToolbarListener() {
        CustomToolbar toolbar = getToolbar();
        // Screens whose getToolbar returns null get no toolbar listener at all.
        if (toolbar != null) {
            toolbar.setOnToolbarListener(new CustomToolbar.OnToolbarListener() {
                @Override
                public void onActionClicked(View v) {
                    // Delegates to the interface's default implementation.
                    CustomToolbar.OnToolbarListener.super.onActionClicked(v);
                }

                @Override
                public void onUpDownChanged(boolean isShow) {
                    BaseSmallEditActivity.this.onToolbarToggle();
                }

                @Override
                public void onBackClicked() {
                    BaseSmallEditActivity.this.finishEditing();
                }

                @Override
                public void onTvActionClicked() {
                    // The toolbar's text action starts the subclass's save.
                    BaseSmallEditActivity.this.onSaveRequested();
                }
            });
        }
    }

    public void onToolbarToggle() {
        // No op
    }

    @Override
    public void setupToolbar() {
        // Order matters: the toolbar listener is set before onEditorReady runs, and save results
        // are only observed after that hook.
        super.setupToolbar();

        setupToolbarListener();

        onEditorReady();

        setupShareListener();

        // Consume clicks so they don't reach the views below the progress bar
        getProgressBar().setOnClickListener(view -> {
        });
    }

    public void refreshTemplateView() {
        getTemplateView().clearStickerSelection();
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // Calls getEditorData with the screen's own editor id
        editorState.setEditorData(getViewModel().getEditorData(getViewModel().getEditorId(-1)));
        // Progress values arrive boxed; they are unboxed through Number to an int before reaching
        // the share view.
        LiveData progress = getViewModel().getProgress();
        final class ProgressCallback extends Lambda implements Function1 {
            public final void onProgress(int value) {
                BaseSmallEditActivity.this.getShareView().updateProgress(value);
            }

            @Override
            public Object invoke(Object o) {
                onProgress(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            public ProgressCallback() {
                super(1);
            }
        }
        ProgressCallback progressCallback = new ProgressCallback();
        progress.observe(this, new FunctionObserver(progressCallback));
    }

    public final void setBackPressedOnce(boolean backPressedOnce) {
        this.backPressedOnce = backPressedOnce;
    }

    public final void hideProgressBar() {
        getProgressBar().hide();
    }

    @Override
    public void exitScreen() {
        // Example: with the share panel and both layers hidden, the first press sets
        // backPressedOnce and shows the toast, and a second press within 2000 ms cancels the toast
        // and calls finishEditing.
        if (getShareView().getVisibility() == View.VISIBLE) {
            getShareView().toggleDetail();
        } else {
            View topLayout = getTopLayout();
            // Layers are closed one per press, top before bottom, and a null layer counts as
            // hidden.
            if (topLayout != null && topLayout.getVisibility() == View.VISIBLE) {
                setTopLayerVisible(false);
            } else {
                View bottomLayout = getBottomLayout();
                if (bottomLayout != null && bottomLayout.getVisibility() == View.VISIBLE) {
                    setBottomLayerVisible(false);
                } else {
                    if (backPressedOnce) {
                        ToastUtils.cancel();
                        finishEditing();
                        return;
                    }
                    backPressedOnce = true;
                    ToastUtils.show(this, R.string.text_press_again_to_exit, 2);
                    // Runs on the main looper so the flag is reset on the UI thread; after 2000 ms
                    // the next press starts the two-press cycle again.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> this.backPressedOnce = false, 2000L);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and the field nulled before super.onDestroy, so the activity no
        // longer holds a dialog that is still showing.
        AlertDialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }
        this.dialog = null;

        super.onDestroy();
    }

    /**
     * Accessors each concrete screen must provide; the share view and progress bar are used
     * directly by the shared logic above.
     */
    public abstract BottomView getBottomView();

    public abstract ContentLoadingProgressBar getProgressBar();

    public abstract ShareLibView getShareView();

    public abstract BaseTemplateView getTemplateView();

    /**
     * Called when the toolbar's text action is tapped.
     */
    public abstract void onSaveRequested();
}
