package unnamed;

/**
 * One collage layout: its name (for example "grid_12"), the SVG of its pieces (layoutPath), the
 * canvas ratio (width / height), whether its pieces may have round corners, and the default
 * spacing and corner radius of its pieces.
 */
public final class TemplateItem {
    private final String name;
    private final String layoutPath;
    private final float ratio;
    public final boolean hasCorner;
    private final float piecePadding;
    private final float pieceRadian;

    public TemplateItem(String name, String layoutPath, float ratio, boolean hasCorner,
                        float piecePadding, float pieceRadian) {
        this.name = name;
        this.layoutPath = layoutPath;
        this.ratio = ratio;
        this.hasCorner = hasCorner;
        this.piecePadding = piecePadding;
        this.pieceRadian = pieceRadian;
    }

    public String getName() {
        return name;
    }

    public String getLayoutPath() {
        return layoutPath;
    }

    public float getRatio() {
        return ratio;
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public float getPieceRadian() {
        return pieceRadian;
    }
}
