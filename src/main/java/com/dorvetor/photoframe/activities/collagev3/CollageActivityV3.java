/*
 * Runs a collage editor screen: picked image paths are decoded into bitmaps, laid into a puzzle
 * layout on the template view, and then edited through a main bottom bar, a per-piece menu and a
 * scrapbook-item menu, each of which opens panels or launches other screens. Image loads report
 * back asynchronously and are passed onto the UI thread into onImagesBatchLoaded, which acts only
 * once every load of a batch has finished. Shared state lives in fields: successCount totals
 * loaded images across batches, selectedItems collects paths that failed in the current batch, and
 * pendingSharePath with pendingShareAd carry a saved image toward the share screen. Initial
 * loading waits until the template view has been measured, and saving draws that view into a
 * bitmap handed to SaveImageTask, whose result opens ShareActivity.
 */
package com.dorvetor.photoframe.activities.collagev3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableKt;

import com.google.android.gms.ads.AdView;
import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.norvetro.library.photoeditor.customview.TextViewCustom;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.TextActivity;
import com.dorvetor.photoframe.activities.base.BaseActivityV3;
import com.dorvetor.photoframe.activities.crop.CropActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.activities.share.ShareActivity;
import com.dorvetor.photoframe.application.MyApplication;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.customview.FilterItemLibViewV2;
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView;
import com.dorvetor.photoframe.customview.collage.BlurLibView;
import com.dorvetor.photoframe.ui.customview.collage.BorderLibView;
import com.midador.collage.view.FrameForCollageLibView;
import com.midador.tattoo.view.TattooCategoryView;
import com.midador.tattoo.view.TattooViewV2;
import com.xiaopo.flying.puzzle.control.PuzzleLayout;
import com.xiaopo.flying.puzzle.view.TemplateLibViewV3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;

import unnamed.AdManager;
import unnamed.BannerAds;
import unnamed.BlurItem;
import com.dorvetor.photoframe.api.model.editor.Border;
import unnamed.EditMenuItem;
import unnamed.FilterModel;
import unnamed.FilterType;
import unnamed.FrameItem;
import unnamed.ImageLoader;
import unnamed.ItemMenuType;
import unnamed.LayoutFactory;
import unnamed.EditMenuType;
import unnamed.OnSelectedBackgroundListener;
import unnamed.PhotoPath;
import unnamed.PatternItem;
import unnamed.PatternListener;
import unnamed.PermissionHelper;
import unnamed.PhotoSettings;
import unnamed.SaveImageTask;
import unnamed.TattooModel;
import unnamed.TemplateAdapter;
import unnamed.TemplateViewModel;
import unnamed.ToastUtils;
import unnamed.ViewExtensions;

/**
 * Screen bound to TemplateViewModel through BaseActivityV3; initViews, afterInitViews and
 * setupObservers are overrides of that base class, and getLayoutId and getViewModelClass supply
 * the layout and view model class it uses.
 */
public final class CollageActivityV3 extends BaseActivityV3<TemplateViewModel> {
    /**
     * Running total of bitmaps decoded successfully, across batches. It is set back to 0 only when
     * loadImagesFromPaths runs with isReset true, so an add-to-grid batch keeps counting on: 4
     * initial images plus 2 added gives 6, and that 6 is what the layout factory and template
     * library are asked for.
     */
    public int successCount;
    /**
     * Most recent save task, kept only so onDestroy can cancel it if the screen closes while
     * saving.
     */
    public SaveImageTask loadTask;
    /**
     * Saved image path waiting to be shown on the share screen; set in onImageSaved, cleared once
     * ShareActivity has been started, and nulled again at the start of every save in
     * onSaveRequested.
     */
    public String pendingSharePath;
    /**
     * True when the pending share came from a non-premium user; onResume replays the share only
     * when this is true and pendingSharePath is not null.
     */
    public boolean pendingShareAd;
    /**
     * Banner created in initViews; may be null, so every lifecycle call below checks it before
     * pause, resume or destroy.
     */
    public AdView adView;
    /**
     * Holds one PhotoPath for each path whose decode failed in the current batch. It is cleared at
     * the start of loadImagesFromPaths, and its size counts the failures when onImagesBatchLoaded
     * checks whether every load has finished.
     */
    public List<PhotoPath> selectedItems = new ArrayList<>();
    /**
     * Text editor launcher; its result, a file path under EXTRA_TEXT, is turned into a sticker by
     * onTextResult.
     */
    public ActivityResultLauncher<Intent> textLauncher;
    /**
     * Gallery launcher for the blur background image; the chosen path is added to the blur panel
     * by onBlurImageResult.
     */
    public ActivityResultLauncher<Intent> changeBackgroundLauncher;
    /**
     * Launcher for adding more photos to the grid; results are loaded with isReset false by
     * onMultiSelectResult.
     */
    public ActivityResultLauncher<Intent> multiSelectLauncher;
    /**
     * Launcher for the single photo-on-photo pick (MAX_SIZE 1); the first returned path becomes a
     * scrapbook item.
     */
    public ActivityResultLauncher<Intent> singleSelectLauncher;
    /**
     * Shared by the piece REPLACE and scrapbook SWAP actions; onChangeImageResult decides later
     * which one the new image replaces.
     */
    public ActivityResultLauncher<Intent> changeImageLauncher;
    /**
     * Crop screen launcher; the cropped bitmap does not come back in the result Intent but is read
     * from MyApplication.
     */
    public ActivityResultLauncher<Intent> cropLauncher;

    /**
     * All launchers are registered here, in the constructor, because the Activity Result API
     * requires registration before the activity reaches the STARTED state; registering later, for
     * example in a click handler, throws.
     */
    public CollageActivityV3() {
        textLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTextResult);
        changeBackgroundLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBlurImageResult);
        multiSelectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onMultiSelectResult);
        singleSelectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScrapbookImagePicked);
        changeImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onChangeImageResult);
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onScrapbookCropResult);
    }

    /**
     * Handles the main bottom bar. Each panel item works as a toggle: if its panel is already
     * visible every tool panel is closed, otherwise all are closed and only that one is shown and
     * highlighted. A null item or a null type does nothing, and TEXT has no panel but opens the
     * text editor.
     */
    private void handleBottomMenuSelection(EditMenuItem editItem) {
        EditMenuType type = editItem == null ? null : editItem.getEditType();
        if (type == null) {
            return;
        }
        switch (type) {
            case LAYOUT: {
                TemplateLibViewV3 templateLibView = findViewById(R.id.templateLibView);
                // Tapping the item of the panel that is already open closes it instead of
                // reopening it.
                if (ViewExtensions.isVisible(templateLibView)) {
                    hideToolPanels();
                    break;
                }
                // hideToolPanels runs first so only one panel is visible at a time; it also resets
                // the bar's highlight, which is why setSelectedView comes after it.
                hideToolPanels();
                ViewExtensions.beVisible(templateLibView);
                ((BottomView) findViewById(R.id.bottomView)).setSelectedView(EditMenuType.LAYOUT, true);
                break;
            }
            case PATTERN: {
                PatternLibView patternLibView = findViewById(R.id.patternLibView);
                if (ViewExtensions.isVisible(patternLibView)) {
                    hideToolPanels();
                    break;
                }
                hideToolPanels();
                ViewExtensions.beVisible(patternLibView);
                // The scroll is done after the panel becomes visible so the list can move to the
                // current pattern.
                patternLibView.scrollToSelected();
                ((BottomView) findViewById(R.id.bottomView)).setSelectedView(EditMenuType.PATTERN, true);
                break;
            }
            case BLUR: {
                BlurLibView blurLibView = findViewById(R.id.blurLibView);
                if (ViewExtensions.isVisible(blurLibView)) {
                    hideToolPanels();
                    break;
                }
                hideToolPanels();
                ViewExtensions.beVisible(blurLibView);
                ((BottomView) findViewById(R.id.bottomView)).setSelectedView(EditMenuType.BLUR, true);
                break;
            }
            case BORDER: {
                BorderLibView borderLibView = findViewById(R.id.borderLibView);
                if (ViewExtensions.isVisible(borderLibView)) {
                    hideToolPanels();
                    break;
                }
                hideToolPanels();
                // The free-style check comes after hideToolPanels, so any previously open panel is
                // already closed when the toast appears, and the early return skips both showing
                // the border panel and highlighting it.
                if (((TemplateViewV3) findViewById(R.id.templateViewV3)).isFreeStyle()) {
                    ToastUtils.show(this, R.string.msg_function_does_not_support, 2);
                    return;
                }
                ViewExtensions.beVisible(borderLibView);
                ((BottomView) findViewById(R.id.bottomView)).setSelectedView(EditMenuType.BORDER, true);
                break;
            }
            case STICKER: {
                TattooCategoryView tattooCategoryView = findViewById(R.id.tattooCategoryView);
                if (ViewExtensions.isVisible(tattooCategoryView)) {
                    hideToolPanels();
                    break;
                }
                hideToolPanels();
                ViewExtensions.beVisible(tattooCategoryView);
                ((BottomView) findViewById(R.id.bottomView)).setSelectedView(EditMenuType.STICKER, true);
                break;
            }
            case TEXT:
                // No panel for text; the editor's result comes back in onTextResult.
                hideToolPanels();
                textLauncher.launch(new Intent(this, TextActivity.class));
                break;
            case FRAME: {
                FrameForCollageLibView frameLibView = findViewById(R.id.frameLibView);
                if (ViewExtensions.isVisible(frameLibView)) {
                    hideToolPanels();
                    break;
                }
                hideToolPanels();
                ViewExtensions.beVisible(frameLibView);
                ((BottomView) findViewById(R.id.bottomView)).setSelectedView(EditMenuType.FRAME, true);
                break;
            }
            case ADD_IMAGE: {
                LinearLayout llAddImage = findViewById(R.id.llAddImage);
                if (ViewExtensions.isVisible(llAddImage)) {
                    hideToolPanels();
                    break;
                }
                hideToolPanels();
                ViewExtensions.beVisible(llAddImage);
                ((BottomView) findViewById(R.id.bottomView)).setSelectedView(EditMenuType.ADD_IMAGE, true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles the per-piece menu (bottomItemView). hideSeekBarPanel runs before anything else, so
     * the seek bar of a previous adjustment closes and both item menus lose their highlight even
     * when the new item is null.
     */
    private void handleEditMenuSelection(EditMenuItem editItem) {
        hideSeekBarPanel();
        ItemMenuType type = editItem == null ? null : editItem.getItemType();
        if (type == null) {
            return;
        }
        TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
        switch (type) {
            case RESET:
                // RESET asks the template view to rebuild the selected piece's bitmap; no panel
                // changes.
                templateView.refreshPieceBitmap();
                break;
            case REPLACE: {
                // GO_TO 3 with IS_CHANGE_IMAGE is the same request SWAP and the blur gallery send;
                // this one's result goes to onChangeImageResult and then replaceImageFromPath.
                Intent intent = new Intent(this, MultiSelectedActivity.class);
                intent.putExtra("GO_TO", 3);
                intent.putExtra("IS_CHANGE_IMAGE", true);
                changeImageLauncher.launch(intent);
                break;
            }
            case FILTER:
                // Filter mode: the filter library replaces both item menus and the main bar, which
                // is made invisible rather than gone so it keeps its space; setupFilterCallback
                // then has the template view feed the selected piece's state to the filter
                // library.
                ViewExtensions.beVisible(findViewById(R.id.filterItemLibViewV3));
                ViewExtensions.beGone(findViewById(R.id.bottomItemView));
                ViewExtensions.beGone(findViewById(R.id.bottomItemViewScrapbook));
                ViewExtensions.beInvisible(findViewById(R.id.bottomView));
                setupFilterCallback();
                break;
            case BLUR:
                // BLUR, CONTRAST and SHARPEN share one seek bar. Each asks the template view for
                // the current int value, then in the callback sets seek bar type 0, 1 or 2 on the
                // template view, shows the seek bar at that value and highlights its menu item;
                // user drags then reach setAdjustValue through the seek bar listener.
                templateView.reportPieceRotation(value -> {
                    templateView.setSeekBarType2(0);
                    SeekBar seekBar = findViewById(R.id.seekBar);
                    ViewExtensions.beVisible(seekBar);
                    seekBar.setProgress(value);
                    ((BottomView) findViewById(R.id.bottomItemView)).setSelectedView(ItemMenuType.BLUR, true);
                    return Unit.INSTANCE;
                });
                break;
            case ROTATE:
                // ROTATE calls setPieceScale with 45.0F in one step, with no seek bar.
                templateView.setPieceScale(45.0F);
                break;
            case CONTRAST:
                templateView.reportPieceOffset(value -> {
                    templateView.setSeekBarType2(1);
                    SeekBar seekBar = findViewById(R.id.seekBar);
                    ViewExtensions.beVisible(seekBar);
                    seekBar.setProgress(value);
                    ((BottomView) findViewById(R.id.bottomItemView)).setSelectedView(ItemMenuType.CONTRAST, true);
                    return Unit.INSTANCE;
                });
                break;
            case FLIP:
                templateView.flipPiece();
                break;
            case SHARPEN:
                templateView.reportPieceScale(value -> {
                    templateView.setSeekBarType2(2);
                    SeekBar seekBar = findViewById(R.id.seekBar);
                    ViewExtensions.beVisible(seekBar);
                    seekBar.setProgress(value);
                    ((BottomView) findViewById(R.id.bottomItemView)).setSelectedView(ItemMenuType.SHARPEN, true);
                    return Unit.INSTANCE;
                });
                break;
            default:
                break;
        }
    }

    /**
     * Handles the scrapbook-item menu (bottomItemViewScrapbook), with the same seek bar reset
     * first as the piece menu. FILTER and CROP first ask the template view whether a scrapbook
     * item is selected and show a toast when it is not.
     */
    private void handleScrapbookEditSelection(EditMenuItem editItem) {
        hideSeekBarPanel();
        ItemMenuType type = editItem == null ? null : editItem.getItemType();
        if (type == null) {
            return;
        }
        TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
        switch (type) {
            case RESET:
                // After a reset the filter library's filter state is cleared and it gets the reset
                // bitmap as its new source, so its previews start again from that bitmap.
                templateView.resetScrapbookEdit(bitmapReset -> {
                    FilterItemLibViewV2 filterItemLibView = findViewById(R.id.filterItemLibViewV3);
                    filterItemLibView.resetFilterViews();
                    filterItemLibView.updateSourceBitmap(bitmapReset);
                    return Unit.INSTANCE;
                });
                break;
            case SWAP: {
                // Same request as piece REPLACE; onChangeImageResult later checks whether a
                // scrapbook item is selected to pick which image is replaced.
                Intent intent = new Intent(this, MultiSelectedActivity.class);
                intent.putExtra("GO_TO", 3);
                intent.putExtra("IS_CHANGE_IMAGE", true);
                changeImageLauncher.launch(intent);
                break;
            }
            case FILTER:
                templateView.checkScrapbookSelected(isScrapbook -> {
                    if (isScrapbook) {
                        ViewExtensions.beVisible(findViewById(R.id.filterItemLibViewV3));
                        // Unlike the piece FILTER case, here the scrapbook menu is removed and
                        // bottomItemView is only made invisible, and no filter callback is set up.
                        ViewExtensions.beGone(findViewById(R.id.bottomItemViewScrapbook));
                        ViewExtensions.beInvisible(findViewById(R.id.bottomItemView));
                    } else {
                        ToastUtils.show(this, R.string.msg_function_does_not_support, 2);
                    }
                    return Unit.INSTANCE;
                });
                break;
            case ROTATE:
                templateView.rotateScrapbook(45.0F);
                break;
            case CONTRAST:
                // No setSeekBarType2 call here; while a scrapbook item is selected the seek bar
                // listener sends user changes to setScrapbookContrast instead of setAdjustValue.
                templateView.reportProgressContrast(value -> {
                    SeekBar seekBar = findViewById(R.id.seekBar);
                    ViewExtensions.beVisible(seekBar);
                    seekBar.setProgress(value);
                    ((BottomView) findViewById(R.id.bottomItemViewScrapbook)).setSelectedView(ItemMenuType.CONTRAST, true);
                    return Unit.INSTANCE;
                });
                break;
            case FLIP:
                templateView.flipScrapbook();
                break;
            case CROP:
                templateView.checkScrapbookSelected(isScrapbook -> {
                    if (isScrapbook) {
                        // sendBitmapToApp is called before the crop screen opens, and the cropped
                        // result is read back from MyApplication in onScrapbookCropResult.
                        templateView.sendBitmapToApp();
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra("FROM_FREE_STYLE", true);
                        cropLauncher.launch(intent);
                    } else {
                        ToastUtils.show(this, R.string.msg_function_does_not_support, 2);
                    }
                    return Unit.INSTANCE;
                });
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the grid at 15 photos or fewer: with 12 pieces the picker gets MAX_SIZE 3, and with 15
     * or more only a toast appears. The picked paths go to onMultiSelectResult and are appended,
     * not reset.
     */
    private void onAddToGridClick() {
        hideToolPanels();
        int photoCount = ((TemplateViewV3) findViewById(R.id.templateViewV3)).getPieceCount();
        if (photoCount >= 15) {
            ToastUtils.show(this, getString(R.string.msg_max_image_15), 2);
        } else {
            Intent intent = new Intent(this, MultiSelectedActivity.class);
            intent.putExtra("MAX_SIZE", 15 - photoCount);
            intent.putExtra("FROM_COLLAGE", true);
            multiSelectLauncher.launch(intent);
        }
    }

    /**
     * Opens the picker for exactly one photo, which becomes a scrapbook item placed over the
     * collage.
     */
    private void onPhotoOnPhotoClick() {
        hideToolPanels();
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("MAX_SIZE", 1);
        intent.putExtra("FROM_COLLAGE", true);
        singleSelectLauncher.launch(intent);
    }

    /**
     * A cancelled pick, a null Intent, or a missing or empty path list does nothing; only the
     * first path is used.
     */
    private void onScrapbookImagePicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("key_path_list");
            if (pathList != null && pathList.size() > 0) {
                createScrapbookBitmap(pathList.get(0));
            }
        }
    }

    /**
     * Called by SaveImageTask with the saved file path; a null path does nothing, with no message.
     * On success the share screen opens at once, an ad is requested with an empty completion
     * callback, and both pending fields are cleared right away, so onResume finds no path and does
     * not open the share screen a second time.
     */
    private void onImageSaved(String path) {
        pendingSharePath = path;
        if (path != null) {
            pendingShareAd = !PhotoSettings.getInstance(this).isPremium();
            Intent share = new Intent(this, ShareActivity.class);
            share.putExtra("EXTRA_PATH", path);
            startActivity(share);
            AdManager.getInstance().showAd(() -> {
            });
            pendingSharePath = null;
            pendingShareAd = false;
        }
    }

    /**
     * Any result without an EXTRA_PATH string is ignored without a message.
     */
    private void onChangeImageResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data != null) {
            String newPath = data.getStringExtra("EXTRA_PATH");
            if (newPath != null) {
                replaceImageFromPath(newPath);
            }
        }
    }

    /**
     * EXTRA_TEXT carries a file path that the template view loads as a sticker. Its first callback
     * makes the main bar visible again and its second closes every panel through onTextEditDone.
     */
    private void onTextResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data != null) {
            String textPath = data.getStringExtra("EXTRA_TEXT");
            if (textPath != null) {
                ((TemplateViewV3) findViewById(R.id.templateViewV3)).addStickerFromFile(textPath, () -> {
                    ViewExtensions.beVisible(findViewById(R.id.bottomView));
                    return Unit.INSTANCE;
                }, () -> {
                    onTextEditDone();
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * Each returned path is wrapped as a PhotoPath and loaded with isReset false, so blur items
     * are appended and successCount keeps growing. An empty or missing list leads to no loads and
     * no progress bar, and onImagesBatchLoaded is never called.
     */
    private void onMultiSelectResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("key_path_list");
            List<PhotoPath> pathModelList = new ArrayList<>();
            if (pathList != null) {
                for (String path : pathList) {
                    pathModelList.add(new PhotoPath(path, false));
                }
            }
            loadImagesFromPaths(pathModelList, false);
        }
    }

    /**
     * Adds the picked image to the blur panel and turns the template's blur back on. The panel's
     * remove flag is read before it is cleared, so a panel that was in remove mode also confirms
     * its selection after the path is added; the pattern panel's selection is then reset. A null
     * path shows a toast.
     */
    private void onBlurImageResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        Intent data = result.getData();
        if (data != null) {
            String blurPath = data.getStringExtra("EXTRA_PATH");
            if (blurPath != null) {
                BlurLibView blurLibView = findViewById(R.id.blurLibView);
                boolean isRemove = blurLibView.isRemove();
                blurLibView.setRemove(false);
                blurLibView.addBlurPath(blurPath);
                ((TemplateViewV3) findViewById(R.id.templateViewV3)).hideBlur(false);
                if (isRemove) {
                    blurLibView.confirmSelection();
                }
                ((PatternLibView) findViewById(R.id.patternLibView)).resetSelection();
            } else {
                ToastUtils.show(this, R.string.msg_photo_has_problem, 2);
            }
        }
    }

    /**
     * The cropped bitmap is taken from MyApplication, not from the result Intent; if it is null
     * nothing changes. The template view reports the scrapbook index, and the filter library gets
     * the cropped bitmap at that index before the scrapbook callback is set again.
     */
    private void onScrapbookCropResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        Bitmap bitmapCrop = MyApplication.getInstance().getBitmap();
        if (bitmapCrop == null) {
            return;
        }
        ((TemplateViewV3) findViewById(R.id.templateViewV3)).replaceCropBitmap(bitmapCrop, index -> {
            ((FilterItemLibViewV2) findViewById(R.id.filterItemLibViewV3)).setResultBitmap(bitmapCrop, index);
            setupScrapbookCallback();
            return Unit.INSTANCE;
        });
    }

    /**
     * Inverse of showProgressBar; called from every load path, on success and on failure.
     */
    public final void hideProgressBar() {
        ProgressBar progressLoading = findViewById(R.id.progressLoading);
        ViewExtensions.beGone(progressLoading);
    }

    /**
     * Called on the UI thread after each single load in a batch, whether it succeeded or failed,
     * and does its work only when successes plus failures equal the batch size. With 5 paths, 4
     * decoding and 1 failing, the first four calls do nothing and the fifth finds 4 + 1 == 5.
     * numberSuccess is per batch, while successCount is the total across batches.
     */
    public final void onImagesBatchLoaded(int numberSuccess, int totalThumbs, boolean isReset,
            List<BlurItem> blurList, List<Bitmap> bitmapList, List<PhotoPath> pathList) {
        // selectedItems only grows on failure, so its size here is the number of failed loads in
        // this batch.
        if (numberSuccess + selectedItems.size() == totalThumbs) {
            int layoutType = 2;
            if (selectedItems.size() > 0) {
                // One toast covers all failures in the batch.
                ToastUtils.show(this, R.string.msg_photo_has_problem, 2);
            }
            hideProgressBar();

            //load blurLibView && patternLibView
            Iterator<Bitmap> bitmapIterator = bitmapList.iterator();
            while (bitmapIterator.hasNext()) {
                if (bitmapIterator.next() == null) {
                    bitmapIterator.remove();
                }
            }
            Iterator<BlurItem> blurIterator = blurList.iterator();
            while (blurIterator.hasNext()) {
                if (TextUtils.isEmpty(blurIterator.next().getPath())) {
                    blurIterator.remove();
                }
            }
            BlurLibView blurLibView = findViewById(R.id.blurLibView);
            // A reset batch replaces the blur list, opens the default pattern and leaves remove
            // mode off; an add-to-grid batch only appends its blur items.
            if (isReset) {
                blurLibView.setBlurImagePath(blurList);
                ((PatternLibView) findViewById(R.id.patternLibView)).openDefaultPattern();
                blurLibView.setRemove(false);
            } else {
                blurLibView.appendBlurItems(blurList);
            }
            List<Bitmap> pieces = new ArrayList<>();
            TemplateLibViewV3 templateLibView = findViewById(R.id.templateLibView);
            // Uses the running total, not this batch's count, so after adding 2 images to 4 the
            // library and factory work with 6.
            templateLibView.setNumberImage(successCount);
            PuzzleLayout currentPuzzleLayout = templateLibView.getCurrentPuzzleLayout();
            // With no current layout in the library the layout step is skipped, but setPieces
            // below still runs with this batch's bitmaps.
            if (currentPuzzleLayout != null) {
                // layout kind passed to the factory: 0 straight, 1 slant, 2 shape
                if (currentPuzzleLayout.getType() == 0) {
                    // Layout type 0 maps to 0 and 1 to 1; type 2 keeps the initial value 2, and
                    // any other type falls back to 0.
                    layoutType = 0;
                } else if (currentPuzzleLayout.getType() == 1) {
                    layoutType = 1;
                } else if (currentPuzzleLayout.getType() != 2) {
                    layoutType = 0;
                }
                // The factory gets the current layout's type, the mapped kind, the running image
                // count and index 0; a null result skips both the layout change and the border
                // defaults.
                PuzzleLayout newPuzzleLayout = LayoutFactory.INSTANCE.getPuzzleLayout(currentPuzzleLayout.getType(), layoutType, successCount, 0);
                if (newPuzzleLayout != null) {
                    TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
                    if (templateView != null) {
                        // The first callback reports the piece tapped on the template: index -1
                        // closes all editor panels and deselects, any other index opens the piece
                        // menu on its first item. Both paths then register the filter callback.
                        // The second argument is an AddBitmapsLambda built around the pieces list.
                        templateView.setLayoutAndCollectPieces(newPuzzleLayout, index -> {
                            if (index == -1) {
                                resetEditorPanels();
                            } else {
                                hideAllPanels();
                                BottomView bottomItemView = findViewById(R.id.bottomItemView);
                                ViewExtensions.beVisible(bottomItemView);
                                bottomItemView.select(0);
                            }
                            setupFilterCallback();
                            return Unit.INSTANCE;
                        }, new AddBitmapsLambda(pieces));
                    }
                    ((BorderLibView) findViewById(R.id.borderLibView))
                            .setDefaultBorder(newPuzzleLayout.getPadding(), newPuzzleLayout.getMargin(), newPuzzleLayout.getRadian(), 0.0F);
                }
            }
            // pieces is filled only after the layout call, from this batch's non-null bitmaps, so
            // after an add-to-grid it holds only the new images, not the ones already placed.
            for (Bitmap bitmap : bitmapList) {
                if (bitmap != null) {
                    pieces.add(bitmap);
                }
            }
            ((TemplateViewV3) findViewById(R.id.templateViewV3)).setPieces(pieces);
        }
    }

    @Override
    public void setupObservers() {
        // The first photos come from the Intent that opened this screen, under the same
        // key_path_list the pickers return.
        ArrayList<String> tempList = getIntent().getStringArrayListExtra("key_path_list");
        List<PhotoPath> listPathModel = new ArrayList<>();
        if (tempList != null) {
            for (String path : tempList) {
                listPathModel.add(new PhotoPath(path, false));
            }
        }
        TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
        // Loading is deferred into the afterMeasured callback so setMaxSize receives the template
        // view's width and height before any image is loaded; the first batch runs with isReset
        // true.
        ViewExtensions.afterMeasured(templateView, () -> {
            templateView.setMaxSize(templateView.getWidth(), templateView.getHeight());
            loadImagesFromPaths(listPathModel, true);
            return Unit.INSTANCE;
        });
    }

    /**
     * Wires every panel, menu and control to its handler. None of the three bottom bars uses the
     * item position; each passes only the item to its own handler.
     */
    @Override
    public void afterInitViews() {
        ((CustomToolbar) findViewById(R.id.toolbar)).setOnActionToolbar(new CustomToolbar.OnActionToolbarListener() {
            @Override
            public void onDone() {
                onSaveRequested();
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        ((BottomView) findViewById(R.id.bottomView)).setOnSelectedEditItemListener((editItem, position) -> handleBottomMenuSelection(editItem));
        ((BottomView) findViewById(R.id.bottomItemView)).setOnSelectedEditItemListener((editItem, position) -> handleEditMenuSelection(editItem));
        ((BottomView) findViewById(R.id.bottomItemViewScrapbook)).setOnSelectedEditItemListener((editItem, position) -> handleScrapbookEditSelection(editItem));
        ((TemplateLibViewV3) findViewById(R.id.templateLibView)).setOnSelectedTemplateListener(new TemplateAdapter.OnTemplateSelectedListener() {
            @Override
            public void onTemplateSelected(PuzzleLayout puzzleLayout, int position) {
                // Same type mapping as in onImagesBatchLoaded, except that an unknown type stays 0
                // because 0 is the start value: type 1 gives 1, type 2 gives 2, type 5 gives 0.
                int layoutType = 0;
                if (puzzleLayout.getType() != 0) {
                    if (puzzleLayout.getType() == 1) {
                        layoutType = 1;
                    } else if (puzzleLayout.getType() == 2) {
                        layoutType = 2;
                    }
                }
                // Unlike onImagesBatchLoaded, this uses the chosen template's own image count and
                // the tapped position.
                PuzzleLayout newPuzzleLayout = LayoutFactory.INSTANCE.getPuzzleLayout(puzzleLayout.getType(), layoutType, puzzleLayout.getCount(), position);
                if (newPuzzleLayout != null) {
                    ((BorderLibView) findViewById(R.id.borderLibView))
                            .setDefaultBorder(newPuzzleLayout.getPadding(), 0.0F, newPuzzleLayout.getRadian(), 0.0F);
                    TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
                    templateView.setInnerPadding(newPuzzleLayout.getPadding());
                    templateView.setOuterPadding(0.0F);
                    templateView.setCornerSize(newPuzzleLayout.getRadian());
                    // Padding and corner are set before the layout is applied, so the new layout
                    // is laid out with them.
                    templateView.applyLayoutWithPieces(newPuzzleLayout);
                }
            }
        });
        ((PatternLibView) findViewById(R.id.patternLibView)).setOnSelectedPatternListener(new PatternListener() {
            @Override
            public void onPatternSelected(PatternItem patternItem, boolean animate) {
                // An entry with no color is a picture (its file); any other is used as a solid
                // color, given as a color string.
                if (patternItem.getColor() == null) {
                    //set pattern
                    ((TemplateViewV3) findViewById(R.id.templateViewV3)).setupBackgroundPath(patternItem.getFilePath());
                } else {
                    // set color
                    ((TemplateViewV3) findViewById(R.id.templateViewV3)).setupBackgroundColor(Color.parseColor(patternItem.getColor()));
                }

                //set default blur
                ((BlurLibView) findViewById(R.id.blurLibView)).enterRemoveMode();
            }

            @Override
            public void onSubPatternSelected(PatternItem patternItem, boolean animate) {
                // Sub-patterns are handled exactly like top-level patterns.
                onPatternSelected(patternItem, animate);
            }

            @Override
            public void onPatternPicked(PatternItem patternItem) {
                // Picking calls the same path with animate false; onPatternSelected does not use
                // animate in any case.
                onPatternSelected(patternItem, false);
            }

            @Override
            public void onOpenBlurBackground() {
                // Switches straight from the pattern panel to the blur panel, closing all others
                // first.
                hideToolPanels();
                ViewExtensions.beVisible(findViewById(R.id.blurLibView));
            }

            @Override
            public void onBack() {
                hideToolPanels();
            }

            @Override
            public void onOpenShop() {
            }

            @Override
            public void onVisibleChanged(boolean animate) {
            }
        });
        ((BlurLibView) findViewById(R.id.blurLibView)).setOnSelectedBackgroundListener(new OnSelectedBackgroundListener() {
            @Override
            public void onConfirm() {
                hideToolPanels();
            }

            // Uses the same picker request as piece replacement but its own launcher, so the
            // result lands in onBlurImageResult.
            @Override
            public void onOpenGallery() {
                Intent intent = new Intent(CollageActivityV3.this, MultiSelectedActivity.class);
                intent.putExtra("GO_TO", 3);
                intent.putExtra("IS_CHANGE_IMAGE", true);
                changeBackgroundLauncher.launch(intent);
            }

            @Override
            public void onCancel() {
                // The panel has put its last choice back itself (cancelSelection).
                ViewExtensions.beVisible(findViewById(R.id.bottomView));
                hideToolPanels();
                //turn off pattern
                ((PatternLibView) findViewById(R.id.patternLibView)).resetSelection();
            }

            @Override
            public void onBlurRemoved() {
                ((TemplateViewV3) findViewById(R.id.templateViewV3)).hideBlur(true);
                hideToolPanels();
            }

            @Override
            public void onBlurSelected(String path, int radius) {
                // A null path is ignored; the radius is passed on unchanged.
                if (path != null) {
                    ((TemplateViewV3) findViewById(R.id.templateViewV3)).setImageBlur(path, radius);
                }
            }
        });
        ((BorderLibView) findViewById(R.id.borderLibView)).setOnChangeBorderListener(new BorderLibView.OnChangeBorderListener() {
            // Border changes apply to the template view as the panel reports them; closing or
            // applying only hides the panels, since the values are already set.
            @Override
            public void onOuterChanged(float value) {
                ((TemplateViewV3) findViewById(R.id.templateViewV3)).setOuterPadding(value);
            }

            @Override
            public void onInnerChanged(float value) {
                ((TemplateViewV3) findViewById(R.id.templateViewV3)).setInnerPadding(value);
            }

            @Override
            public void onCornerChanged(float value) {
                ((TemplateViewV3) findViewById(R.id.templateViewV3)).setCornerSize(value);
            }

            @Override
            public void onClose() {
                hideToolPanels();
            }

            @Override
            public void onBorderApplied(Border border) {
                hideToolPanels();
            }

            @Override
            public void onChanging(boolean isChanging, boolean isInner) {
            }

            @Override
            public void onBorderChanged(float value) {
            }
        });
        ((TattooCategoryView) findViewById(R.id.tattooCategoryView))
                .setOnTattooCategoryListener(new TattooCategoryView.OnTattooCategoryListener() {
            // Opens the stickers of one category: the main bar becomes invisible, keeping its
            // space, the category list goes away and the sticker view shows that category.
            @Override
            public void onSelectedCategory(TattooModel tattooModel) {
                ViewExtensions.beInvisible(findViewById(R.id.bottomView));
                ViewExtensions.beGone(findViewById(R.id.tattooCategoryView));
                TattooViewV2 tattooView = findViewById(R.id.tattooView);
                tattooView.setTattooCategory(tattooModel);
                ViewExtensions.beVisible(tattooView);
            }

            @Override
            public void onClose() {}
        });
        ((TattooViewV2) findViewById(R.id.tattooView)).setOnTattooViewListener(new TattooViewV2.OnTattooViewListener() {
            @Override
            public void onSelectedTattoo(TattooModel tattooModel) {
                // Loading may be asynchronous; see loadTattoo.
                loadTattoo(tattooModel);
            }

            @Override
            public void onBack() {
                // Back from the sticker view returns to the category list rather than closing the
                // sticker tool.
                showStickerPanel();
            }
        });
        ((FrameForCollageLibView) findViewById(R.id.frameLibView)).setOnItemFrameClick(new FrameForCollageLibView.OnItemFrameClickListener() {
            @Override
            public void onItemFrameClick(FrameItem iFrame) {
                TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
                // The none item goes through the static showFrameImageDefault with fixed
                // arguments; any other item passes its frame id to showFrameImage.
                if (iFrame.isNone()) {
                    TemplateViewV3.showFrameImageDefault(templateView, false, 0, 2, null);
                } else {
                    templateView.showFrameImage(true, iFrame.getFrameId());
                }
            }
        });
        ((TextViewCustom) findViewById(R.id.tvAddToGird)).setOnClickListener(view -> onAddToGridClick());
        ((TextViewCustom) findViewById(R.id.tvPhotoOnPhoto)).setOnClickListener(view -> onPhotoOnPhotoClick());
        ((ConstraintLayout) findViewById(R.id.clRoot)).setOnClickListener(view -> resetEditorPanels());
        SeekBar seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are applied; the setProgress calls in the menu handlers, which
                // only show the stored value, would otherwise write it back to the template view.
                if (fromUser) {
                    TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
                    // The same seek bar serves both menus: with a scrapbook item selected it sets
                    // scrapbook contrast, otherwise it sets the adjustment of the selected piece.
                    templateView.checkScrapbookSelected(isScrapbook -> {
                        if (isScrapbook) {
                            templateView.setScrapbookContrast(progress);
                        } else {
                            templateView.setAdjustValue(progress);
                        }
                        return Unit.INSTANCE;
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        ((FilterItemLibViewV2) findViewById(R.id.filterItemLibViewV3))
                .setOnSelectedFilterListener(new FilterItemLibViewV2.FilterSelectedListener() {
            @Override
            public void onFilterApplied(Bitmap bitmap, FilterModel filter) {
                // A null bitmap is ignored; otherwise the filtered bitmap goes to the scrapbook
                // item or the piece, depending on which is selected.
                if (bitmap != null) {
                    TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
                    templateView.checkScrapbookSelected(isScrapbook -> {
                        if (isScrapbook) {
                            templateView.applyScrapbookFilter(bitmap, filter);
                        } else {
                            templateView.applyPieceFilter(bitmap, filter);
                        }
                        return Unit.INSTANCE;
                    });
                }
            }

            @Override
            public void onApplyClicked() {
                // Applying the filter leaves filter mode and returns to the main bar with nothing
                // selected.
                showMainMenu();
            }
        });
    }

    @Override
    public void initViews() {
        FrameLayout flAds = findViewById(R.id.flAds);
        // The premium flag is passed to the banner loader; adView keeps whatever the loader
        // returns, including null.
        adView = BannerAds.loadBanner(this, flAds, PhotoSettings.getInstance(this).isPremium());
    }

    /**
     * Starts one decode per path and collects results by index. Both lists are filled with
     * placeholders first, so each result lands in the slot of its path whatever order the loads
     * finish in: with paths A, B, C and C done first, bitmapList is [null, null, c]. Every
     * callback moves to the UI thread before touching the counters or lists, so they are only
     * changed on that thread.
     */
    public final void loadImagesFromPaths(List<PhotoPath> pathList, boolean isReset) {
        int totalThumbs = pathList.size();
        // An empty list shows no progress bar and starts no loads, so onImagesBatchLoaded is never
        // reached and the bar does not need hiding.
        if (totalThumbs > 0) {
            showProgressBar();
        }
        if (isReset) {
            successCount = 0;
        }
        // A Ref.IntRef rather than a local int, because the anonymous callbacks must increment the
        // count and Java lambdas can only capture effectively final locals.
        Ref.IntRef numberSuccess = new Ref.IntRef();
        selectedItems.clear();
        List<Bitmap> bitmapList = new ArrayList<>();
        for (int i = 0; i < totalThumbs; i++) {
            bitmapList.add(null);
        }
        List<BlurItem> blurList = new ArrayList<>();
        for (int i = 0; i < totalThumbs; i++) {
            // Empty-path placeholders; a slot whose load fails keeps this one and is stripped in
            // onImagesBatchLoaded.
            blurList.add(new BlurItem("", false, false));
        }
        for (int i = 0; i < totalThumbs; i++) {
            int index = i;
            ImageLoader.load(this, pathList.get(index).getPath(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap, String pathSuccess) {
                    runOnUiThread(() -> {
                        // Both counters rise together, but only numberSuccess is scoped to this
                        // batch.
                        successCount++;
                        numberSuccess.element++;
                        bitmapList.set(index, bitmap);
                        blurList.set(index, new BlurItem(pathList.get(index).getPath(), false, false));
                        onImagesBatchLoaded(numberSuccess.element, totalThumbs, isReset, blurList, bitmapList, pathList);
                    });
                }

                @Override
                public void onFailed(String pathFailed) {
                    runOnUiThread(() -> {
                        // The failed path is recorded so the completion check in
                        // onImagesBatchLoaded still reaches the batch size.
                        selectedItems.add(new PhotoPath(pathList.get(index).getPath(), false));
                        onImagesBatchLoaded(numberSuccess.element, totalThumbs, isReset, blurList, bitmapList, pathList);
                    });
                }

                @Override
                public void onSuccessAt(Bitmap bitmap, String path, int index) {
                    // Delegates to the interface's default implementation, which Kotlin interfaces
                    // expose to Java through DefaultImpls.
                    ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, index);
                }
            });
        }
    }

    /**
     * Used by onBackPressed when the blur panel is open: shows the main bar, closes the panels,
     * then asks the blur panel to cancel its selection.
     */
    public final void onBlurPanelRequested() {
        ViewExtensions.beVisible(findViewById(R.id.bottomView));
        hideToolPanels();
        ((BlurLibView) findViewById(R.id.blurLibView)).cancelSelection();
    }

    public final void onTextEditDone() {
        hideAllPanels();
    }

    /**
     * Leaves filter mode: the filter library and both item menus are removed, the main bar is
     * shown and all selections are cleared.
     */
    public final void showMainMenu() {
        ViewExtensions.beGone(findViewById(R.id.filterItemLibViewV3));
        ViewExtensions.beVisible(findViewById(R.id.bottomView));
        ViewExtensions.beGone(findViewById(R.id.bottomItemView));
        ViewExtensions.beGone(findViewById(R.id.bottomItemViewScrapbook));
        ((TemplateViewV3) findViewById(R.id.templateViewV3)).unSelectAll();
    }

    /**
     * Closes the eight tool panels of the main bar, clears its highlight and drops the template
     * view's edit focus. It leaves the item menus, the filter library and the seek bar as they
     * are, which is why the edit handlers hide those themselves.
     */
    public final void hideToolPanels() {
        ViewExtensions.beGone(findViewById(R.id.templateLibView));
        ViewExtensions.beGone(findViewById(R.id.patternLibView));
        ViewExtensions.beGone(findViewById(R.id.blurLibView));
        ViewExtensions.beGone(findViewById(R.id.borderLibView));
        ViewExtensions.beGone(findViewById(R.id.tattooCategoryView));
        ViewExtensions.beGone(findViewById(R.id.tattooView));
        ViewExtensions.beGone(findViewById(R.id.frameLibView));
        ViewExtensions.beGone(findViewById(R.id.llAddImage));
        ((BottomView) findViewById(R.id.bottomView)).reset();
        ((TemplateViewV3) findViewById(R.id.templateViewV3)).clearEditFocus();
    }

    /**
     * Returns from the sticker grid to the category list: the main bar is shown with STICKER
     * highlighted, and the category list is refreshed as it reappears.
     */
    public final void showStickerPanel() {
        BottomView bottomView = findViewById(R.id.bottomView);
        ViewExtensions.beVisible(bottomView);
        bottomView.reset();
        ViewExtensions.beGone(findViewById(R.id.tattooView));
        ((TemplateViewV3) findViewById(R.id.templateViewV3)).clearEditFocus();
        bottomView.setSelectedView(EditMenuType.STICKER, true);
        TattooCategoryView tattooCategoryView = findViewById(R.id.tattooCategoryView);
        ViewExtensions.beVisible(tattooCategoryView);
        tattooCategoryView.refresh();
    }

    /**
     * Full reset to the main bar: every panel, both item menus, the filter library and the seek
     * bar are hidden. Unlike hideAllPanels it resets the scrapbook menu's highlight and deselects
     * everything on the template.
     */
    public final void resetEditorPanels() {
        BottomView bottomView = findViewById(R.id.bottomView);
        bottomView.reset();
        BottomView bottomItemViewScrapbook = findViewById(R.id.bottomItemViewScrapbook);
        bottomItemViewScrapbook.reset();
        ((TemplateViewV3) findViewById(R.id.templateViewV3)).unSelectAll();
        ViewExtensions.beGone(findViewById(R.id.templateLibView));
        ViewExtensions.beGone(findViewById(R.id.patternLibView));
        ViewExtensions.beGone(findViewById(R.id.blurLibView));
        ViewExtensions.beGone(findViewById(R.id.borderLibView));
        ViewExtensions.beGone(findViewById(R.id.tattooCategoryView));
        ViewExtensions.beGone(findViewById(R.id.tattooView));
        ViewExtensions.beGone(findViewById(R.id.frameLibView));
        ViewExtensions.beGone(findViewById(R.id.llAddImage));
        ViewExtensions.beVisible(bottomView);
        ViewExtensions.beGone(findViewById(R.id.bottomItemView));
        ViewExtensions.beGone(bottomItemViewScrapbook);
        ViewExtensions.beGone(findViewById(R.id.filterItemLibViewV3));
        ViewExtensions.beGone(findViewById(R.id.seekBar));
    }

    /**
     * Hides only the seek bar and clears the highlight of both item menus; panels stay as they
     * are.
     */
    public final void hideSeekBarPanel() {
        ViewExtensions.beGone(findViewById(R.id.seekBar));
        ((BottomView) findViewById(R.id.bottomItemView)).reset();
        ((BottomView) findViewById(R.id.bottomItemViewScrapbook)).reset();
    }

    /**
     * Same visible end state as resetEditorPanels, with only the main bar shown, but it resets
     * bottomItemView instead of the scrapbook menu and leaves the template's selection in place.
     */
    public final void hideAllPanels() {
        BottomView bottomView = findViewById(R.id.bottomView);
        bottomView.reset();
        BottomView bottomItemView = findViewById(R.id.bottomItemView);
        bottomItemView.reset();
        ViewExtensions.beGone(findViewById(R.id.templateLibView));
        ViewExtensions.beGone(findViewById(R.id.patternLibView));
        ViewExtensions.beGone(findViewById(R.id.blurLibView));
        ViewExtensions.beGone(findViewById(R.id.borderLibView));
        ViewExtensions.beGone(findViewById(R.id.tattooCategoryView));
        ViewExtensions.beGone(findViewById(R.id.tattooView));
        ViewExtensions.beGone(findViewById(R.id.frameLibView));
        ViewExtensions.beGone(findViewById(R.id.llAddImage));
        ViewExtensions.beVisible(bottomView);
        ViewExtensions.beGone(bottomItemView);
        ViewExtensions.beGone(findViewById(R.id.bottomItemViewScrapbook));
        ViewExtensions.beGone(findViewById(R.id.filterItemLibViewV3));
        ViewExtensions.beGone(findViewById(R.id.seekBar));
    }

    /**
     * Prepares and starts a save. An open blur panel first confirms its current choice, and
     * everything is deselected before the template is drawn. With no pieces only an error toast
     * appears, and if PermissionHelper reports no permission nothing more happens here.
     */
    public final void onSaveRequested() {
        BlurLibView blurLibView = findViewById(R.id.blurLibView);
        if (ViewExtensions.isVisible(blurLibView)) {
            blurLibView.confirmSelection();
        }
        TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
        templateView.unSelectAll();
        if (templateView.getPieceCount() <= 0) {
            ToastUtils.show(this, R.string.msg_save_error, 2);
        } else {
            pendingSharePath = null;
            if (PermissionHelper.hasPermission(this)) {
                // The capture runs 100 ms later on the current thread's Handler rather than at
                // once.
                new Handler().postDelayed(this::startShareFlow, 100L);
            }
        }
    }

    /**
     * captureTemplateBitmap is called twice, so MyApplication and the save task each get their own
     * newly drawn bitmap.
     */
    private void startShareFlow() {
        MyApplication.getInstance().setBitmap(captureTemplateBitmap());
        SaveImageTask task = new SaveImageTask(this, captureTemplateBitmap(), this::onImageSaved);
        loadTask = task;
        task.execute();
    }

    /**
     * Each press first clears the main bar highlight, all selections and the seek bar, then closes
     * the first visible panel in the fixed order below and stops. Only when none is open does the
     * screen close. Blur goes through onBlurPanelRequested so its choice is cancelled, and the
     * sticker view falls back to the category list.
     */
    @Override
    public void onBackPressed() {
        ((BottomView) findViewById(R.id.bottomView)).reset();
        ((TemplateViewV3) findViewById(R.id.templateViewV3)).unSelectAll();
        ViewExtensions.beGone(findViewById(R.id.seekBar));
        TemplateLibViewV3 templateLibView = findViewById(R.id.templateLibView);
        if (ViewExtensions.isVisible(templateLibView)) {
            ViewExtensions.beGone(templateLibView);
            return;
        }
        PatternLibView patternLibView = findViewById(R.id.patternLibView);
        if (ViewExtensions.isVisible(patternLibView)) {
            ViewExtensions.beGone(patternLibView);
            return;
        }
        if (ViewExtensions.isVisible(findViewById(R.id.blurLibView))) {
            onBlurPanelRequested();
            return;
        }
        BorderLibView borderLibView = findViewById(R.id.borderLibView);
        if (ViewExtensions.isVisible(borderLibView)) {
            ViewExtensions.beGone(borderLibView);
            return;
        }
        TattooCategoryView tattooCategoryView = findViewById(R.id.tattooCategoryView);
        if (ViewExtensions.isVisible(tattooCategoryView)) {
            ViewExtensions.beGone(tattooCategoryView);
            return;
        }
        if (ViewExtensions.isVisible(findViewById(R.id.tattooView))) {
            showStickerPanel();
            return;
        }
        FrameForCollageLibView frameLibView = findViewById(R.id.frameLibView);
        if (ViewExtensions.isVisible(frameLibView)) {
            ViewExtensions.beGone(frameLibView);
            return;
        }
        BottomView bottomItemViewScrapbook = findViewById(R.id.bottomItemViewScrapbook);
        if (ViewExtensions.isVisible(bottomItemViewScrapbook)) {
            ViewExtensions.beGone(bottomItemViewScrapbook);
            return;
        }
        BottomView bottomItemView = findViewById(R.id.bottomItemView);
        if (ViewExtensions.isVisible(bottomItemView)) {
            ViewExtensions.beGone(bottomItemView);
            return;
        }
        FilterItemLibViewV2 filterItemLibView = findViewById(R.id.filterItemLibViewV3);
        if (ViewExtensions.isVisible(filterItemLibView)) {
            ViewExtensions.beGone(filterItemLibView);
            return;
        }
        // Reached only when no panel or menu above was visible.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (loadTask != null) {
            // Passing true asks the task to interrupt its worker if it is still saving.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        // Replays the share screen for a save whose path is still pending; onImageSaved clears the
        // path as soon as it opens the share screen itself, so this only acts if the fields are
        // still set when the screen resumes.
        if (adView != null) {
            adView.resume();
        }
        String path = pendingSharePath;
        if (path != null && pendingShareAd) {
            Intent share = new Intent(this, ShareActivity.class);
            share.putExtra("EXTRA_PATH", path);
            startActivity(share);
            AdManager.getInstance().showAd(() -> {
            });
            pendingSharePath = null;
            pendingShareAd = false;
        }
        super.onResume();
    }

    public final void showProgressBar() {
        ProgressBar progressLoading = findViewById(R.id.progressLoading);
        ViewExtensions.beVisible(progressLoading);
    }

    /**
     * Registers a callback with the template view. Each report of a piece's bitmap, filter index
     * and filter type loads that bitmap into slot 0 of the filter library, selects the matching
     * filter and refreshes its preview.
     */
    public final void setupFilterCallback() {
        ((TemplateViewV3) findViewById(R.id.templateViewV3)).reportPieceState((bitmap, index, filterType) -> {
            FilterItemLibViewV2 filterItemLibView = findViewById(R.id.filterItemLibViewV3);
            filterItemLibView.setResultBitmap(bitmap, 0);
            filterItemLibView.selectFilter(index, filterType);
            filterItemLibView.refreshPreview();
            return Unit.INSTANCE;
        });
    }

    /**
     * Two nested calls: the scrapbook's filter index is asked for first, and only inside its
     * callback is the scrapbook bitmap loaded and given to the filter library at that index.
     */
    public final void setupScrapbookCallback() {
        TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
        templateView.getScrapbookFilterIndex(index -> {
            templateView.loadScrapbookFilter(bitmap -> {
                ((FilterItemLibViewV2) findViewById(R.id.filterItemLibViewV3)).setResultBitmap(bitmap, index);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * A sticker with resource id 0 is decoded from its path in the background with a progress bar;
     * any other is drawn from its drawable resource here, at the drawable's intrinsic size.
     * Exceptions on the resource path are caught by the outer try and only printed.
     */
    public final void loadTattoo(TattooModel tattooModel) {
        try {
            if (tattooModel.getResId() == 0) {
                showProgressBar();
                ImageLoader.load(this, tattooModel.getPath(), new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onFailed(String pathFailed) {
                        runOnUiThread(() -> {
                            hideProgressBar();
                            ToastUtils.show(CollageActivityV3.this, R.string.msg_photo_has_problem, 2);
                        });
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap, String pathSuccess) {
                        runOnUiThread(() -> {
                            hideProgressBar();
                            // A successful callback with a null bitmap only hides the progress
                            // bar.
                            if (bitmap == null) {
                                return;
                            }
                            // The outer try does not cover this code, because it runs later on the
                            // UI thread; it needs its own catch.
                            try {
                                ((TemplateViewV3) findViewById(R.id.templateViewV3)).addSticker(bitmap, () -> {
                                    ViewExtensions.beGone(findViewById(R.id.bottomItemViewScrapbook));
                                    ViewExtensions.beGone(findViewById(R.id.bottomItemView));
                                    ViewExtensions.beVisible(findViewById(R.id.bottomView));
                                    hideAllPanels();
                                    return Unit.INSTANCE;
                                });
                            } catch (Exception e) {
                                runOnUiThread(() -> {
                                    ToastUtils.show(CollageActivityV3.this, R.string.msg_photo_has_problem, 2);
                                    e.printStackTrace();
                                });
                            }
                        });
                    }

                    @Override
                    public void onSuccessAt(Bitmap bitmap, String path, int index) {
                        ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, index);
                    }
                });
                return;
            }
            Drawable drawable = AppCompatResources.getDrawable(this, tattooModel.getResId());
            Bitmap bitmap;
            // A missing drawable gives a null bitmap and the method returns without adding a
            // sticker.
            if (drawable == null) {
                bitmap = null;
            } else {
                // A drawable with no intrinsic size reports -1, which makes the bitmap conversion
                // throw; the outer catch only prints that exception.
                bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
            }
            if (bitmap == null) {
                return;
            }
            ((TemplateViewV3) findViewById(R.id.templateViewV3)).addSticker(bitmap, () -> {
                ViewExtensions.beGone(findViewById(R.id.bottomItemViewScrapbook));
                ViewExtensions.beGone(findViewById(R.id.bottomItemView));
                ViewExtensions.beVisible(findViewById(R.id.bottomView));
                hideAllPanels();
                return Unit.INSTANCE;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the new image and replaces whichever is selected: a scrapbook item, in which case
     * the filter library gets the new bitmap at the reported index and the scrapbook callback is
     * set again, or otherwise the selected piece together with its path.
     */
    public final void replaceImageFromPath(String path) {
        showProgressBar();
        ImageLoader.load(this, path, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailed(String pathFailed) {
                runOnUiThread(() -> {
                    hideProgressBar();
                    ToastUtils.show(CollageActivityV3.this, R.string.msg_photo_has_problem, 2);
                });
            }

            @Override
            public void onSuccess(Bitmap bitmap, String pathSuccess) {
                runOnUiThread(() -> {
                    hideProgressBar();
                    // A null bitmap hides the progress bar and changes nothing, with no message.
                    if (bitmap != null) {
                        try {
                            TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
                            templateView.checkScrapbookSelected(isScrapbook -> {
                                if (isScrapbook) {
                                    templateView.replaceScrapbookBitmap(bitmap, index -> {
                                        ((FilterItemLibViewV2) findViewById(R.id.filterItemLibViewV3)).setResultBitmap(bitmap, index);
                                        setupScrapbookCallback();
                                        return Unit.INSTANCE;
                                    });
                                } else {
                                    templateView.replacePieceBitmap(bitmap, path);
                                }
                                return Unit.INSTANCE;
                            });
                        } catch (Exception e) {
                            ToastUtils.show(CollageActivityV3.this, R.string.msg_photo_has_problem, 2);
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccessAt(Bitmap bitmap, String path, int index) {
                ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, index);
            }
        });
    }

    /**
     * Decodes one photo and adds it as a scrapbook item. On failure the edit focus is cleared
     * before the toast; a null bitmap hides the progress bar and adds nothing.
     */
    public final void createScrapbookBitmap(String path) {
        showProgressBar();
        ImageLoader.load(this, path, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailed(String pathFailed) {
                runOnUiThread(() -> {
                    hideProgressBar();
                    ((TemplateViewV3) findViewById(R.id.templateViewV3)).clearEditFocus();
                    ToastUtils.show(CollageActivityV3.this, R.string.msg_photo_has_problem, 2);
                });
            }

            @Override
            public void onSuccess(Bitmap bitmap, String pathSuccess) {
                runOnUiThread(() -> {
                    hideProgressBar();
                    if (bitmap != null) {
                        try {
                            ((TemplateViewV3) findViewById(R.id.templateViewV3)).addScrapbookEdit(bitmap, path, () -> {
                                // The first callback switches back to the main bar 100 ms later
                                // rather than at once.
                                new Handler().postDelayed(() -> {
                                    ViewExtensions.beGone(findViewById(R.id.bottomItemViewScrapbook));
                                    ViewExtensions.beGone(findViewById(R.id.bottomItemView));
                                    ViewExtensions.beVisible(findViewById(R.id.bottomView));
                                }, 100L);
                                return Unit.INSTANCE;
                            }, (bitmapCrop, index) -> {
                                ViewExtensions.beGone(findViewById(R.id.bottomView));
                                ViewExtensions.beGone(findViewById(R.id.bottomItemView));
                                ((FilterItemLibViewV2) findViewById(R.id.filterItemLibViewV3))
                                        .setResultBitmap(bitmapCrop, index);
                                setupScrapbookCallback();
                                hideAllPanels();
                                ((TemplateViewV3) findViewById(R.id.templateViewV3)).selectScrapbook();
                                ViewExtensions.beVisible(findViewById(R.id.bottomItemViewScrapbook));
                                return Unit.INSTANCE;
                            });
                        } catch (Exception e) {
                            ToastUtils.show(CollageActivityV3.this, R.string.msg_photo_has_problem, 2);
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onSuccessAt(Bitmap bitmap, String path, int index) {
                ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, index);
            }
        });
    }

    /**
     * Draws the template view at its current size into a new ARGB_8888 bitmap, 4 bytes per pixel,
     * so a 1080 x 1080 view takes 4,665,600 bytes. A width or height of 0 makes createBitmap throw
     * IllegalArgumentException.
     */
    public final Bitmap captureTemplateBitmap() {
        TemplateViewV3 templateView = findViewById(R.id.templateViewV3);
        Bitmap bitmap = Bitmap.createBitmap(templateView.getWidth(), templateView.getHeight(), Bitmap.Config.ARGB_8888);
        templateView.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this screen; every view id used above belongs to it.
        return R.layout.activity_collage_v3;
    }

    @Override
    public Class<TemplateViewModel> getViewModelClass() {
        // View model type this screen is bound to through BaseActivityV3.
        return TemplateViewModel.class;
    }
}
