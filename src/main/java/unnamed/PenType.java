package unnamed;

/**
 * The brush kinds the brush panel and BrushPatternFactory know.
 */
public enum PenType {
    NORMAL,
    DASH,
    NEON,
    GLITTER,
    CALLIGRAPHY,
    DROP_SHADOW,
    ERASER,
    SHAPE
}
