package unnamed;

/**
 * The blur background panel's host: a blur photo chosen (its path and blur radius), the blur
 * removed, the gallery asked for, and the panel cancelled or confirmed.
 */
public interface OnSelectedBackgroundListener {

    void onBlurSelected(String path, int radius);

    void onBlurRemoved();

    void onOpenGallery();

    void onCancel();

    void onConfirm();
}
