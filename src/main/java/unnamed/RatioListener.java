package unnamed;

/** Hears the old ratio picker (RatioView): a ratio picked, and the picker closed (done or close). */
public interface RatioListener {
    void onRatioSelected(Ratio ratio);

    void onFinish(boolean visible);
}
