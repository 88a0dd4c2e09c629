/*
 * Shared base for the small editor screens: subclasses supply the bottom bar, toolbar, share
 * panel, template view and progress bar, and initViews wires listeners to them while
 * setupObservers seeds the editor state and forwards view-model progress to the share panel. A
 * save result is shown in the share panel when it is open, otherwise as a save notification, and
 * an error as a toast. Back presses close open panels first and exit only on a second press within
 * two seconds. Exiting releases the in-app manager and finishes with a result code that depends on
 * the concrete activity.
 */
package com.dorvetor.photoframe.ui.activities.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.edit.EditorActivity;
import com.dorvetor.photoframe.ui.activities.frame.FrameActivity;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.share.ShareLibView;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AdManager;
import unnamed.BaseEditViewModel;
import unnamed.Callback1;
import unnamed.Checks;
import unnamed.DialogHelper;
import unnamed.EditAction;
import unnamed.EditItem;
import unnamed.EditorState;
import unnamed.InAppManager;
import unnamed.LambdaBase;
import unnamed.OnEditItemSelectedListener;
import unnamed.PrefsKt;
import unnamed.SaveNotifier;
import unnamed.SavedModel;
import unnamed.ToastUtils;
import unnamed.Unit;
import unnamed.WindowUtils;

public abstract class BaseSmallActivityEdit<VM extends BaseEditViewModel> extends BaseInAppActivity<VM> {

    public Map<Integer, View> views = new LinkedHashMap<>();

    /**
     * setupObservers gives this builder its starting value from the view model.
     */
    public EditorState.Builder state = new EditorState.Builder();
    /**
     * True for two seconds after a back press that found no panel open; another press in that
     * window exits the editor.
     */
    public boolean backPressedOnce;

    /**
     * At most one dialog is kept here: onRate dismisses the old one before replacing it, and
     * onDestroy dismisses it so it does not outlive the window.
     */
    public AlertDialog dialog;

    public BaseSmallActivityEdit() {
        super();
    }

    public abstract BottomView getBottomView();

    public abstract CustomToolbar getToolbar();

    public abstract ShareLibView getShareView();

    public abstract BaseTemplateView getTemplateView();

    public abstract ContentLoadingProgressBar getProgressBar();

    public final void showProgress() {
        getProgressBar().e();
    }

    public final void hideProgress() {
        getProgressBar().j();
    }

    @Override
    public void initViews() {
        // Parent views are set up first, because the listeners bound below use the subclass's
        // views, and bindSaveObservers also subscribes to the view model.
        super.initViews();

        bindToolbarListener();
        bindEditItemListener();
        bindSaveObservers();

        // Registering a click listener makes the bar clickable; the handler itself does nothing.
        getProgressBar().setOnClickListener(view -> onActionClick(view));
    }

    public static final void onActionClick(final View view) {
        // Intentionally empty.
    }

    @Override
    public void onDestroy() {
        if(dialog != null) dialog.dismiss();
        dialog = null;

        super.onDestroy();
    }

    @Override
    public void setupObservers() {
        super.setupObservers();

        state.setValue(BaseEditViewModel.initialValue(getViewModel(), 0, 1, null));

        // Each progress value is wrapped through ProgressObserver and FunctionObserver and ends up
        // on the share panel.
        getViewModel().getProgressEvent().observe(this, new FunctionObserver(new ProgressObserver()));
    }

    private final class ProgressObserver extends LambdaBase implements Callback1 {
        @Override
        public Object invoke(Object obj) {
            // The value is cast to Number and truncated to int, so any numeric type works but a
            // non-number throws ClassCastException.
            onProgress(((Number) obj).intValue());
            return Unit.INSTANCE;
        }

        public final void onProgress(int progress) {
            getShareView().setProgress(progress);
        }

        public ProgressObserver() {
            super(1);
        }
    }

    /**
     * Checks the share panel, then the top panel, then the bottom panel; the first visible one is
     * hidden and the press ends there. Only with all three hidden does the press count toward
     * exiting.
     */
    @Override
    public void handleBackPress() {
        if(getShareView().getVisibility() == View.VISIBLE) getShareView().hide();
        else if(getTopPanel() != null && getTopPanel().getVisibility() == View.VISIBLE) setTopPanelVisible(false);
        else if(getBottomPanel() != null && getBottomPanel().getVisibility() == View.VISIBLE) setBottomPanelVisible(false);
        else if(backPressedOnce) {
            ToastUtils.cancel();
            exitEditor();
        } else {
            // First press: arm the flag, show the hint, and post a reset to the main thread 2000
            // ms later. A press at 0 s and another at 1.5 s exits; a second press at 2.5 s only
            // re-arms.
            backPressedOnce = true;
            ToastUtils.show(this, R.string.text_press_again_to_exit, 2);
            BaseSmallActivityEdit activity = this;
            new Handler(Looper.getMainLooper()).postDelayed(() -> resetBackPressed(activity), 2000L);
        }
    }

    /**
     * Run by the delayed runnable; it clears the flag unconditionally, so a press pair must fall
     * inside the two-second window.
     */
    public static final void resetBackPressed(BaseSmallActivityEdit baseSmallActivityEdit) {
        Checks.checkNotNull(baseSmallActivityEdit, "this$0");
        baseSmallActivityEdit.backPressedOnce = false;
    }

    public void hideShareView() {
        getShareView().hide();
    }

    public void exitEditor() {
        finishEditing();
    }

    public final void finishEditing() {
        // The in-app manager, when one exists, is released before the activity finishes.
        InAppManager manager = getInAppManager();
        if(manager != null) manager.release();

        // The result code depends only on the concrete class: RESULT_OK for EditorActivity,
        // RESULT_CANCELED for every other subclass.
        if(this instanceof EditorActivity) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public final void finishAndGoHome() {
        // Finishes with RESULT_OK plus EXTRA_GO_HOME set to true, which lets the caller tell this
        // exit apart from a plain RESULT_OK finish.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_GO_HOME", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void bindEditItemListener() {
        getBottomView().setOnSelectedEditItemListener(new OnEditItemSelectedListener() {
            @Override
            public void onItemSelected(EditItem editItem, int position) {
                Checks.checkNotNull(editItem, "editItem");

                // The template is refreshed on every selection, before the item's action is read.
                refreshTemplate();

                EditAction action = editItem.getAction();
                if (action != null) {
                    switch (action) {
                        case VERTICAL:
                        case HORIZONTAL:
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                OnEditItemSelectedListener.DefaultImpls.onNothingSelected(this);
            }
        });
    }

    public final void bindSaveObservers() {
        final class SavedModelObserver extends LambdaBase implements Callback1 {

            public SavedModelObserver() {
                super(1);
            }

            /**
             * A success shows the result in the share panel if it is visible, otherwise posts a
             * save notification; a failure shows the error text as a toast.
             */
            public final void onSaved(SavedModel savedModel) {
                Checks.checkNotNull(savedModel, "savedModel");

                if(savedModel.isSuccess()) {
                    if(getShareView().getVisibility() == View.VISIBLE) getShareView().showSaved(savedModel.getResult());
                    else SaveNotifier.Companion.notifySaved(BaseSmallActivityEdit.this);
                } else {
                    ToastUtils.show(BaseSmallActivityEdit.this, savedModel.getError(), 5);
                }
            }

            @Override
            public Object invoke(Object value) {
                onSaved((SavedModel) value);
                return Unit.INSTANCE;
            }
        }

        SavedModelObserver savedModelObserver = new SavedModelObserver();
        // Same wrapper pattern as the progress observer: each saved event is cast to SavedModel
        // and handled by onSaved.
        getViewModel().getSavedEvent().observe(this, new FunctionObserver(savedModelObserver));

        getShareView().setOnShareListener(new ShareLibView.OnShareListener() {
            @Override
            public void onBack() {
                // FrameActivity stays open and only closes the share panel; any other subclass
                // finishes with RESULT_OK and then asks the ad manager for an interstitial, using
                // the ad config from prefs.
                if(BaseSmallActivityEdit.this instanceof FrameActivity) hideShareView();
                else {
                    setResult(RESULT_OK);
                    finish();

                    AdManager.Companion.getInstance().showInterstitial(BaseSmallActivityEdit.this, PrefsKt.getPrefs(BaseSmallActivityEdit.this).getAdConfig());
                }
            }

            @Override
            public void onRate() {
                // The earlier dialog is dismissed first so that replacing the field does not leave
                // it on screen; the two handlers are passed as the rate dialog's callbacks.
                if(dialog != null) dialog.dismiss();

                dialog = DialogHelper.INSTANCE.createRateDialog(BaseSmallActivityEdit.this,
                        new SaveCompleteHandler(BaseSmallActivityEdit.this),
                        new ShareCancelHandler(BaseSmallActivityEdit.this));

                if(dialog != null) dialog.show();
                WindowUtils.setDialogWidth(BaseSmallActivityEdit.this, dialog, 0.9f);
            }

            @Override
            public void onHome() {
                finishAndGoHome();
            }

            @Override
            public void onSave() {
                // Saving only starts here; its outcome arrives later through the saved event
                // observed above.
                getViewModel().save();
            }
        });
    }

    /**
     * Does nothing unless overridden; the toggle's checked state is not passed on.
     */
    public void onToolbarToggle() {

    }

    public abstract void onToolbarCancel();

    public void refreshTemplate() {
        getTemplateView().refresh();
    }

    public final void bindToolbarListener() {
        CustomToolbar toolbar = getToolbar();
        // When the subclass returns no toolbar, no listener is bound. Toolbar back goes straight
        // to exitEditor, skipping the double-press check in handleBackPress.
        if(toolbar != null) toolbar.setOnToolbarListener(new CustomToolbar.OnToolbarListener() {
            @Override
            public void onViewClicked(View view) {
                CustomToolbar.OnToolbarListener.DefaultImpls.onViewClicked(this, view);
            }

            @Override
            public void onToggled(boolean isChecked) {
                onToolbarToggle();
            }

            @Override
            public void onBackClicked() {
                exitEditor();
            }

            @Override
            public void onCancelClicked() {
                onToolbarCancel();
            }
        });
    }

    public final EditorState.Builder getState() {
        return state;
    }

    public final boolean isBackPressedOnce() {
        return backPressedOnce;
    }

    public final void setBackPressedOnce(boolean backPressedOnce) {
        this.backPressedOnce = backPressedOnce;
    }
}
