package unnamed;

/** Hears the ratio tapped in the old ratio list (RatioPickerAdapter). */
public interface RatioPicker {
    void onRatioSelected(Ratio ratio);
}
