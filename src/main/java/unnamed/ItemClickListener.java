package unnamed;

/**
 * Taps on the album grid: a tap in selection mode toggles an image, otherwise it opens the image
 * of the day under the given header date.
 */
public interface ItemClickListener {
    void onToggle(ImageItem imageItem);

    void onOpenImage(String headerDate, String imagePath);
}
