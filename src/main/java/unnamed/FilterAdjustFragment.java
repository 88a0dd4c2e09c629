/*
 * Shows eight adjustment buttons, a reset button and one intensity seek bar, and edits whichever
 * adjustment is selected. Tapping a category button dims the other buttons and makes the matching
 * adjustment from filterInput the current presenter; applyPresenter then copies its progress and
 * display value into the seek bar and label. Dragging the bar writes each step into the presenter,
 * and when a drag ends the reset button's visibility is refreshed and the callback runs, as it
 * also does after a reset. setInput swaps the source of adjustments while keeping the same
 * category selected.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvetor.photoframe.R;
import com.vn.filtersdk.entities.*;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FilterAdjustFragment extends Fragment {

    /**
     * One delegate per view id; a delegate looks its view up through requireView only on first
     * access and keeps it.
     */
    public final Lazy brightnessButtonLazy$delegate;
    public final Lazy contrastButtonLazy$delegate;
    public final Lazy exposureButtonLazy$delegate;
    public final Lazy hueButtonLazy$delegate;
    public final Lazy resetButtonLazy$delegate;
    public final Lazy saturationButtonLazy$delegate;
    public final Lazy sharpnessButtonLazy$delegate;
    public final Lazy vignetteButtonLazy$delegate;
    public final Lazy whiteBalanceButtonLazy$delegate;
    public final Lazy intensitySeekBarLazy$delegate;
    public final Lazy intensityValueLazy$delegate;

    /**
     * The adjustment the seek bar currently edits; null until a category is first selected, which
     * onViewCreated forces by clicking brightness.
     */
    public Adjustment presenter;
    /**
     * Starts as a fresh FilterInputSource so the category handlers have something to read before
     * setInput is called.
     */
    public FilterInputSource filterInput;
    /**
     * Run after a reset and at the end of a seek bar drag, that is after a value has changed; may
     * be null.
     */
    public Function0 callback;

    public FilterAdjustFragment() {
        // Lookups like this one go through requireView, which throws IllegalStateException when
        // the fragment has no view at that moment.
        final class ResetButtonLookup extends Lambda implements Function0 {
            public ResetButtonLookup() {
                super(0);
            }

            @Override
            public final ImageView invoke() {
                return (ImageView) FilterAdjustFragment.this.requireView().findViewById(R.id.btnReset);
            }
        }
        // Each Lazy would keep the view of its first access. The getters below find each view
        // afresh instead, as the fragment's view may be recreated.
        this.resetButtonLazy$delegate = LazyKt.lazy(new ResetButtonLookup());

        final class IntensityValueLookup extends Lambda implements Function0 {
            public IntensityValueLookup() {
                super(0);
            }

            @Override
            public final TextView invoke() {
                return (TextView) FilterAdjustFragment.this.requireView().findViewById(R.id.tvIntensityValue);
            }
        }
        this.intensityValueLazy$delegate = LazyKt.lazy(new IntensityValueLookup());

        final class IntensitySeekBarLookup extends Lambda implements Function0 {
            public IntensitySeekBarLookup() {
                super(0);
            }

            @Override
            public final SeekBar invoke() {
                return (SeekBar) FilterAdjustFragment.this.requireView().findViewById(R.id.intensity);
            }
        }
        this.intensitySeekBarLazy$delegate = LazyKt.lazy(new IntensitySeekBarLookup());

        final class BrightnessButtonLookup extends Lambda implements Function0 {
            public BrightnessButtonLookup() {
                super(0);
            }

            @Override
            public final View invoke() {
                return FilterAdjustFragment.this.requireView().findViewById(R.id.btnBrightness);
            }
        }
        this.brightnessButtonLazy$delegate = LazyKt.lazy(new BrightnessButtonLookup());

        final class ContrastButtonLookup extends Lambda implements Function0 {
            public ContrastButtonLookup() {
                super(0);
            }

            @Override
            public final View invoke() {
                return FilterAdjustFragment.this.requireView().findViewById(R.id.btnContrast);
            }
        }
        this.contrastButtonLazy$delegate = LazyKt.lazy(new ContrastButtonLookup());

        final class SaturationButtonLookup extends Lambda implements Function0 {
            public SaturationButtonLookup() {
                super(0);
            }

            @Override
            public final View invoke() {
                return FilterAdjustFragment.this.requireView().findViewById(R.id.btnSaturation);
            }
        }
        this.saturationButtonLazy$delegate = LazyKt.lazy(new SaturationButtonLookup());

        final class SharpnessButtonLookup extends Lambda implements Function0 {
            public SharpnessButtonLookup() {
                super(0);
            }

            @Override
            public final View invoke() {
                return FilterAdjustFragment.this.requireView().findViewById(R.id.btnSharpness);
            }
        }
        this.sharpnessButtonLazy$delegate = LazyKt.lazy(new SharpnessButtonLookup());

        final class VignetteButtonLookup extends Lambda implements Function0 {
            public VignetteButtonLookup() {
                super(0);
            }

            @Override
            public final View invoke() {
                return FilterAdjustFragment.this.requireView().findViewById(R.id.btnVignette);
            }
        }
        this.vignetteButtonLazy$delegate = LazyKt.lazy(new VignetteButtonLookup());

        final class HueButtonLookup extends Lambda implements Function0 {
            public HueButtonLookup() {
                super(0);
            }

            @Override
            public final View invoke() {
                return FilterAdjustFragment.this.requireView().findViewById(R.id.btnHue);
            }
        }
        this.hueButtonLazy$delegate = LazyKt.lazy(new HueButtonLookup());

        final class ExposureButtonLookup extends Lambda implements Function0 {
            public ExposureButtonLookup() {
                super(0);
            }

            @Override
            public final View invoke() {
                return FilterAdjustFragment.this.requireView().findViewById(R.id.btnExposure);
            }
        }
        this.exposureButtonLazy$delegate = LazyKt.lazy(new ExposureButtonLookup());

        final class WhiteBalanceButtonLookup extends Lambda implements Function0 {
            public WhiteBalanceButtonLookup() {
                super(0);
            }

            @Override
            public final View invoke() {
                return FilterAdjustFragment.this.requireView().findViewById(R.id.btnWhiteBalance);
            }
        }
        this.whiteBalanceButtonLazy$delegate = LazyKt.lazy(new WhiteBalanceButtonLookup());

        this.filterInput = new FilterInputSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater passed in is only null-checked; a new one is taken from the fragment's
        // context. attachToRoot is false because the fragment manager adds the returned view to
        // container itself.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LayoutInflater array = LayoutInflater.from(getContext());
        return array.inflate(R.layout.fragment_adjust, container, false);
    }


    /**
     * Keeps the current category across a new input: the adjustment of the presenter's type is
     * taken from input and applied, so the seek bar shows the new source's value. With no
     * presenter selected yet nothing is applied. As applyPresenter reads views, calling this with
     * a presenter set but no view throws IllegalStateException.
     */
    public final void setInput(FilterInputSource input) {
        Intrinsics.checkNotNullParameter(input, "input");
        this.filterInput = input;
        Adjustment presenter = this.presenter;
            // Matched on the runtime type of the current presenter; a presenter of none of these
            // eight types stays current and still belongs to the previous input.
            if (presenter instanceof BrightnessAdjustment) {
            applyPresenter(input.getBrightness());
        } else if (presenter instanceof ContrastAdjustment) {
            applyPresenter(input.getContrast());
        } else if (presenter instanceof ExposureAdjustment) {
            applyPresenter(input.getExposure());
        } else if (presenter instanceof SaturationAdjustment) {
            applyPresenter(input.getSaturation());
        } else if (presenter instanceof SharpnessAdjustment) {
            applyPresenter(input.getSharpness());
        } else if (presenter instanceof VignetteAdjustment) {
            applyPresenter(input.getVignette());
        } else if (presenter instanceof WhiteBalanceAdjustment) {
            applyPresenter(input.getWhiteBalance());
        } else if (presenter instanceof HueAdjustment) {
            applyPresenter(input.getHue());
        }
    }
    /**
     * Marks v as selected: all eight category buttons drop to alpha 0.3, then v is raised to 1.0.
     * The reset button is not touched.
     */
    public final void highlightSelected(View v) {
        getBrightnessButton().setAlpha(0.3f);
        getContrastButton().setAlpha(0.3f);
        getSaturationButton().setAlpha(0.3f);
        getSharpnessButton().setAlpha(0.3f);
        getVignetteButton().setAlpha(0.3f);
        getHueButton().setAlpha(0.3f);
        getExposureButton().setAlpha(0.3f);
        getWhiteBalanceButton().setAlpha(0.3f);
        v.setAlpha(1.0f);
    }

    /**
     * It is read each time an event fires, so setting null stops notifications from then on.
     */
    public final void setCallback(Function0 callback) {
        this.callback = callback;
    }

    /**
     * Click handler for the reset button; does nothing when no category is selected. Otherwise the
     * presenter resets its own values, applyPresenter pushes them into the seek bar and label, the
     * reset button's visibility is recomputed and the callback is told the values changed.
     */
    public static final void onResetClicked(FilterAdjustFragment this$0, View view) {
        Function0 function0;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Adjustment presenter = this$0.presenter;
        if (presenter != null) {
            presenter.reset();
            this$0.applyPresenter(presenter);
            ImageView resetButton = this$0.getResetButton();
            Adjustment presenter2 = this$0.presenter;
            // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE: the button hides while the
            // adjustment is at its default, and INVISIBLE keeps its space so the layout does not
            // shift.
            resetButton.setVisibility(presenter2 != null && presenter2.isDefault()? 4 : 0);
            function0 = this$0.callback;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * The category handlers below share this pattern: highlight the tapped button, then make the
     * matching adjustment of filterInput current. Selecting does not run the callback, as no value
     * changes.
     */
    public static final void onBrightnessClicked(FilterAdjustFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.highlightSelected(it);
        this$0.applyPresenter(this$0.filterInput.getBrightness());
    }

    public static final void onContrastClicked(FilterAdjustFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.highlightSelected(it);
        this$0.applyPresenter(this$0.filterInput.getContrast());
    }

    public static final void onSaturationClicked(FilterAdjustFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.highlightSelected(it);
        this$0.applyPresenter(this$0.filterInput.getSaturation());
    }

    public static final void onSharpnessClicked(FilterAdjustFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.highlightSelected(it);
        this$0.applyPresenter(this$0.filterInput.getSharpness());
    }

    public static final void onVignetteClicked(FilterAdjustFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.highlightSelected(it);
        this$0.applyPresenter(this$0.filterInput.getVignette());
    }

    public static final void onHueClicked(FilterAdjustFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.highlightSelected(it);
        this$0.applyPresenter(this$0.filterInput.getHue());
    }

    public static final void onExposureClicked(FilterAdjustFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.highlightSelected(it);
        this$0.applyPresenter(this$0.filterInput.getExposure());
    }

    public static final void onWhiteBalanceClicked(FilterAdjustFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.highlightSelected(it);
        this$0.applyPresenter(this$0.filterInput.getWhiteBalance());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getIntensitySeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Also fires for programmatic setProgress whenever the value actually changes, because
            // fromUser is ignored. applyPresenter sets the label itself, as an unchanged value
            // fires nothing.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress goes into the presenter first, so the label then shows the
                // presenter's display value, which comes from the presenter and need not equal the
                // raw progress.
                Adjustment presenter = getPresenterOf(FilterAdjustFragment.this);
                if (presenter != null) {
                    presenter.setProgress(progress);
                }
                Adjustment presenter2 = getPresenterOf(FilterAdjustFragment.this);
                if (presenter2 != null) {
                    getIntensityValueOf(FilterAdjustFragment.this).setText(String.valueOf(presenter2.getDisplayValue()));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The reset button and the callback are only updated when a drag ends, so the callback
            // fires once per drag rather than once per step.
            public void onStopTrackingTouch(SeekBar seekBar) {
                getResetButtonOf(FilterAdjustFragment.this).setVisibility(getPresenterOf(FilterAdjustFragment.this) != null && getPresenterOf(FilterAdjustFragment.this).isDefault() ? 4 : 0);
                Function0 callback = getCallbackOf(FilterAdjustFragment.this);
                if (callback != null) {
                    callback.invoke();
                }
            }
        });

        FilterAdjustFragment thisx = this;
        // Handlers are registered before the initial click below; without them performClick would
        // find no listener and no presenter would be chosen.
        getResetButton().setOnClickListener((View.OnClickListener) (v -> onResetClicked(thisx, v)));
        getBrightnessButton().setOnClickListener((View.OnClickListener) (v -> onBrightnessClicked(thisx, v)));
        getContrastButton().setOnClickListener((View.OnClickListener) (v -> onContrastClicked(thisx, v)));
        getSaturationButton().setOnClickListener((View.OnClickListener) (v -> onSaturationClicked(thisx, v)));
        getSharpnessButton().setOnClickListener((View.OnClickListener) (v -> onSharpnessClicked(thisx, v)));
        getVignetteButton().setOnClickListener((View.OnClickListener) (v -> onVignetteClicked(thisx, v)));
        getHueButton().setOnClickListener((View.OnClickListener) (v -> onHueClicked(thisx, v)));
        getExposureButton().setOnClickListener((View.OnClickListener) (v -> onExposureClicked(thisx, v)));
        getWhiteBalanceButton().setOnClickListener((View.OnClickListener) (v -> onWhiteBalanceClicked(thisx, v)));
        // Selects brightness as the first category, which sets presenter and fills the seek bar,
        // label and reset button for it.
        getBrightnessButton().performClick();
    }

    /**
     * Makes presenter current and mirrors it in the views; presenter must not be null. The field
     * is set before setProgress because setProgress fires onProgressChanged when the value
     * differs, and that listener writes the progress into this.presenter; with the old field still
     * set, the value would land in the previously selected adjustment. A progress outside the
     * bar's range is clamped by the bar, and the listener writes the clamped value back.
     */
    public final void applyPresenter(Adjustment presenter) {
        this.presenter = presenter;
        getIntensitySeekBar().setProgress(presenter.getProgress());
        getIntensityValue().setText(String.valueOf(presenter.getDisplayValue()));
        ImageView resetButton = getResetButton();
        Adjustment current = this.presenter;

            resetButton.setVisibility(current != null && current.isDefault()? 4 : 0);

    }

    /**
     * Each getter calls findViewById on requireView on every call, so they work only while the
     * fragment has a view, before onCreateView or after onDestroyView they throw. The casts assume
     * the layout gives these ids these widget types.
     */
    public final View getBrightnessButton() {
        return requireView().findViewById(R.id.btnBrightness);
    }

    public final View getContrastButton() {
        return requireView().findViewById(R.id.btnContrast);
    }

    public final View getExposureButton() {
        return requireView().findViewById(R.id.btnExposure);
    }

    public final View getHueButton() {
        return requireView().findViewById(R.id.btnHue);
    }

    public final ImageView getResetButton() {
        return (ImageView) requireView().findViewById(R.id.btnReset);
    }

    public final View getSaturationButton() {
        return requireView().findViewById(R.id.btnSaturation);
    }

    public final View getSharpnessButton() {
        return requireView().findViewById(R.id.btnSharpness);
    }

    public final View getVignetteButton() {
        return requireView().findViewById(R.id.btnVignette);
    }

    public final View getWhiteBalanceButton() {
        return requireView().findViewById(R.id.btnWhiteBalance);
    }

    public final SeekBar getIntensitySeekBar() {
        return (SeekBar) requireView().findViewById(R.id.intensity);
    }

    public final TextView getIntensityValue() {
        return (TextView) requireView().findViewById(R.id.tvIntensityValue);
    }

    /**
     * Static accessors the anonymous seek bar listener uses to reach the fragment's presenter,
     * views and callback.
     */
    public static final Adjustment getPresenterOf(FilterAdjustFragment parent) {
        return parent.presenter;
    }

    public static final TextView getIntensityValueOf(FilterAdjustFragment parent) {
        return parent.getIntensityValue();
    }

    public static final ImageView getResetButtonOf(FilterAdjustFragment parent) {
        return parent.getResetButton();
    }

    public static final Function0 getCallbackOf(FilterAdjustFragment parent) {
        return parent.callback;
    }
}
