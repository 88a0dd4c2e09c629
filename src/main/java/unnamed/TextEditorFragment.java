/*
 * Runs a text-sticker editing panel on top of a photo-editing screen, with an edit box, a
 * horizontal strip of controls and a swipe-locked pager of style pages. All of them feed one
 * TextStickerModel, which is handed to the activity-scoped EditorViewModel. observeViewModel
 * builds the strip and pager, then subscribes to the view model's LiveData streams. Each style
 * stream writes one property into textModel and sends it back through pushTextModel, which does
 * nothing until isTextVisible is true. Text events switch between the typing state (showEditor)
 * and the control state (resetEditorState). The Companion keeps one static instance and finds it
 * by TAG.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.text.StringsKt;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.api.model.preset.TextPreset;
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity;
import com.dorvetor.photoframe.ui.activities.edit.edit.EditorActivity;
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity;
import com.dorvetor.photoframe.ui.activities.edit.freestyle.FreeStyleActivity;
import com.dorvetor.photoframe.ui.activities.base.activity.FunctionObserver;
import com.dorvetor.photoframe.ui.activities.edit.mirror.MirrorActivity;
import com.xiaopo.flying.sticker.model.ColorGradient;
import com.xiaopo.flying.sticker.model.PresetModel;
import com.xiaopo.flying.sticker.model.TextStickerModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Extends ApiHelper with TextViewModel as its own view model and FragmentTextEditorBinding as its
 * view binding, which getViewModelClass and createBinding supply. Listeners are attached in
 * setupToolbar and observers in observeViewModel, and both read views through getBindingView, so
 * they must run after the binding exists.
 */
public final class TextEditorFragment extends ApiHelper<TextViewModel, FragmentTextEditorBinding> {

    /**
     * The one shared fragment managed by the Companion. showFragment creates it only while this is
     * null, dismissFragment shows it again, and clearInstance sets it back to null.
     */
    public static TextEditorFragment instance;
    public static final Companion Companion = new Companion(null);
    /**
     * Serves as both the fragment tag and the back stack name in showFragment, and as the lookup
     * key in removeFragment and isFragmentVisible.
     */
    public static final String TAG = TextEditorFragment.class.getSimpleName();
    public ContentLoadingProgressBar progressBar;
    /**
     * Created in observeViewModel only when a context is available. hideEditor and saveText select
     * item 2 through it, and they skip that step while it is null.
     */
    public TextControlAdapter adapter;
    /**
     * Holds one page for each control whose hasPage() is true, in list order. The font control
     * selects index 0, resetEditorState selects 1 and the preset control selects 2.
     */
    public TextControlPagerAdapter pagerAdapter;
    /**
     * Becomes true once the model is handed to addTextSticker, and is then overwritten by each
     * text event's isSelected. pushTextModel sends nothing while it is false, and saveText
     * animates the sticker only when it is false.
     */
    public boolean isTextVisible;
    /**
     * Starts at 0. adjustHeight computes it from the laid-out views the first time the root has a
     * height, then reuses it. A result that is zero or negative is recomputed on the next call.
     */
    public float keyboardHeight;
    /**
     * Resolves to the binding's recyclerControl on the first getRecyclerView call, so it must not
     * be read before the binding is inflated.
     */
    public final Lazy recyclerView;
    /**
     * Filled in observeViewModel with controls of ids 0 to 4, which ControlClickListener switches
     * on. The same list, filtered by hasPage, feeds the pager.
     */
    public List textControls;
    /**
     * The working model for the sticker being edited. Text events replace it with the event's
     * model or a fresh one, while the style observers and applyPreset change it in place.
     */
    public TextStickerModel textModel;

    /**
     * Only prepares fields. No view is touched here, because the binding is inflated later through
     * createBinding.
     */
    public TextEditorFragment() {
        // Supplies the lazy recyclerView field. invoke reads recyclerControl from the binding at
        // the moment the value is first requested.
        final class RecyclerViewProvider extends Lambda implements Function0 {
            public RecyclerViewProvider() {
                super(0);
            }

            @Override
            public final RecyclerView invoke() {
                RecyclerView recycler = TextEditorFragment.this.getBindingView().recyclerControl;
                return recycler;
            }
        }
        // LazyKt.lazy with a single argument uses the synchronized mode, so the provider runs once
        // and later reads return the cached RecyclerView.
        recyclerView = LazyKt.lazy(new RecyclerViewProvider());
        textControls = new ArrayList<>();
        textModel = new TextStickerModel();
    }

    /**
     * Static forwarding helpers, up to access$applyPreset. Each one reads, writes or calls the
     * named member of the given fragment and adds no logic. The local callback classes below reach
     * the fragment's state through them.
     */
    public static final void access$confirmText(TextEditorFragment fragment) {
        fragment.confirmText();
    }

    public static final void access$adjustHeight(TextEditorFragment fragment) {
        fragment.adjustHeight();
    }

    /**
     * Class-level accessors for TAG and instance. The Companion uses them to read and replace the
     * shared fragment.
     */
    public static final String access$getTAG$cp() {
        return TAG;
    }

    public static final TextEditorFragment access$getInstance$cp() {
        return instance;
    }

    public static final TextStickerModel access$getTextModel$p(TextEditorFragment fragment) {
        return fragment.textModel;
    }

    public static final void access$hideTextPager(TextEditorFragment fragment) {
        fragment.hideTextPager();
    }

    public static final boolean access$isTextVisible$p(TextEditorFragment fragment) {
        return fragment.isTextVisible;
    }

    public static final void access$showEditor(TextEditorFragment fragment) {
        fragment.showEditor();
    }

    public static final void access$setTextVisible$p(TextEditorFragment fragment, boolean visible) {
        fragment.isTextVisible = visible;
    }

    public static final void access$applyTypeface(TextEditorFragment fragment) {
        fragment.applyTypeface();
    }

    public static final void access$setInstance$cp(TextEditorFragment fragment) {
        instance = fragment;
    }

    public static final void access$setTextModel$p(TextEditorFragment fragment, TextStickerModel model) {
        fragment.textModel = model;
    }

    public static final void access$applyPreset(TextEditorFragment fragment, Bitmap bitmap, TextPreset textPreset) {
        fragment.applyPreset(bitmap, textPreset);
    }

    /**
     * Back and close both call hideEditor, which closes the editor without copying the typed text
     * into the model.
     */
    public static final void onBackClick(TextEditorFragment fragment, View view) {
        fragment.hideEditor();
    }

    /**
     * The save button is shown only while the content panel is visible and the box holds text, as
     * kept by showEditor and the TextWatcher in setupToolbar.
     */
    public static final void onSaveClick(TextEditorFragment fragment, View view) {
        fragment.saveText();
    }

    public static final void onCloseClick(TextEditorFragment fragment, View view) {
        fragment.hideEditor();
    }

    // Swallows clicks so they do not reach the views below
    public static final void onContentClick(View view) {}

    public static final void onFlContentClick(View view) {}

    /**
     * Bit 0 of mask marks animate as omitted, in which case false is used. For example, mask 1
     * always calls applyTextModel(false), whatever animate holds.
     */
    public static void applyTextModel$default(TextEditorFragment fragment, boolean animate, int mask, Object marker) {
        fragment.applyTextModel((mask & 1) != 0 ? false : animate);
    }

    /**
     * Gives the edit box focus and puts the cursor after the last character, so typing continues
     * the existing text. showEditor posts this so it runs after the visibility changes. When
     * getText() is null the selection is left alone.
     */
    public static final void focusEditTextAtEnd(TextEditorFragment fragment) {
        fragment.getBindingView().edtContent.requestFocus();
        CharSequence text = fragment.getBindingView().edtContent.getText();
        if (text != null) {
            int length = text.length();
            fragment.getBindingView().edtContent.setSelection(length);
        }
    }

    /**
     * With bit 0 of mask set, byKeyboard becomes false, so resetEditorState ends by calling
     * adjustHeight instead of setting the editor height to 0.
     */
    public static void resetEditorState$default(TextEditorFragment fragment, boolean byKeyboard, int mask, Object marker) {
        fragment.resetEditorState((mask & 1) != 0 ? false : byKeyboard);
    }

    /**
     * With bit 0 of mask set, resetListener becomes true. Every observer below passes false with
     * mask 1, so each of their pushes runs with resetListener true.
     */
    public static void pushTextModel$default(TextEditorFragment fragment, boolean resetListener, int mask, Object marker) {
        fragment.pushTextModel((mask & 1) != 0 ? true : resetListener);
    }

    /**
     * An empty box closes the editor without adding a sticker, and any text saves it. This runs
     * from the back-keyboard callback and from a true value on getConfirmText.
     */
    public final void confirmText() {
        if (TextUtils.isEmpty(getBindingView().edtContent.getText())) {
            hideEditor();
        } else {
            saveText();
        }
    }

    /**
     * Leaves the typing state without saving. It closes the editor in the view model, closes the
     * colour picker, clears the preset id, selects control 2, and resets the panel with byKeyboard
     * true, which sets the editor height to 0.
     */
    public final void hideEditor() {
        EditorViewModel editorViewModel = getEditorViewModel();
        if (editorViewModel != null) {
            editorViewModel.closeTextEditor(true);
        }
        // Each getEditorViewModel call builds a provider on the same activity, so all three calls
        // reach the same EditorViewModel instance.
        EditorViewModel pickerViewModel = getEditorViewModel();
        if (pickerViewModel != null) {
            pickerViewModel.showColorPicker(false, 0);
        }
        EditorViewModel presetViewModel = getEditorViewModel();
        if (presetViewModel != null) {
            presetViewModel.setPresetId(null);
        }
        TextControlAdapter textControlAdapter = this.adapter;
        if (textControlAdapter != null) {
            textControlAdapter.selectItem(2);
        }
        resetEditorState(true);
    }

    /**
     * Tells the view model how much height the editor panel takes. For example, with a root height
     * of 2000 px, an flContent height of 600 px and a density of 3, 60 dp is 180 px, so
     * keyboardHeight becomes 2000 - 600 - 180 = 1220. Before layout the root height is 0 and
     * nothing is sent.
     */
    public final void adjustHeight() {
        if (this.keyboardHeight > 0.0F) {
            EditorViewModel editorViewModel = getEditorViewModel();
            if (editorViewModel != null) {
                editorViewModel.setEditorHeight(this.keyboardHeight);
            }
        } else if (getBindingView().rootLayout.getHeight() > 0) {
            // Uses the system display metrics to convert the 60 dp margin, with unit 1 meaning dp.
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // Space above the control bar, minus a 60dp margin
            this.keyboardHeight = getBindingView().rootLayout.getHeight() - getBindingView().flContent.getHeight()
                    - TypedValue.applyDimension(1, 60.0F, displayMetrics);
            EditorViewModel editorViewModel = getEditorViewModel();
            if (editorViewModel != null) {
                editorViewModel.setEditorHeight(this.keyboardHeight);
            }
        }
    }

    /**
     * Inflates the layout with the fragment's own inflater and no parent. Attaching the view is
     * left to the caller of createBinding.
     */
    @Override
    public FragmentTextEditorBinding createBinding() {
        return FragmentTextEditorBinding.inflate(getLayoutInflater());
    }

    /** The host screen's text model (null once the fragment has left its screen). */
    public final EditorViewModel getEditorViewModel() {
        // ViewModelProvider keyed by the activity returns the same EditorViewModel that the
        // activity and its other fragments use. This shared instance is how the panel talks to the
        // canvas.
        FragmentActivity activity = getActivity();
        return activity != null ? new ViewModelProvider(activity).get(EditorViewModel.class) : null;
    }

    /**
     * Hides the style pager and closes the colour picker. Every caller runs this before switching
     * page or state, so a picker opened for one page does not stay over another.
     */
    public final void hideTextPager() {
        ViewPager2 viewPager2 = getBindingView().viewPagerText;
        AnimUtils.hide(viewPager2);
        EditorViewModel editorViewModel = getEditorViewModel();
        if (editorViewModel != null) {
            editorViewModel.showColorPicker(false, 0);
        }
    }

    /**
     * When getText() is empty, setHint receives the preset's getText() if that is non-empty, otherwise the
     * tap-to-edit string. The model then goes to addTextSticker, and isTextVisible becomes true.
     */
    public final void applyTextModel(boolean animate) {
        if (TextUtils.isEmpty(textModel.getText())) {
            PresetModel presetModel = textModel.getPreset();
            if (TextUtils.isEmpty(presetModel != null ? presetModel.getText() : null)) {
                TextStickerModel model = textModel;
                String hint = getString(R.string.text_tap_to_edit);
                model.setHint(hint);
            } else {
                TextStickerModel model = textModel;
                PresetModel currentPreset = model.getPreset();
                String hint = currentPreset != null ? currentPreset.getText() : null;
                if (hint == null) {
                    hint = getString(R.string.text_tap_to_edit);
                }
                model.setHint(hint);
            }
        }
        // When the activity is gone the model is not handed over, but isTextVisible still becomes
        // true, and later pushes then try updateTextSticker.
        EditorViewModel editorViewModel = getEditorViewModel();
        if (editorViewModel != null) {
            editorViewModel.addTextSticker(textModel, animate);
        }
        isTextVisible = true;
    }

    /**
     * The panel is reset first. The typed text is set before applyTextModel hands the model over,
     * so the sticker carries it.
     */
    public final void saveText() {
        TextControlAdapter textControlAdapter = this.adapter;
        if (textControlAdapter != null) {
            textControlAdapter.selectItem(2);
        }
        resetEditorState(false);
        TextStickerModel model = textModel;
        AppCompatEditText appCompatEditText = getBindingView().edtContent;
        model.setText(String.valueOf(appCompatEditText.getText()));
        textModel.setText(String.valueOf(getBindingView().edtContent.getText()));
        // A sticker that is not shown yet is added with animation, and one that is already visible
        // is handed over again without animation.
        applyTextModel(!isTextVisible);
    }

    /**
     * Switches to the typing state. The back button, edit box and content panel are shown, the
     * save button appears only if there is text, and the control bar and flContent are put away.
     */
    public final void showEditor() {
        AppCompatImageView appCompatImageView = getBindingView().imageBackText;
        AnimUtils.show(appCompatImageView);
        AppCompatImageView appCompatImageView2 = getBindingView().imageSaveText;
        AnimUtils.showIf(appCompatImageView2, !TextUtils.isEmpty(getBindingView().edtContent.getText()));
        AppCompatEditText appCompatEditText = getBindingView().edtContent;
        AnimUtils.show(appCompatEditText);
        ConstraintLayout constraintLayout = getBindingView().clContent;
        AnimUtils.show(constraintLayout);
        LinearLayout linearLayout = getBindingView().llControl;
        AnimUtils.hide(linearLayout);
        LinearLayout linearLayout2 = getBindingView().flContent;
        AnimUtils.invisible(linearLayout2);
        // updateBackground reads llControl's visibility, so it must run after the show and hide
        // calls above for the dim backdrop to match the new state.
        updateBackground();
        hideTextPager();
        // Posting delays the focus and cursor placement until the edit box has been shown and laid
        // out.
        getBindingView().edtContent.post(() -> focusEditTextAtEnd(this));
    }

    /**
     * Switches to the control state: typing views are hidden, and the control bar, flContent and
     * the style pager are shown. byKeyboard true reports an editor height of 0, and false reports
     * the height from adjustHeight.
     */
    public final void resetEditorState(boolean byKeyboard) {
        AppCompatImageView appCompatImageView = getBindingView().imageBackText;
        AnimUtils.hide(appCompatImageView);
        AppCompatImageView appCompatImageView2 = getBindingView().imageSaveText;
        AnimUtils.hide(appCompatImageView2);
        AppCompatEditText appCompatEditText = getBindingView().edtContent;
        AnimUtils.hide(appCompatEditText);
        ConstraintLayout constraintLayout = getBindingView().clContent;
        AnimUtils.hide(constraintLayout);
        LinearLayout linearLayout = getBindingView().llControl;
        AnimUtils.show(linearLayout);
        LinearLayout linearLayout2 = getBindingView().flContent;
        AnimUtils.show(linearLayout2);
        updateBackground();
        hideTextPager();
        // Page 1 is selected without a smooth scroll before the pager is shown again, so the pager
        // appears directly on that page.
        getBindingView().viewPagerText.setCurrentItem(1, false);
        ViewPager2 viewPager2 = getBindingView().viewPagerText;
        AnimUtils.show(viewPager2);
        // Control 2 reaches this method with byKeyboard false, while hideEditor passes true.
        if (byKeyboard) {
            EditorViewModel editorViewModel = getEditorViewModel();
            if (editorViewModel != null) {
                editorViewModel.setEditorHeight(0.0F);
            }
        } else {
            adjustHeight();
        }
    }

    @Override
    public Class getViewModelClass() {
        return TextViewModel.class;
    }

    /**
     * Passes the font path to FontLoader, and the callback puts the resulting typeface on the edit text.
     * Without a context nothing is loaded and the current typeface stays.
     */
    public final void applyTypeface() {
        Context context = getContext();
        if (context != null) {
            // The path is captured at request time so the callback can tell whether the model's
            // font changed while loading.
            final String path = textModel.getFontPath();
            final class TypefaceCallback extends Lambda implements Function1 {
                public TypefaceCallback() {
                    super(1);
                }

                public final void handle(Typeface typeface) {
                    // A typeface that arrives after another font was picked is dropped.
                    if (TextUtils.equals(path, textModel.getFontPath())) {
                        TextEditorFragment.this.getBindingView().edtContent.setTypeface(typeface);
                    }
                }

                @Override
                public Object invoke(Object value) {
                    handle((Typeface) value);
                    return Unit.INSTANCE;
                }
            }
            // Loading is asynchronous, so the edit box keeps its previous typeface until the
            // callback runs.
            FontLoader.loadAsync(context, path, new TypefaceCallback(), null);
        }
    }

    /**
     * A visibility of 0 is VISIBLE. While the control bar shows, the root is transparent; in the
     * typing state it gets the colour parsed from the string below.
     */
    public final void updateBackground() {
        View controls = getBindingView().llControl;
        if (controls.getVisibility() == 0) {
            getBindingView().rootLayout.setBackgroundColor(0);
        } else {
            getBindingView().rootLayout.setBackgroundColor(ColorParser.parseColor("#80000000"));
        }
    }

    /**
     * Sends the current model to the view model only while the sticker is visible. Style changes
     * made before then stay in textModel until applyTextModel hands the model over.
     */
    public final void pushTextModel(boolean resetListener) {
        if (isTextVisible) {
            EditorViewModel editorViewModel = getEditorViewModel();
            if (editorViewModel != null) {
                editorViewModel.updateTextSticker(textModel, false, true, resetListener);
            }
        }
    }

    /**
     * Attaches the click listeners, the text watcher and the back-keyboard callback. The
     * superclass setup runs first.
     */
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getBindingView().imageBackText.setOnClickListener(view -> onBackClick(this, view));
        getBindingView().imageSaveText.setOnClickListener(view -> onSaveClick(this, view));
        getBindingView().imageCloseText.setOnClickListener(view -> onCloseClick(this, view));
        AppCompatEditText appCompatEditText = getBindingView().edtContent;
        // Keeps the save button in step with the typed text. It shows only when the content panel
        // is visible and the text is non-empty, and it is hidden otherwise.
        appCompatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                View content = getBindingView().clContent;
                if (content.getVisibility() == 0) {
                    AppCompatImageView appCompatImageView = getBindingView().imageSaveText;
                    AnimUtils.showIf(appCompatImageView, !TextUtils.isEmpty(s));
                } else {
                    AppCompatImageView appCompatImageView2 = getBindingView().imageSaveText;
                    AnimUtils.hide(appCompatImageView2);
                }
            }
        });
        // rootLayout invokes this through setOnBackKeyboardCallback. It calls confirmText, so an
        // empty box closes the editor and a non-empty one saves the text.
        final class BackKeyboardCallback extends Lambda implements Function0 {
            public BackKeyboardCallback() {
                super(0);
            }

            public final void handle() {
                TextEditorFragment.access$confirmText(TextEditorFragment.this);
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }
        getBindingView().rootLayout.setOnBackKeyboardCallback(new BackKeyboardCallback());
        // Both content areas get no-op listeners, and flContent is also disabled, so taps on them
        // are not passed to the views beneath.
        getBindingView().clContent.setOnClickListener(view -> onContentClick(view));
        getBindingView().flContent.setOnClickListener(view -> onFlContentClick(view));
        getBindingView().flContent.setEnabled(false);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The instanceof checks run in order: CollageActivity gives 0, FrameActivity 1,
            // FreeStyleActivity 2, EditorActivity 3 and MirrorActivity 5. Any other activity gives
            // -1, and no branch yields 4.
            getViewModel().setScreenType(activity instanceof CollageActivity ? 0
                    : activity instanceof FrameActivity ? 1
                    : activity instanceof FreeStyleActivity ? 2
                    : activity instanceof EditorActivity ? 3 : activity instanceof MirrorActivity ? 5 : -1);
        }
        List list = textControls;
        // Each call of observeViewModel appends these five entries to textControls. Their ids, 0
        // to 4, are the values that ControlClickListener branches on.
        list.add(new TextControl(0, R.drawable.selector_ic_text_keyboard, R.string.txt_keyboard, true, false));
        list.add(new TextControl(1, R.drawable.selector_ic_text_font, R.string.txt_font, false, false, 24, null));
        list.add(new TextControl(2, R.drawable.selector_ic_text_style, R.string.txt_style, false, false, 24, null));
        list.add(new TextControl(3, R.drawable.selector_ic_text_preset, R.string.txt_preset, false, false, 24, null));
        list.add(new TextControl(4, R.drawable.selector_ic_text_add, R.string.txt_add, false, false, 8, null));
        // Without a context there is no adapter and no pager adapter, so taps on the strip do
        // nothing. The later observers are still attached.
        Context context = getContext();
        if (context != null) {
            List controls = textControls;
            final class ControlClickListener extends Lambda implements Function1 {
                public ControlClickListener() {
                    super(1);
                }

                /**
                 * Handles a tap on the strip. Id 0 opens typing, 1 shows page 0, 2 returns to the
                 * control state with page 1, 3 shows page 2, and 4 adds the sticker. Any other id
                 * does nothing.
                 */
                public final void handle(TextControl textControl) {
                    int type = textControl.getId();
                    if (type == 0) {
                        TextEditorFragment.access$showEditor(TextEditorFragment.this);
                        EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                        if (editorViewModel != null) {
                            // Sends the model with isTextVisible, so the view model can tell a
                            // sticker already on the canvas from one that is not yet added.
                            editorViewModel.updateTextSticker(TextEditorFragment.access$getTextModel$p(TextEditorFragment.this), true,
                                    TextEditorFragment.access$isTextVisible$p(TextEditorFragment.this), false);
                        }
                    } else if (type == 1) {
                        TextEditorFragment.access$hideTextPager(TextEditorFragment.this);
                        ConstraintLayout constraintLayout = TextEditorFragment.this.getBindingView().clContent;
                        AnimUtils.hide(constraintLayout);
                        TextEditorFragment.this.getBindingView().viewPagerText.setCurrentItem(0, false);
                        ViewPager2 viewPager2 = TextEditorFragment.this.getBindingView().viewPagerText;
                        AnimUtils.show(viewPager2);
                    } else if (type == 2) {
                        TextEditorFragment.resetEditorState$default(TextEditorFragment.this, false, 1, null);
                    } else if (type == 3) {
                        TextEditorFragment.access$hideTextPager(TextEditorFragment.this);
                        ConstraintLayout constraintLayout = TextEditorFragment.this.getBindingView().clContent;
                        AnimUtils.hide(constraintLayout);
                        TextEditorFragment.this.getBindingView().viewPagerText.setCurrentItem(2, false);
                        ViewPager2 viewPager2 = TextEditorFragment.this.getBindingView().viewPagerText;
                        AnimUtils.show(viewPager2);
                    } else if (type == 4) {
                        // Add control. If isPreset() is true, both offsets get 0 and setPreset gets
                        // false; otherwise the offsets get the random values below. Either way the
                        // model is then added with animation.
                        ConstraintLayout constraintLayout = TextEditorFragment.this.getBindingView().clContent;
                        AnimUtils.hide(constraintLayout);
                        if (TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).isPreset()) {
                            TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setOffsetX(0.0F);
                            TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setOffsetY(0.0F);
                            TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setPreset(false);
                        } else {
                            // Shift the new text by 5..15 in a random direction on each axis
                            Random.Default random = Random.Default;
                            boolean negativeX = random.nextInt(2) == 0;
                            boolean negativeY = random.nextInt(2) == 0;
                            if (negativeX) {
                                TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setOffsetX(-5.0F - random.nextFloat() * 10.0F);
                            } else {
                                TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setOffsetX(random.nextFloat() * 10.0F + 5.0F);
                            }
                            if (negativeY) {
                                TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setOffsetY(-5.0F - random.nextFloat() * 10.0F);
                            } else {
                                TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setOffsetY(random.nextFloat() * 10.0F + 5.0F);
                            }
                        }
                        // Goes through applyTextModel, so an empty text still gets the preset or
                        // tap-to-edit hint before the sticker is added.
                        TextEditorFragment.this.applyTextModel(true);
                    }
                }

                @Override
                public Object invoke(Object value) {
                    handle((TextControl) value);
                    return Unit.INSTANCE;
                }
            }
            ControlClickListener clickListener = new ControlClickListener();
            // The same textControls list backs the adapter, and ControlClickListener receives the
            // tapped TextControl.
            this.adapter = new TextControlAdapter(context, controls, clickListener);
            getRecyclerView().setAdapter(this.adapter);
            // Orientation 0 is horizontal and the layout is not reversed, so the controls sit in
            // one row in list order.
            getRecyclerView().setLayoutManager(new LinearLayoutManager(context, 0, false));
            RecyclerFixer.fix(getRecyclerView());
            // Only controls whose hasPage() is true get a pager page, kept in list order. The
            // setCurrentItem indices 0, 1 and 2 refer to this filtered list.
            Iterable allControls = (Iterable) textControls;
            Collection pageControls = new ArrayList<>();
            for (Object control : allControls) {
                if (((TextControl) control).hasPage()) {
                    pageControls.add(control);
                }
            }
            List pages = CollectionsKt.toList(pageControls);
            FragmentManager childFragmentManager = getChildFragmentManager();
            Lifecycle lifecycle = getLifecycle();
            this.pagerAdapter = new TextControlPagerAdapter(pages, childFragmentManager, lifecycle);
            getBindingView().viewPagerText.setAdapter(this.pagerAdapter);
            // Swiping is turned off, so the page changes only through the setCurrentItem calls
            // made from the control strip and resetEditorState.
            getBindingView().viewPagerText.setUserInputEnabled(false);
        }
        EditorViewModel editorForEvent = getEditorViewModel();
        if (editorForEvent != null) {
            LiveData textEvent = editorForEvent.getTextEvent();
            if (textEvent != null) {
                // Every observer is bound to the view lifecycle owner, so it stops when the
                // fragment's view is destroyed. observeViewModel must therefore run after the view
                // exists.
                LifecycleOwner owner = getViewLifecycleOwner();
                final class TextEventObserver extends Lambda implements Function1 {
                    public TextEventObserver() {
                        super(1);
                    }

                    /**
                     * Gives the edit box focus and moves the cursor to the end of the text, as
                     * focusEditTextAtEnd does.
                     */
                    public final void focusEditText(TextEditorFragment fragment) {
                        fragment.getBindingView().edtContent.requestFocus();
                        CharSequence text = fragment.getBindingView().edtContent.getText();
                        if (text != null) {
                            int length = text.length();
                            fragment.getBindingView().edtContent.setSelection(length);
                        }
                    }

                    /**
                     * An editing event shows the editor and adopts the event's model, or starts a
                     * fresh one. A selected event adopts its model and recomputes the height.
                     * isTextVisible then takes the event's isSelected value, so an editing-only
                     * event turns pushes off.
                     */
                    public final void handle(EditorViewModel.TextEvent event) {
                        if (event.isEditing()) {
                            TextEditorFragment.access$showEditor(TextEditorFragment.this);
                            if (event.getTextModel() != null) {
                                TextEditorFragment fragment = TextEditorFragment.this;
                                TextEditorFragment.access$setTextModel$p(fragment, event.getTextModel());
                                fragment.getBindingView().edtContent.setText(event.getTextModel().getText());
                                // A size of zero or less leaves the edit box with its previous
                                // size and typeface, and applyTypeface is skipped as well.
                                if (TextEditorFragment.access$getTextModel$p(fragment).getTextSize() > 0.0F) {
                                    fragment.getBindingView().edtContent.setTextSize(0, TextEditorFragment.access$getTextModel$p(fragment).getTextSize());
                                    TextEditorFragment.access$applyTypeface(fragment);
                                }
                            } else {
                                TextEditorFragment fragment = TextEditorFragment.this;
                                TextEditorFragment.access$setTextModel$p(fragment,
                                        new TextStickerModel());
                                TextStickerModel model = TextEditorFragment.access$getTextModel$p(fragment);
                                EditorViewModel fontViewModel = fragment.getEditorViewModel();
                                String fontPath;
                                // The assignment sits inside the condition: fontPath becomes the
                                // view model's default font, or an empty string when the view
                                // model or that default is null.
                                if (fontViewModel == null || (fontPath = fontViewModel.getDefaultFontPath()) == null) {
                                    fontPath = "";
                                }
                                model.setFontPath(fontPath);
                                fragment.getBindingView().edtContent.setText("");
                                Context fragmentContext = fragment.getContext();
                                if (fragmentContext != null) {
                                    // Unit 2 is sp. For example, 24sp at a scaled density of 3
                                    // gives 72 px, which goes to the model and, as pixels (unit 0), to
                                    // the edit text, so both use the same size.
                                    TextEditorFragment.access$getTextModel$p(fragment)
                                            .setTextSize(TypedValue.applyDimension(2, 24.0F,
                                            fragmentContext.getResources().getDisplayMetrics()));
                                    fragment.getBindingView().edtContent.setTextSize(0, TextEditorFragment.access$getTextModel$p(fragment).getTextSize());
                                    TextEditorFragment.access$applyTypeface(fragment);
                                }
                                EditorViewModel stickerViewModel = fragment.getEditorViewModel();
                                if (stickerViewModel != null) {
                                    // The fresh model is sent right away with isTextVisible-style
                                    // argument false, matching a sticker that is not yet on the
                                    // canvas.
                                    stickerViewModel.updateTextSticker(TextEditorFragment.access$getTextModel$p(fragment), true, false, false);
                                }
                            }
                            View content = TextEditorFragment.this.getBindingView().edtContent;
                            TextEditorFragment fragment = TextEditorFragment.this;
                            // As in showEditor, the focus is posted so it happens after the edit
                            // box is visible.
                            content.post(() -> focusEditText(fragment));
                        }
                        // Runs after the editing branch, so an event that is both editing and
                        // selected applies the model's text, size and typeface twice and also
                        // calls adjustHeight.
                        if (event.isSelected()) {
                            TextStickerModel model = event.getTextModel();
                            if (model != null) {
                                TextEditorFragment fragment = TextEditorFragment.this;
                                TextEditorFragment.access$setTextModel$p(fragment, model);
                                fragment.getBindingView().edtContent.setText(model.getText());
                                if (TextEditorFragment.access$getTextModel$p(fragment).getTextSize() > 0.0F) {
                                    fragment.getBindingView().edtContent.setTextSize(0, TextEditorFragment.access$getTextModel$p(fragment).getTextSize());
                                    TextEditorFragment.access$applyTypeface(fragment);
                                }
                            }
                            TextEditorFragment.access$adjustHeight(TextEditorFragment.this);
                        }
                        // Also runs for events that are neither editing nor selected, which sets
                        // isTextVisible to false without changing the views.
                        TextEditorFragment.access$setTextVisible$p(TextEditorFragment.this, event.isSelected());
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((EditorViewModel.TextEvent) value);
                        return Unit.INSTANCE;
                    }
                }
                TextEventObserver textEventObserver = new TextEventObserver();
                textEvent.observe(owner, new FunctionObserver(textEventObserver));
            }
        }
        EditorViewModel editorForTextColor = getEditorViewModel();
        if (editorForTextColor != null) {
            LiveData liveData = editorForTextColor.getTextColor();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class TextColorObserver extends Lambda implements Function1 {
                    public TextColorObserver() {
                        super(1);
                    }

                    /**
                     * Type 1 opens the colour picker in slot 0. Any other type, including 0, sets
                     * the picked colour on the model's existing text gradient in place and pushes
                     * the model. The label, stroke and neon observers treat 0 differently.
                     */
                    public final void handle(TextStyleColor textStyleColor) {
                        if (textStyleColor.getType() == 1) {
                            EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                            if (editorViewModel != null) {
                                editorViewModel.showColorPicker(true, 0);
                            }
                        } else {
                            if (textStyleColor.shouldHidePicker()) {
                                EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                if (editorViewModel != null) {
                                    editorViewModel.showColorPicker(false, 0);
                                }
                            }
                            TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).getTextColor().setColor(textStyleColor.getColor());
                            TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((TextStyleColor) value);
                        return Unit.INSTANCE;
                    }
                }
                TextColorObserver observer = new TextColorObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForTextOpacity = getEditorViewModel();
        if (editorForTextOpacity != null) {
            LiveData liveData = editorForTextOpacity.getTextOpacity();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class TextOpacityObserver extends Lambda implements Function1 {
                    public TextOpacityObserver() {
                        super(1);
                    }

                    /**
                     * Closes the picker, then stores the percentage as a fraction. For example, 75
                     * becomes 75 / 100 = 0.75 text opacity.
                     */
                    public final void handle(int percent) {
                        EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                        if (editorViewModel != null) {
                            editorViewModel.showColorPicker(false, 0);
                        }
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setTextOpacity(percent / 100.0F);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle(((Number) value).intValue());
                        return Unit.INSTANCE;
                    }
                }
                TextOpacityObserver observer = new TextOpacityObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForLabelColor = getEditorViewModel();
        if (editorForLabelColor != null) {
            LiveData liveData = editorForLabelColor.getLabelColor();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class LabelColorObserver extends Lambda implements Function1 {
                    public LabelColorObserver() {
                        super(1);
                    }

                    /**
                     * Type 0 removes the label gradient, and type 1 opens the picker in slot 1.
                     * Any other type sets a single-colour gradient from the picked colour. The
                     * picker is closed first only when shouldHidePicker() is true.
                     */
                    public final void handle(TextStyleColor textStyleColor) {
                        int type = textStyleColor.getType();
                        if (type != 0) {
                            if (type != 1) {
                                if (textStyleColor.shouldHidePicker()) {
                                    EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                    if (editorViewModel != null) {
                                        editorViewModel.showColorPicker(false, 0);
                                    }
                                }
                                TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setBackgroundGradient(new ColorGradient(textStyleColor.getColor()));
                                TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                            } else {
                                EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                if (editorViewModel != null) {
                                    editorViewModel.showColorPicker(true, 1);
                                }
                            }
                        } else {
                            if (textStyleColor.shouldHidePicker()) {
                                EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                if (editorViewModel != null) {
                                    editorViewModel.showColorPicker(false, 0);
                                }
                            }
                            TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setBackgroundGradient(null);
                            TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((TextStyleColor) value);
                        return Unit.INSTANCE;
                    }
                }
                LabelColorObserver observer = new LabelColorObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForLabelOpacity = getEditorViewModel();
        if (editorForLabelOpacity != null) {
            LiveData liveData = editorForLabelOpacity.getLabelOpacity();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class LabelOpacityObserver extends Lambda implements Function1 {
                    public LabelOpacityObserver() {
                        super(1);
                    }

                    /**
                     * For example, a percentage of 40 becomes a background opacity of 0.4. The
                     * picker is closed before the model is pushed.
                     */
                    public final void handle(int percent) {
                        EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                        if (editorViewModel != null) {
                            editorViewModel.showColorPicker(false, 0);
                        }
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setBackgroundOpacity(percent / 100.0F);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle(((Number) value).intValue());
                        return Unit.INSTANCE;
                    }
                }
                LabelOpacityObserver observer = new LabelOpacityObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForStrokeColor = getEditorViewModel();
        if (editorForStrokeColor != null) {
            LiveData liveData = editorForStrokeColor.getStrokeColor();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class StrokeColorObserver extends Lambda implements Function1 {
                    public StrokeColorObserver() {
                        super(1);
                    }

                    /**
                     * Follows the label rule: type 0 clears the stroke colour and type 1 opens the
                     * picker in slot 2. Any other type sets a single-colour stroke gradient.
                     */
                    public final void handle(TextStyleColor textStyleColor) {
                        int type = textStyleColor.getType();
                        if (type != 0) {
                            if (type != 1) {
                                if (textStyleColor.shouldHidePicker()) {
                                    EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                    if (editorViewModel != null) {
                                        editorViewModel.showColorPicker(false, 0);
                                    }
                                }
                                TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setStrokeColor(new ColorGradient(textStyleColor.getColor()));
                                TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                            } else {
                                EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                if (editorViewModel != null) {
                                    editorViewModel.showColorPicker(true, 2);
                                }
                            }
                        } else {
                            if (textStyleColor.shouldHidePicker()) {
                                EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                if (editorViewModel != null) {
                                    editorViewModel.showColorPicker(false, 0);
                                }
                            }
                            TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setStrokeColor(null);
                            TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((TextStyleColor) value);
                        return Unit.INSTANCE;
                    }
                }
                StrokeColorObserver observer = new StrokeColorObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForStrokeSize = getEditorViewModel();
        if (editorForStrokeSize != null) {
            LiveData liveData = editorForStrokeSize.getStrokeSize();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class StrokeSizeObserver extends Lambda implements Function1 {
                    public StrokeSizeObserver() {
                        super(1);
                    }

                    /**
                     * For example, a percentage of 25 stores a stroke size of 0.25. The scale
                     * behind it is decided by whatever draws the sticker.
                     */
                    public final void handle(int percent) {
                        EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                        if (editorViewModel != null) {
                            editorViewModel.showColorPicker(false, 0);
                        }
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setStrokeSize(percent / 100.0F);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle(((Number) value).intValue());
                        return Unit.INSTANCE;
                    }
                }
                StrokeSizeObserver observer = new StrokeSizeObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForNeonColor = getEditorViewModel();
        if (editorForNeonColor != null) {
            LiveData liveData = editorForNeonColor.getNeonColor();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class NeonColorObserver extends Lambda implements Function1 {
                    public NeonColorObserver() {
                        super(1);
                    }

                    /**
                     * Follows the same rule as the stroke: type 0 clears the neon colour and type
                     * 1 opens the picker in slot 3. Any other type sets a single-colour neon
                     * gradient.
                     */
                    public final void handle(TextStyleColor textStyleColor) {
                        int type = textStyleColor.getType();
                        if (type != 0) {
                            if (type != 1) {
                                if (textStyleColor.shouldHidePicker()) {
                                    EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                    if (editorViewModel != null) {
                                        editorViewModel.showColorPicker(false, 0);
                                    }
                                }
                                TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setNeonColor(new ColorGradient(textStyleColor.getColor()));
                                TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                            } else {
                                EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                if (editorViewModel != null) {
                                    editorViewModel.showColorPicker(true, 3);
                                }
                            }
                        } else {
                            if (textStyleColor.shouldHidePicker()) {
                                EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                                if (editorViewModel != null) {
                                    editorViewModel.showColorPicker(false, 0);
                                }
                            }
                            TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setNeonColor(null);
                            TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((TextStyleColor) value);
                        return Unit.INSTANCE;
                    }
                }
                NeonColorObserver observer = new NeonColorObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForNeonAlpha = getEditorViewModel();
        if (editorForNeonAlpha != null) {
            LiveData liveData = editorForNeonAlpha.getNeonAlpha();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class NeonAlphaObserver extends Lambda implements Function1 {
                    public NeonAlphaObserver() {
                        super(1);
                    }

                    /**
                     * For example, 60 becomes a neon alpha of 0.6. The picker is closed first, as
                     * in the other slider observers.
                     */
                    public final void handle(int percent) {
                        EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                        if (editorViewModel != null) {
                            editorViewModel.showColorPicker(false, 0);
                        }
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setNeonAlpha(percent / 100.0F);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle(((Number) value).intValue());
                        return Unit.INSTANCE;
                    }
                }
                NeonAlphaObserver observer = new NeonAlphaObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForNeonOpacity = getEditorViewModel();
        if (editorForNeonOpacity != null) {
            LiveData liveData = editorForNeonOpacity.getNeonOpacity();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class NeonOpacityObserver extends Lambda implements Function1 {
                    public NeonOpacityObserver() {
                        super(1);
                    }

                    /**
                     * Stores the neon opacity as a fraction, so 100 becomes 1.0. It then pushes
                     * the model with resetListener true.
                     */
                    public final void handle(int percent) {
                        EditorViewModel editorViewModel = TextEditorFragment.this.getEditorViewModel();
                        if (editorViewModel != null) {
                            editorViewModel.showColorPicker(false, 0);
                        }
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setNeonOpacity(percent / 100.0F);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle(((Number) value).intValue());
                        return Unit.INSTANCE;
                    }
                }
                NeonOpacityObserver observer = new NeonOpacityObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForTextFormat = getEditorViewModel();
        if (editorForTextFormat != null) {
            LiveData liveData = editorForTextFormat.getTextFormat();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class TextFormatObserver extends Lambda implements Function1 {
                    public TextFormatObserver() {
                        super(1);
                    }

                    /**
                     * Stores the format as given and pushes the model. Unlike the colour and
                     * slider observers, it does not touch the picker.
                     */
                    public final void handle(TextFormat textFormat) {
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setTextFormat(textFormat);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((TextFormat) value);
                        return Unit.INSTANCE;
                    }
                }
                TextFormatObserver observer = new TextFormatObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForTextAlignment = getEditorViewModel();
        if (editorForTextAlignment != null) {
            LiveData liveData = editorForTextAlignment.getTextAlignment();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class TextAlignmentObserver extends Lambda implements Function1 {
                    public TextAlignmentObserver() {
                        super(1);
                    }

                    /**
                     * Stores the alignment and pushes the model. The colour picker is left as it
                     * is.
                     */
                    public final void handle(TextAlignment textAlignment) {
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setTextAlign(textAlignment);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((TextAlignment) value);
                        return Unit.INSTANCE;
                    }
                }
                TextAlignmentObserver observer = new TextAlignmentObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForLetterSpacing = getEditorViewModel();
        if (editorForLetterSpacing != null) {
            LiveData liveData = editorForLetterSpacing.getLetterSpacing();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class LetterSpacingObserver extends Lambda implements Function1 {
                    public LetterSpacingObserver() {
                        super(1);
                    }

                    /**
                     * The percentage becomes a fraction, so 12 gives a letter spacing of 0.12. The
                     * picker is left open.
                     */
                    public final void handle(int percent) {
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setLetterSpacing(percent / 100.0F);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle(((Number) value).intValue());
                        return Unit.INSTANCE;
                    }
                }
                LetterSpacingObserver observer = new LetterSpacingObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForLineSpacing = getEditorViewModel();
        if (editorForLineSpacing != null) {
            LiveData liveData = editorForLineSpacing.getLineSpacing();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class LineSpacingObserver extends Lambda implements Function1 {
                    public LineSpacingObserver() {
                        super(1);
                    }

                    /**
                     * For example, 150 gives a line spacing of 1.5. The model is then pushed if
                     * the sticker is visible.
                     */
                    public final void handle(int percent) {
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setLineSpacing(percent / 100.0F);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle(((Number) value).intValue());
                        return Unit.INSTANCE;
                    }
                }
                LineSpacingObserver observer = new LineSpacingObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForTextCurve = getEditorViewModel();
        if (editorForTextCurve != null) {
            LiveData liveData = editorForTextCurve.getTextCurve();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class TextCurveObserver extends Lambda implements Function1 {
                    public TextCurveObserver() {
                        super(1);
                    }

                    /**
                     * For example, 30 stores a curve of 0.3. The value is passed through without
                     * clamping.
                     */
                    public final void handle(int percent) {
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setCurve(percent / 100.0F);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle(((Number) value).intValue());
                        return Unit.INSTANCE;
                    }
                }
                TextCurveObserver observer = new TextCurveObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForFont = getEditorViewModel();
        if (editorForFont != null) {
            LiveData liveData = editorForFont.getFontPath();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class FontObserver extends Lambda implements Function1 {
                    public FontObserver() {
                        super(1);
                    }

                    /**
                     * A path equal to the model's current one is ignored. Without this check, a
                     * value delivered again to a new observer would reload the typeface and push
                     * the model a second time.
                     */
                    public final void handle(String fontPath) {
                        if (TextUtils.equals(fontPath, TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).getFontPath())) {
                            return;
                        }
                        TextEditorFragment.access$getTextModel$p(TextEditorFragment.this).setFontPath(fontPath);
                        TextEditorFragment.access$applyTypeface(TextEditorFragment.this);
                        TextEditorFragment.pushTextModel$default(TextEditorFragment.this, false, 1, null);
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((String) value);
                        return Unit.INSTANCE;
                    }
                }
                FontObserver observer = new FontObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForPreset = getEditorViewModel();
        if (editorForPreset != null) {
            LiveData liveData = editorForPreset.getTextPreset();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class PresetObserver extends Lambda implements Function1 {
                    public PresetObserver() {
                        super(1);
                    }

                    /**
                     * Nothing happens once the activity is gone. A non-null preset starts an image
                     * load, and a null preset clears the preset styling in the block further down.
                     */
                    public final void handle(TextPreset textPreset) {
                        FragmentActivity presetActivity = TextEditorFragment.this.getActivity();
                        if (presetActivity != null) {
                            TextEditorFragment fragment = TextEditorFragment.this;
                            Unit result;
                            if (textPreset != null) {
                                String imagePath = textPreset.isAsset() ? "file:///android_asset/" + textPreset.getImagePath() : textPreset.getImagePath();
                                ImageLoader.load(presetActivity, imagePath, -1, new ImageLoader.ImageLoadCallback() {
                                    @Override
                                    public void onFailed(String pathFailed) {
                                        // On failure the preset id is still passed to setPresetId,
                                        // and the user sees the photo-problem message.
                                        EditorViewModel editorViewModel = fragment.getEditorViewModel();
                                        if (editorViewModel != null) {
                                            editorViewModel.setPresetId(textPreset.getId());
                                        }
                                        ToastUtils.show(presetActivity, R.string.msg_photo_has_problem, 2);
                                    }

                                    @Override
                                    public void onSuccess(Bitmap bitmap, String pathSuccess) {
                                        // loaded stays null when the bitmap is null, and that case
                                        // is handled like a failed load.
                                        Unit loaded = null;
                                        if (bitmap != null) {
                                            TextEditorFragment.access$applyPreset(fragment, bitmap, textPreset);
                                            // applyPreset must run before the model is handed
                                            // over, so the sticker is added without animation
                                            // already carrying the preset's styling and hint.
                                            TextEditorFragment.applyTextModel$default(fragment, false, 1, null);
                                            loaded = Unit.INSTANCE;
                                        }
                                        if (loaded == null) {
                                            TextEditorFragment failedFragment = fragment;
                                            EditorViewModel editorViewModel = failedFragment.getEditorViewModel();
                                            if (editorViewModel != null) {
                                                editorViewModel.setPresetId(textPreset.getId());
                                            }
                                            ToastUtils.show(presetActivity, R.string.msg_photo_has_problem, 2);
                                        }
                                    }

                                    @Override
                                    public void onSuccessAt(Bitmap bitmap, String path, int code) {
                                        // Delegates to the interface's default implementation and
                                        // adds nothing here.
                                        ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, code);
                                    }
                                });
                                // A non-null result means a load was started, so the reset block
                                // below is skipped. result is null only when textPreset is null.
                                result = Unit.INSTANCE;
                            } else {
                                result = null;
                            }
                            // A null preset clears the preset styling: the preset model, stroke, label, neon and the
                            // font path get null, the text colour a white gradient, and the model is pushed.
                            if (result == null) {
                                TextEditorFragment.access$getTextModel$p(fragment).setPreset(false);
                                TextEditorFragment.access$getTextModel$p(fragment).setPreset(null);
                                TextEditorFragment.access$getTextModel$p(fragment).setTextColor(new ColorGradient("#FFFFFF"));
                                TextEditorFragment.access$getTextModel$p(fragment).setStrokeColor(null);
                                TextEditorFragment.access$getTextModel$p(fragment).setBackgroundGradient(null);
                                TextEditorFragment.access$getTextModel$p(fragment).setNeonColor(null);
                                TextEditorFragment.access$getTextModel$p(fragment).setFontPath(null);
                                fragment.pushTextModel(false);
                            }
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((TextPreset) value);
                        return Unit.INSTANCE;
                    }
                }
                PresetObserver observer = new PresetObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
        EditorViewModel editorForConfirm = getEditorViewModel();
        if (editorForConfirm != null) {
            LiveData liveData = editorForConfirm.getConfirmText();
            if (liveData != null) {
                LifecycleOwner owner = getViewLifecycleOwner();
                final class ConfirmObserver extends Lambda implements Function1 {
                    public ConfirmObserver() {
                        super(1);
                    }

                    /**
                     * A false value is ignored, so only true triggers confirmText.
                     */
                    public final void handle(boolean confirm) {
                        if (confirm) {
                            TextEditorFragment.access$confirmText(TextEditorFragment.this);
                        }
                    }

                    @Override
                    public Object invoke(Object value) {
                        handle((Boolean) value);
                        return Unit.INSTANCE;
                    }
                }
                ConfirmObserver observer = new ConfirmObserver();
                liveData.observe(owner, new FunctionObserver(observer));
            }
        }
    }

    /**
     * Turns a loaded preset into model styling. It parses the stop lists, builds a PresetModel
     * with sizes converted from sp, sets the gradients for text, stroke and neon, clears the label
     * gradient, sets the format, alignment and font, and reloads the typeface.
     */
    public final void applyPreset(Bitmap bitmap, TextPreset textPreset) {
        // Splits the comma list into stops, so 0,0.5,1 gives [0.0, 0.5, 1.0]. A single value or an
        // empty string splits into one element and gives null stops. Any entry that is not a
        // number makes Float.parseFloat throw, which ends the whole method.
        List colorPositions = StringsKt.split(textPreset.getStyle().getColorPositions(), new String[]{","}, false, 0);
        float[] colorStops;
        if (colorPositions.size() > 1) {
            colorStops = new float[colorPositions.size()];
            int index = 0;
            for (Object value : colorPositions) {
                int next = index + 1;
                // The index can only be negative after an int overflow, so the throw is reached
                // only for lists longer than Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                colorStops[index] = Float.parseFloat((String) value);
                index = next;
            }
        } else {
            colorStops = null;
        }
        // Applies the same parsing rule to the stroke stops: more than one entry gives an array,
        // otherwise null.
        List strokePositions = StringsKt.split(textPreset.getStyle().getStrokePositions(), new String[]{","}, false, 0);
        float[] strokeStops;
        if (strokePositions.size() > 1) {
            strokeStops = new float[strokePositions.size()];
            int index = 0;
            for (Object value : strokePositions) {
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                strokeStops[index] = Float.parseFloat((String) value);
                index = next;
            }
        } else {
            strokeStops = null;
        }
        // Clears the boolean preset flag that the add control reads before the new PresetModel is
        // attached.
        textModel.setPreset(false);
        TextStickerModel model = textModel;
        String id = textPreset.getId();
        String name = textPreset.getName();
        float textSize = textPreset.getStyle().getTextSize();
        Context context = getContext();
        Resources resources;
        DisplayMetrics displayMetrics;
        if (context != null && (resources = context.getResources()) != null) {
            displayMetrics = resources.getDisplayMetrics();
        } else {
            displayMetrics = null;
        }
        // Unit 2 is sp. For example, 20 sp at a scaled density of 2 gives 40 px, which is the size
        // the PresetModel receives.
        float textSizePx = TypedValue.applyDimension(2, textSize, displayMetrics);
        String shadowColor = textPreset.getStyle().getShadowColor();
        float shadowRadius = textPreset.getStyle().getShadowRadius();
        Context radiusContext = getContext();
        Resources radiusResources;
        DisplayMetrics radiusMetrics;
        if (radiusContext != null && (radiusResources = radiusContext.getResources()) != null) {
            radiusMetrics = radiusResources.getDisplayMetrics();
        } else {
            radiusMetrics = null;
        }
        // The shadow radius is converted from sp the same way. The offsets, opacity, blur and
        // paddings are passed as the preset gives them.
        float shadowRadiusPx = TypedValue.applyDimension(2, shadowRadius, radiusMetrics);
        float shadowDx = textPreset.getStyle().getShadowDx();
        float shadowDy = textPreset.getStyle().getShadowDy();
        float shadowOpacity = textPreset.getStyle().getShadowOpacity();
        float shadowBlur = textPreset.getStyle().getShadowBlur();
        String labelColor = textPreset.getStyle().getLabelColor();
        float labelPaddingLeft = textPreset.getStyle().getLabelPaddingLeft();
        float labelPaddingTop = textPreset.getStyle().getLabelPaddingTop();
        float labelPaddingRight = textPreset.getStyle().getLabelPaddingRight();
        float labelPaddingBottom = textPreset.getStyle().getLabelPaddingBottom();
        boolean bold = textPreset.getStyle().isBold();
        boolean italic = textPreset.getStyle().isItalic();
        boolean underline = textPreset.getStyle().isUnderline();
        boolean strikethrough = textPreset.getStyle().isStrikethrough();
        model.setPreset(new PresetModel(id, name, bitmap, colorStops, strokeStops, textSizePx, shadowColor, shadowRadiusPx, shadowDx,
                shadowDy, shadowOpacity, shadowBlur, labelColor, labelPaddingLeft, labelPaddingTop, labelPaddingRight,
                labelPaddingBottom, bold, italic, underline, strikethrough, false, false, 0.0F, 14680064, null));
        ((PhotoEditorViewModel) getViewModel()).updateEditor(null, null, null, null, null, null, null, null, null, null, textPreset.getFontPath());
        // Builds the text gradient. When getTextColors() is empty, a non-empty getTextColor()
        // gives a single colour and an empty one gives white. When both are set, the list starts
        // with getTextColor() and then adds each trimmed entry, so a and b, c give [a, b, c].
        if (TextUtils.isEmpty(textPreset.getStyle().getTextColors())) {
            if (TextUtils.isEmpty(textPreset.getStyle().getTextColor())) {
                textModel.setTextColor(new ColorGradient("#FFFFFF"));
            } else {
                TextStickerModel textColorModel = textModel;
                String color = textPreset.getStyle().getTextColor();
                textColorModel.setTextColor(new ColorGradient(color));
            }
        } else if (TextUtils.isEmpty(textPreset.getStyle().getTextColor())) {
            // A list of colours is used only together with a primary colour; without one the text
            // falls back to white.
            textModel.setTextColor(new ColorGradient("#FFFFFF"));
        } else {
            TextStickerModel textColorModel = textModel;
            List colors = new ArrayList<>();
            colors.add(textPreset.getStyle().getTextColor());
            for (String color : (List<String>) StringsKt.split(textPreset.getStyle().getTextColors(), new String[]{","}, false, 0)) {
                // Each split piece is trimmed, so spaces after the commas in the preset string do
                // not end up in the colour values.
                colors.add(StringsKt.trim((CharSequence) StringsKt.replace(color, ",", "", false)).toString());
            }
            textColorModel.setTextColor(new ColorGradient(colors));
        }
        // The label gradient is always removed, and the preset's label colour reaches the sticker
        // only through the PresetModel built above.
        textModel.setBackgroundGradient(null);
        // Same rule as the text colors, except that an empty stroke color clears the stroke colour.
        if (TextUtils.isEmpty(textPreset.getStyle().getStrokeColors())) {
            if (TextUtils.isEmpty(textPreset.getStyle().getStrokeColor())) {
                textModel.setStrokeColor(null);
            } else {
                TextStickerModel strokeModel = textModel;
                String color = textPreset.getStyle().getStrokeColor();
                strokeModel.setStrokeColor(new ColorGradient(color));
            }
        } else if (TextUtils.isEmpty(textPreset.getStyle().getStrokeColor())) {
            textModel.setStrokeColor(null);
        } else {
            TextStickerModel strokeModel = textModel;
            List colors = new ArrayList<>();
            colors.add(textPreset.getStyle().getStrokeColor());
            for (String color : (List<String>) StringsKt.split(textPreset.getStyle().getStrokeColors(), new String[]{","}, false, 0)) {
                colors.add(StringsKt.trim((CharSequence) StringsKt.replace(color, ",", "", false)).toString());
            }
            strokeModel.setStrokeColor(new ColorGradient(colors));
        }
        // Same rule again for the neon colour: an empty neon color clears it.
        if (TextUtils.isEmpty(textPreset.getStyle().getNeonColors())) {
            if (TextUtils.isEmpty(textPreset.getStyle().getNeonColor())) {
                textModel.setNeonColor(null);
            } else {
                TextStickerModel neonModel = textModel;
                String color = textPreset.getStyle().getNeonColor();
                neonModel.setNeonColor(new ColorGradient(color));
            }
        } else if (TextUtils.isEmpty(textPreset.getStyle().getNeonColor())) {
            textModel.setNeonColor(null);
        } else {
            TextStickerModel neonModel = textModel;
            List colors = new ArrayList<>();
            colors.add(textPreset.getStyle().getNeonColor());
            for (String color : (List<String>) StringsKt.split(textPreset.getStyle().getNeonColors(), new String[]{","}, false, 0)) {
                colors.add(StringsKt.trim((CharSequence) StringsKt.replace(color, ",", "", false)).toString());
            }
            neonModel.setNeonColor(new ColorGradient(colors));
        }
        // Enum.valueOf throws IllegalArgumentException when the preset's name matches no constant,
        // and the font steps below are then skipped.
        textModel.setTextFormat(TextFormat.valueOf(textPreset.getStyle().getTextFormat()));
        textModel.setTextAlign(TextAlignment.valueOf(textPreset.getStyle().getTextAlignment()));
        // setFontPath must come before applyTypeface, which passes the font path to the loader.
        textModel.setFontPath(textPreset.getFontPath());
        applyTypeface();
    }

    public ContentLoadingProgressBar getProgressBar() {
        return this.progressBar;
    }

    /**
     * Reads the lazy field, so the binding is touched on the first call.
     */
    public RecyclerView getRecyclerView() {
        return (RecyclerView) this.recyclerView.getValue();
    }

    /**
     * Manages the shared fragment through a FragmentManager, using TAG and the static instance
     * field.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Bit 2 of mask, the value 4, marks callbackFailed as omitted, in which case null is
         * passed.
         */
        public static void dismissFragment$default(Companion companion, FragmentManager fragmentManager, Function0 callbackSuccess, Function0 callbackFailed, int mask, Object marker) {
            companion.dismissFragment(fragmentManager, callbackSuccess, (mask & 4) != 0 ? null : callbackFailed);
        }

        /**
         * Returns true when a fragment with TAG was found and a remove transaction committed.
         * commit runs the transaction later, and the static instance is not changed here.
         */
        public final boolean removeFragment(FragmentManager fragmentManager) {
            Fragment fragment = fragmentManager.findFragmentByTag(TextEditorFragment.access$getTAG$cp());
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit();
                return true;
            }
            return false;
        }

        /**
         * Returns false when no fragment with TAG exists, and otherwise that fragment's
         * isVisible().
         */
        public final boolean isFragmentVisible(FragmentManager fragmentManager) {
            Fragment fragment = fragmentManager.findFragmentByTag(TextEditorFragment.access$getTAG$cp());
            return fragment != null && fragment.isVisible();
        }

        public final void clearInstance() {
            TextEditorFragment.access$setInstance$cp(null);
        }

        /**
         * With an existing instance it calls dismissFragment, which shows that instance and runs
         * callbackSuccess. Otherwise it creates a new instance, adds it under TAG to the container
         * and back stack, and runs callbackSuccess straight away.
         */
        public final void showFragment(FragmentManager fragmentManager, int containerId, Function0 callbackSuccess) {
            Unit result;
            if (TextEditorFragment.access$getInstance$cp() != null) {
                dismissFragment$default(TextEditorFragment.Companion, fragmentManager, callbackSuccess, null, 4, null);
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
            if (result == null) {
                TextEditorFragment.access$setInstance$cp(new TextEditorFragment());
                TextEditorFragment textEditorFragment = TextEditorFragment.access$getInstance$cp();
                if (textEditorFragment != null) {
                    fragmentManager.beginTransaction().add(containerId, textEditorFragment, TextEditorFragment.access$getTAG$cp()).addToBackStack(TextEditorFragment.access$getTAG$cp()).commit();
                }
                // commit is asynchronous, so this callback can run before the new fragment's view
                // and observers exist.
                callbackSuccess.invoke();
            }
        }

        /**
         * Shows the held instance with a show transaction and then runs callbackSuccess.
         * commitAllowingStateLoss lets this run after state is saved, at the cost of the change
         * possibly not being restored. With no instance only callbackFailed runs, if given.
         */
        public final void dismissFragment(FragmentManager fragmentManager, Function0 callbackSuccess, Function0 callbackFailed) {
            TextEditorFragment textEditorFragment = TextEditorFragment.access$getInstance$cp();
            if (textEditorFragment != null) {
                fragmentManager.beginTransaction().show(textEditorFragment).commitAllowingStateLoss();
                callbackSuccess.invoke();
            } else if (callbackFailed != null) {
                callbackFailed.invoke();
            }
        }

        public Companion() {}
    }
}
