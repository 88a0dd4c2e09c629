/*
 * Builds a drawing-tool panel where the user picks one of five pen types (glitter, normal, dash,
 * neon, eraser), a color or glitter item, and a size, and reports the resulting style to an
 * OnBrushListener. The constructor inflates the layout and wires two RecyclerView adapters whose
 * callbacks feed back into setColor and refreshStyle. It also subscribes to the view model's
 * glitter and color lists through the view's own LifecycleRegistry. setPenType swaps which list is
 * in use, restores that type's remembered color and size, and every change ends in refreshStyle,
 * which computes the stroke width and calls changeStyle. The undo, redo, apply and close buttons
 * only forward to the listener.
 */
package com.dorvetor.photoframe.ui.customview.brushmodule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.application.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import unnamed.AnimUtils;
import unnamed.BrushLibViewBinding;
import unnamed.BrushViewModel;
import unnamed.ColorAdapter;
import unnamed.ColorPalette;
import unnamed.GlitterAdapter;
import unnamed.GlitterItem;
import unnamed.PenType;
import unnamed.RecyclerFixer;
import unnamed.TextStyleColor;

/**
 * Custom view that lets the user pick a brush type, its color or glitter and its size.
 */
public final class BrushLibView extends LinearLayout implements LifecycleOwner {
  /**
   * Supplies the value for the lazy viewModel field and runs on the first getViewModel call, which
   * the constructor makes. It asks the view-tree ViewModelStoreOwner for a shared BrushViewModel.
   * When there is no owner, it builds a standalone instance from the application that no store
   * keeps, so each panel then gets its own model.
   */
  final class ViewModelInitializer extends Lambda
      implements Function0 {
    ViewModelInitializer() {
      super(0);
    }

    @Override
    public final BrushViewModel invoke() {
      BrushViewModel viewModel;
      MyApplication myApplication;
      ViewModelStoreOwner owner = ViewTreeViewModelStoreOwner.get(BrushLibView.this);
      if (owner == null || (viewModel = (BrushViewModel) new ViewModelProvider(owner).get(BrushViewModel.class)) == null) {
        myApplication = MyApplication.Companion.getInstance();
        viewModel = new BrushViewModel(myApplication);
      }
      return viewModel;
    }
  }

  /**
   * Callback given to GlitterAdapter for item taps. The tapped item is not stored here:
   * refreshStyle reads glitterAdapter.findSelected, so the glitter reported is whatever the
   * adapter marks as selected at call time.
   */
  final class GlitterItemClickListener extends Lambda
      implements Function1 {
    GlitterItemClickListener() {
      super(1);
    }

    public final void onItemClick(GlitterItem item) {
      Intrinsics.checkNotNullParameter(item, "it");
      BrushLibView.notifyStyleChanged(BrushLibView.this);
    }

    /**
     * Entry point the adapter calls: casts the argument and returns Unit as Function1 requires.
     */
    @Override
    public Object invoke(Object item) {
      onItemClick((GlitterItem) item);
      return Unit.INSTANCE;
    }
  }

  /**
   * Callback for a color tap in ColorAdapter. setColor first stores the color under the current
   * pen type and refreshes the style. The listener is then told true for an entry of type 1 and
   * false for any other type. Example: tapping a type 2 entry while on DASH sets dashColor and
   * reports onGlitterToggled(false).
   */
  final class ColorSelectListener extends Lambda
      implements Function2 {
    ColorSelectListener() {
      super(2);
    }

    public final void onColorSelected(TextStyleColor textStyleColor, final int index) {
      Intrinsics.checkNotNullParameter(textStyleColor, "textStyleColor");
      BrushLibView.this.setColor(textStyleColor.getColor());
      final BrushLibView.OnBrushListener brushListener = BrushLibView.this.getOnBrushListener();
      if (brushListener != null) {
        brushListener.onGlitterToggled(textStyleColor.getType() == 1);
      }
    }

    @Override
    public Object invoke(Object color, Object index) {
      onColorSelected((TextStyleColor) color, ((Number) index).intValue());
      return Unit.INSTANCE;
    }
  }

  /**
   * Lets ColorAdapter ask this view to smooth-scroll the color RecyclerView to an adapter position
   * it passes in.
   */
  final class ColorScrollListener extends Lambda
      implements Function1 {
    ColorScrollListener() {
      super(1);
    }

    public final void scrollToPosition(int it) {
      BrushLibView.getBinding(BrushLibView.this).recyclerColor.smoothScrollToPosition(it);
    }

    @Override
    public Object invoke(Object position) {
      scrollToPosition(((Number) position).intValue());
      return Unit.INSTANCE;
    }
  }

  /**
   * Receives each glitter list emission from the view model and hands the whole list to the
   * adapter. The null check is needed because glitterAdapter is public and non-final.
   */
  final class GlitterListObserver extends Lambda
      implements Function1 {
    GlitterListObserver() {
      super(1);
    }

    public final void onGlitterListChanged(final List list) {
      Intrinsics.checkNotNullParameter(list, "list");
      final GlitterAdapter glitterAdapter = BrushLibView.getGlitterAdapter(BrushLibView.this);
      if (glitterAdapter != null) {
        glitterAdapter.setItems(list);
      }
    }

    @Override
    public Object invoke(Object list) {
      onGlitterListChanged((List) list);
      return Unit.INSTANCE;
    }
  }

  /**
   * Receives the color list from the view model. The same emitted entries are appended to both
   * normalBrushes and dashBrushes, while neonBrushes is filled from ColorPalette.getColors(true)
   * instead of the emission. The lists are appended to and never cleared here, so each emission
   * adds its entries again.
   */
  final class ColorListObserver extends Lambda
      implements Function1 {
    ColorListObserver() {
      super(1);
    }

    public final void onColorListChanged(final List list) {
      Intrinsics.checkNotNullParameter(list, "list");
      List colorsList = BrushLibView.getNormalBrushes(BrushLibView.this);
      colorsList.addAll((Collection) list);
      BrushLibView.getDashBrushes(BrushLibView.this).addAll((Collection) list);
      BrushLibView.getNeonBrushes(BrushLibView.this).addAll((Collection) ColorPalette.INSTANCE.getColors(true));
      // Each list starts with the first color of type 2 selected.
      Object found;
      // Linear search that stops at the first match. found ends as null when no entry has type 2,
      // and the setter is then skipped, so the color keeps its previous value. Example: for entry
      // types [1, 2, 2], the second entry is chosen.
      final Iterator normalIterator = ((Iterable) BrushLibView.getNormalBrushes(BrushLibView.this)).iterator();
      while (true) {
        if (!normalIterator.hasNext()) {
          found = null;
          break;
        }
        found = normalIterator.next();
        final TextStyleColor color = (TextStyleColor) found;
        if (color.getType() == 2) {
          break;
        }
      }
      final TextStyleColor normalDefault = (TextStyleColor) found;
      if (normalDefault != null) {
        // These setters only assign the field; the adapter's highlighted color catches up when
        // setPenType next calls selectColor.
        BrushLibView.setNormalColor(BrushLibView.this, normalDefault.getColor());
      }
      // Dash received the same entries as normal, so this search lands on the same color as the
      // normal one.
      final Iterator dashIterator = ((Iterable) BrushLibView.getDashBrushes(BrushLibView.this)).iterator();
      while (true) {
        if (!dashIterator.hasNext()) {
          found = null;
          break;
        }
        found = dashIterator.next();
        if (((TextStyleColor) found).getType() == 2) {
          break;
        }
      }
      final TextStyleColor dashDefault = (TextStyleColor) found;
      if (dashDefault != null) {
        BrushLibView.setDashColor(BrushLibView.this, dashDefault.getColor());
      }
      final Iterator neonIterator = ((Iterable) BrushLibView.getNeonBrushes(BrushLibView.this)).iterator();
      while (true) {
        if (!neonIterator.hasNext()) {
          found = null;
          break;
        }
        found = neonIterator.next();
        final TextStyleColor color = (TextStyleColor) found;
        if (color.getType() == 2) {
          break;
        }
      }
      final TextStyleColor neonDefault = (TextStyleColor) found;
      if (neonDefault != null) {
        BrushLibView.setNeonColor(BrushLibView.this, neonDefault.getColor());
      }
    }

    @Override
    public Object invoke(Object list) {
      onColorListChanged((List) list);
      return Unit.INSTANCE;
    }
  }

  /**
   * Keeps the size label and the per-type size fields in step with the seek bar. Only
   * onProgressChanged does any work.
   */
  final class SizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    SizeChangeListener() {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Runs for user drags and also for setProgress calls that change the value, such as the ones
     * in setPenType. The label shows progress plus one, so progress 0 reads "1" and the default
     * normal size 19 reads "20".
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int it, boolean fromUser) {
      PenType penType;
      final TextView textView = BrushLibView.getBinding(BrushLibView.this).textSize;
      final StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      final Locale locale = Locale.getDefault();
      final int n = 1;
      final Object[] strArr = new Object[n];
      strArr[0] = Integer.valueOf(it + n);
      final String format = String.format(locale, "%d", Arrays.copyOf(strArr, strArr.length));
      Intrinsics.checkNotNullExpressionValue(format, "format(...)");
      textView.setText(format);
      penType = BrushLibView.getPenType(BrushLibView.this);
      // Normal, dash and neon share normalSize, so a size picked on one carries over to the
      // others, while glitter and eraser each keep their own.
      switch (penType) {
        case GLITTER:
          BrushLibView.setGlitterSize(BrushLibView.this, it);
          break;
        case NORMAL:
        case DASH:
        case NEON:
          BrushLibView.setNormalSize(BrushLibView.this, it);
          break;
        case ERASER:
          BrushLibView.setEraserSize(BrushLibView.this, it);
          break;
        default:
          break;
      }
      // refreshStyle reads the seek bar's live progress, not the stored size fields.
      BrushLibView.notifyStyleChanged(BrushLibView.this);
    }
  }

  /**
   * Host callback interface; every call from this view is skipped while no listener is set.
   * changeStyle receives the pen type, the stored color for normal, dash and neon (null
   * otherwise), the width from getStrokeWidth, and whatever glitterAdapter.findSelected returns.
   */
  public interface OnBrushListener {
    void changeStyle(boolean isGlitter, PenType penType, String color, float size, List glitter);

    void close();

    void onApply();

    void onGlitterToggled(boolean toggled);

    void onRedo();

    void onUndo();

    /**
     * Mask bits map to argument positions: 1 is isGlitter (default false), 4 is color and 16 is
     * glitter (both default null). Bits 2 and 8, for penType and size, are ignored. A non-null
     * superCall always throws.
     */
    abstract class DefaultImpls {
      // Arguments whose bit is set in mask take their default value.
      public static void changeStyle$default(final BrushLibView.OnBrushListener listener, boolean isGlitter, PenType penType, String color, float size, List glitter, int mask, Object superCall) {
        if (superCall != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeStyle");
        } else {
          // Example: refreshStyle passes mask 1, so isGlitter falls back to false and the other
          // arguments pass through unchanged.
          isGlitter = (mask & 1) != 0 ? false : isGlitter;
          if ((mask & 4) != 0) {
            color = null;
          }

          if ((mask & 16) != 0) {
            glitter = null;
          }

          listener.changeStyle(isGlitter, penType, color, size, glitter);
        }
      }
    }
  }

  /**
   * Holds no state or methods; COMPANION keeps the instance built in the static initializer.
   */
  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public Companion() {
    }
  }

  /**
   * Resolved lazily by ViewModelInitializer; read it through getViewModel.
   */
  public final Lazy viewModel;
  public final BrushLibViewBinding binding;
  /**
   * Assigned in the constructor but public and non-final, so every use checks for null.
   */
  public ColorAdapter colorAdapter;
  public GlitterAdapter glitterAdapter;
  /**
   * Sizes are kept as seek bar progress, not widths; getStrokeWidth converts them.
   */
  public int glitterSize;
  public int normalSize;
  public OnBrushListener onBrushListener;
  /**
   * Color entries the single ColorAdapter shows for each colored pen type. ColorListObserver fills
   * them and setPenType swaps them into the adapter.
   */
  public final List normalBrushes;
  public final List dashBrushes;
  public final List neonBrushes;
  public int eraserSize;
  /**
   * Last chosen color per pen type, kept so that switching back restores it; glitter and eraser
   * have no color field.
   */
  public String normalColor;
  public String dashColor;
  public String neonColor;
  /**
   * Starts as NORMAL without running the NORMAL branch of setPenType, so the type-specific UI is
   * first set up when attachTo or an icon click switches type.
   */
  public PenType penType;
  /**
   * Lifecycle passed to LiveData.observe. It is INITIALIZED after construction, RESUMED while the
   * view is attached and CREATED after detach, so observers get updates only while the view is in
   * a window.
   */
  public final LifecycleRegistry lifecycleRegistry;
  public static final Companion COMPANION;
  /**
   * Multiplier applied to seek bar progress in getStrokeWidth. It is shared by all instances and
   * stays 1.0 unless reassigned.
   */
  public static float scale;

  /**
   * The first call triggers ViewModelInitializer; later calls return the same instance.
   */
  private final BrushViewModel getViewModel() {
    return (BrushViewModel) viewModel.getValue();
  }

  public final void closeBrushView() {
    final OnBrushListener onBrushListener = this.onBrushListener;
    if (onBrushListener != null) {
      onBrushListener.close();
    }
  }

  /**
   * Maps progress linearly to a width that is 5.0 at progress 0. Example: with scale 1.0, progress
   * 19 gives 24.0; with scale 2.0 it gives 43.0.
   */
  public final float getStrokeWidth(int progress) {
    return progress * BrushLibView.scale + 5.0f;
  }

  /**
   * Builds the current style and sends it to the listener, and does nothing when no listener is
   * set. The color is the field for the current type and is null for glitter and eraser. The
   * glitter selection is sent for every pen type.
   */
  public final void refreshStyle() {
    final String currentColor;
    switch (this.penType) {
      case NORMAL:
        currentColor = this.normalColor;
        break;
      case DASH:
        currentColor = this.dashColor;
        break;
      case NEON:
        currentColor = this.neonColor;
        break;
      default:
        currentColor = null;
        break;
    }
    final OnBrushListener onBrushListener = this.onBrushListener;
    if (onBrushListener != null) {
      final PenType penType = this.penType;
      final float size = this.getStrokeWidth(this.binding.seekBarSize.getProgress());
      final GlitterAdapter glitterAdapter = this.glitterAdapter;
      // Mask 1 makes isGlitter fall back to its default; penType and size are always passed as
      // computed.
      OnBrushListener.DefaultImpls.changeStyle$default(onBrushListener, false, penType, currentColor, size,
          glitterAdapter != null ? glitterAdapter.findSelected() : null, 1, null);
    }
  }

  public final OnBrushListener getOnBrushListener() {
    return this.onBrushListener;
  }

  public final void setOnBrushListener(OnBrushListener onBrushListener) {
    this.onBrushListener = onBrushListener;
  }

  /**
   * Hands this view and the container to AnimUtils.show, then switches to GLITTER. Because the
   * type starts as NORMAL, the first call runs the glitter setup. A later call made while already
   * on GLITTER changes nothing, because setPenType returns early.
   */
  public final void attachTo(final ViewGroup container) {
    AnimUtils.show(this, container);
    this.setPenType(PenType.GLITTER);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Moving to RESUMED makes the LiveData observers active, so they receive the latest value
    // already held.
    this.lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    this.lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
  }

  /**
   * Stores a non-null color for normal, dash or neon and refreshes the style. For glitter or
   * eraser, or for a null color, nothing is stored or sent. The adapter's current color is set in
   * every case, with null passed through as is.
   */
  public final void setColor(String it) {
    if (it != null) {
      switch (this.penType) {
        case NORMAL:
          this.normalColor = it;
          this.refreshStyle();
          break;
        case DASH:
          this.dashColor = it;
          this.refreshStyle();
          break;
        case NEON:
          this.neonColor = it;
          this.refreshStyle();
          break;
        default:
          break;
      }
    }

    final ColorAdapter colorAdapter = this.colorAdapter;
    if (colorAdapter != null) {
      colorAdapter.setCurrentColor(it);
    }
  }

  /**
   * This view never re-enables the history buttons on its own. The constructor starts both
   * disabled and the host drives them from here.
   */
  public final void setupUndoRedo(boolean isUndoEnable, boolean isRedoEnable) {
    this.binding.buttonUndo.setEnabled(isUndoEnable);
    this.binding.buttonRedo.setEnabled(isRedoEnable);
  }

  @Override
  public Lifecycle getLifecycle() {
    return this.lifecycleRegistry;
  }

  static {
    COMPANION = new BrushLibView.Companion((DefaultConstructorMarker) null);
    BrushLibView.scale = 1.0f;
  }

  /**
   * Variant 6 sets bits 2 and 4, so the bridging constructor replaces attrs with null and
   * defStyleAttr with 0.
   */
  public BrushLibView(Context context) {
    this(context, null, 0, 6, null);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  /**
   * Variant 4 keeps attrs and only defaults defStyleAttr to 0.
   */
  public BrushLibView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  public BrushLibView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
    this.glitterSize = 49;
    this.normalSize = 19;
    this.eraserSize = 29;
    this.normalBrushes = new ArrayList();
    this.dashBrushes = new ArrayList();
    this.neonBrushes = new ArrayList();
    this.normalColor = "";
    this.dashColor = "";
    this.neonColor = "";
    this.penType = PenType.NORMAL;
    // Lazy, so nothing is resolved until getViewModel is first called below.
    this.viewModel = LazyKt.lazy(this.new ViewModelInitializer());
    // Inflates with attachToParent set to true, so the layout's views become children of this
    // LinearLayout.
    BrushLibViewBinding inflated = BrushLibViewBinding.inflate(LayoutInflater.from(context), this, true);
    Intrinsics.checkNotNullExpressionValue(inflated, "inflate(LayoutInflater.from(context), this, true)");
    this.binding = inflated;
    // Must be created before the observe calls below, which ask this view for its lifecycle.
    this.lifecycleRegistry = new LifecycleRegistry(this);
    GlitterAdapter glitterAdapter = new GlitterAdapter(context, this.new GlitterItemClickListener());
    this.glitterAdapter = glitterAdapter;
    this.binding.recyclerGlitter.setAdapter(glitterAdapter);
    RecyclerView recyclerGlitter = this.binding.recyclerGlitter;
    Intrinsics.checkNotNullExpressionValue(recyclerGlitter, "binding.recyclerGlitter");
    RecyclerFixer.fix(recyclerGlitter);
    ColorAdapter colorAdapter = new ColorAdapter(context, this.new ColorSelectListener(), this.new ColorScrollListener());
    this.colorAdapter = colorAdapter;
    this.binding.recyclerColor.setAdapter(colorAdapter);
    RecyclerView recyclerColor = this.binding.recyclerColor;
    Intrinsics.checkNotNullExpressionValue(recyclerColor, "binding.recyclerColor");
    RecyclerFixer.fix(recyclerColor);
    // loadData runs before the observers are attached; LiveData still hands the latest value to an
    // observer once the lifecycle becomes active.
    this.getViewModel().loadData();
    // Observers are tied to this view's lifecycle, so they receive nothing until
    // onAttachedToWindow moves it to RESUMED.
    this.getViewModel().getGlitterList().observe(this, new FunctionObserver(this.new GlitterListObserver()));
    this.getViewModel().getColorList().observe(this, new FunctionObserver(this.new ColorListObserver()));
    this.binding.buttonClose.setOnClickListener(view -> onCloseClick(this, view));
    this.binding.buttonUndo.setOnClickListener(view -> onUndoClick(this, view));
    this.binding.buttonRedo.setOnClickListener(view -> onRedoClick(this, view));
    this.binding.buttonApply.setOnClickListener(view -> onApplyClick(this, view));
    this.binding.imageGlitter.setOnClickListener(view -> onGlitterClick(this, view));
    this.binding.imageNormal.setOnClickListener(view -> onNormalClick(this, view));
    this.binding.imageDash.setOnClickListener(view -> onDashClick(this, view));
    this.binding.imageNeon.setOnClickListener(view -> onNeonClick(this, view));
    this.binding.imageEraser.setOnClickListener(view -> onEraserClick(this, view));
    SeekBar seekBarSize = this.binding.seekBarSize;
    Intrinsics.checkNotNullExpressionValue(seekBarSize, "binding.seekBarSize");
    seekBarSize.setOnSeekBarChangeListener(this.new SizeChangeListener());
    this.setOnClickListener(view -> onRootClick(view));
    this.setupUndoRedo(false, false);
    this.setElevation(14.0f);
  }

  /**
   * Each set bit in variant replaces its argument with a default: bit 2 for attrs and bit 4 for
   * defStyleAttr.
   */
  public BrushLibView(Context context, AttributeSet attrs, int defStyleAttr, int variant, DefaultConstructorMarker marker) {
    this(context, (variant & 2) != 0 ? null : attrs, (variant & 4) != 0 ? 0 : defStyleAttr);
  }

  /**
   * Static accessors through which the inner listener classes read and write this view's fields.
   */
  public static final BrushLibViewBinding getBinding(BrushLibView object) {
    return object.binding;
  }

  public static final List getDashBrushes(BrushLibView object) {
    return object.dashBrushes;
  }

  public static final GlitterAdapter getGlitterAdapter(BrushLibView object) {
    return object.glitterAdapter;
  }

  public static final List getNeonBrushes(BrushLibView object) {
    return object.neonBrushes;
  }

  public static final List getNormalBrushes(BrushLibView object) {
    return object.normalBrushes;
  }

  public static final PenType getPenType(BrushLibView object) {
    return object.penType;
  }

  /**
   * The only path the inner listeners use to push a style update.
   */
  public static final void notifyStyleChanged(BrushLibView object) {
    object.refreshStyle();
  }

  /**
   * The color setters assign the field only; they neither refresh the style nor touch the color
   * adapter.
   */
  public static final void setDashColor(BrushLibView object, String color) {
    object.dashColor = color;
  }

  /**
   * Size setters store the seek bar progress as is, with no range check.
   */
  public static final void setEraserSize(BrushLibView object, int i) {
    object.eraserSize = i;
  }

  public static final void setGlitterSize(BrushLibView object, int i) {
    object.glitterSize = i;
  }

  public static final void setNeonColor(BrushLibView object, String color) {
    object.neonColor = color;
  }

  public static final void setNormalColor(BrushLibView object, String color) {
    object.normalColor = color;
  }

  public static final void setNormalSize(BrushLibView object, int i) {
    object.normalSize = i;
  }

  /**
   * Does nothing when the type is unchanged. Otherwise each branch passes the list that type uses
   * to AnimUtils.show and the other list to AnimUtils.hide (ERASER hides both). It then marks the
   * type's icon, loads the type's stored color into the adapter, restores its size on the seek bar
   * and refreshes the style.
   */
  private final void setPenType(PenType penType) {
    if (this.penType != penType) {
      this.penType = penType;
      switch (penType) {
        case GLITTER: {
          RecyclerView recyclerGlitter = this.binding.recyclerGlitter;
          Intrinsics.checkNotNullExpressionValue(recyclerGlitter, "binding.recyclerGlitter");
          AnimUtils.show(recyclerGlitter);
          RecyclerView recyclerColor = this.binding.recyclerColor;
          Intrinsics.checkNotNullExpressionValue(recyclerColor, "binding.recyclerColor");
          AnimUtils.hide(recyclerColor);
          AppCompatImageView imageGlitter = this.binding.imageGlitter;
          Intrinsics.checkNotNullExpressionValue(imageGlitter, "binding.imageGlitter");
          this.setSelected(imageGlitter);
          GlitterAdapter adapter = this.glitterAdapter;
          if (adapter != null) {
            adapter.selectByPath("");
          }

          // setProgress may trigger SizeChangeListener, which writes the same value back and
          // refreshes. refreshStyle is still called so that the style is sent even when the
          // progress did not change.
          this.binding.seekBarSize.setProgress(this.glitterSize);
          this.refreshStyle();
          break;
        }
        case NORMAL: {
          RecyclerView recyclerGlitter = this.binding.recyclerGlitter;
          Intrinsics.checkNotNullExpressionValue(recyclerGlitter, "binding.recyclerGlitter");
          AnimUtils.hide(recyclerGlitter);
          RecyclerView recyclerColor = this.binding.recyclerColor;
          Intrinsics.checkNotNullExpressionValue(recyclerColor, "binding.recyclerColor");
          AnimUtils.show(recyclerColor);
          AppCompatImageView imageNormal = this.binding.imageNormal;
          Intrinsics.checkNotNullExpressionValue(imageNormal, "binding.imageNormal");
          this.setSelected(imageNormal);
          ColorAdapter colorAdapter = this.colorAdapter;
          if (colorAdapter != null) {
            // Entries are swapped into the shared adapter before selectColor runs, so the lookup
            // searches this type's list.
            colorAdapter.setItems(this.normalBrushes);
            colorAdapter.selectColor(this.normalColor);
          }

          this.binding.seekBarSize.setProgress(this.normalSize);
          this.refreshStyle();
          break;
        }
        case DASH: {
          RecyclerView recyclerGlitter = this.binding.recyclerGlitter;
          Intrinsics.checkNotNullExpressionValue(recyclerGlitter, "binding.recyclerGlitter");
          AnimUtils.hide(recyclerGlitter);
          RecyclerView recyclerColor = this.binding.recyclerColor;
          Intrinsics.checkNotNullExpressionValue(recyclerColor, "binding.recyclerColor");
          AnimUtils.show(recyclerColor);
          AppCompatImageView imageDash = this.binding.imageDash;
          Intrinsics.checkNotNullExpressionValue(imageDash, "binding.imageDash");
          this.setSelected(imageDash);
          ColorAdapter colorAdapter = this.colorAdapter;
          if (colorAdapter != null) {
            colorAdapter.setItems(this.dashBrushes);
            colorAdapter.selectColor(this.dashColor);
          }

          // Dash reuses normalSize, matching the grouping in SizeChangeListener.
          this.binding.seekBarSize.setProgress(this.normalSize);
          this.refreshStyle();
          break;
        }
        case NEON: {
          RecyclerView recyclerGlitter = this.binding.recyclerGlitter;
          Intrinsics.checkNotNullExpressionValue(recyclerGlitter, "binding.recyclerGlitter");
          AnimUtils.hide(recyclerGlitter);
          RecyclerView recyclerColor = this.binding.recyclerColor;
          Intrinsics.checkNotNullExpressionValue(recyclerColor, "binding.recyclerColor");
          AnimUtils.show(recyclerColor);
          AppCompatImageView imageNeon = this.binding.imageNeon;
          Intrinsics.checkNotNullExpressionValue(imageNeon, "binding.imageNeon");
          this.setSelected(imageNeon);
          ColorAdapter colorAdapter = this.colorAdapter;
          if (colorAdapter != null) {
            colorAdapter.setItems(this.neonBrushes);
            colorAdapter.selectColor(this.neonColor);
          }

          this.binding.seekBarSize.setProgress(this.normalSize);
          this.refreshStyle();
          break;
        }
        case ERASER: {
          RecyclerView recyclerGlitter = this.binding.recyclerGlitter;
          Intrinsics.checkNotNullExpressionValue(recyclerGlitter, "binding.recyclerGlitter");
          AnimUtils.hide(recyclerGlitter);
          RecyclerView recyclerColor = this.binding.recyclerColor;
          Intrinsics.checkNotNullExpressionValue(recyclerColor, "binding.recyclerColor");
          AnimUtils.hide(recyclerColor);
          AppCompatImageView imageEraser = this.binding.imageEraser;
          Intrinsics.checkNotNullExpressionValue(imageEraser, "binding.imageEraser");
          this.setSelected(imageEraser);
          this.binding.seekBarSize.setProgress(this.eraserSize);
          this.refreshStyle();
          break;
        }
        default:
          break;
      }

    }
  }

  /**
   * Clears all five pen icons before marking the given one, so exactly one shows as selected.
   */
  private final void setSelected(View selectedIcon) {
    this.binding.imageGlitter.setSelected(false);
    this.binding.imageNormal.setSelected(false);
    this.binding.imageDash.setSelected(false);
    this.binding.imageNeon.setSelected(false);
    this.binding.imageEraser.setSelected(false);
    selectedIcon.setSelected(true);
  }

  /**
   * Button handlers forward to the listener and do nothing when none is set.
   */
  public static final void onApplyClick(BrushLibView this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    final OnBrushListener onBrushListener = this$0.onBrushListener;
    if (onBrushListener != null) {
      onBrushListener.onApply();
    }
  }

  public static final void onCloseClick(BrushLibView this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.closeBrushView();
  }

  /**
   * Pen icon handlers all go through setPenType, so tapping the icon that is already active has no
   * effect.
   */
  public static final void onDashClick(BrushLibView this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.setPenType(PenType.DASH);
  }

  public static final void onEraserClick(BrushLibView this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.setPenType(PenType.ERASER);
  }

  public static final void onGlitterClick(BrushLibView this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.setPenType(PenType.GLITTER);
  }

  public static final void onNeonClick(BrushLibView this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.setPenType(PenType.NEON);
  }

  public static final void onNormalClick(BrushLibView this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.setPenType(PenType.NORMAL);
  }

  public static final void onRedoClick(BrushLibView this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    final OnBrushListener onBrushListener = this$0.onBrushListener;
    if (onBrushListener != null) {
      onBrushListener.onRedo();
    }
  }

  // Swallows clicks on the panel background.
  public static final void onRootClick(View it) {
  }

  /**
   * Only forwards the tap; whether the button is enabled is up to the host through setupUndoRedo.
   */
  public static final void onUndoClick(BrushLibView this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    final OnBrushListener onBrushListener = this$0.onBrushListener;
    if (onBrushListener != null) {
      onBrushListener.onUndo();
    }
  }
}
