package unnamed;

/**
 * The kinds of filter the old editors put on a photo. NONE leaves the photo as it is;
 * FilterRepository makes the GPU filter of each kind.
 */
public enum FilterType {
    NONE, SEPIA, GRAYSCALE, INVERT, BRIGHTNESS, CONTRAST, SATURATION, VIGNETTE
}
