package unnamed;

/**
 * The kinds of filter the old editors put on a photo, with the name their filter list shows.
 * NONE leaves the photo as it is; FilterRepository makes the GPU filter of each kind.
 */
public enum FilterType {
    NONE("Original"),
    SEPIA("Sepia"),
    GRAYSCALE("Mono"),
    INVERT("Invert"),
    BRIGHTNESS("Bright"),
    CONTRAST("Contrast"),
    SATURATION("Vivid"),
    VIGNETTE("Vignette");

    public final String title;

    FilterType(String title) {
        this.title = title;
    }
}
