package unnamed;

/** Taps in the old album's grid (LibraryAdapter): a photo toggled in selection mode, or opened. */
public interface ImageSelectionListener {
    void onImageSelected(ImageItem imageItem);

    void onItemClick(String date, String imagePath);
}
