package unnamed;

/**
 * One stamp of a stamping brush: where it went, on which event, and how it was turned and scaled.
 */
public final class StrokeStep {
    private final StrokePosition position;
    private final StrokeMode mode;
    private final BrushTransform transform;

    public StrokeStep(StrokePosition position, StrokeMode mode, BrushTransform transform) {
        this.position = position;
        this.mode = mode;
        this.transform = transform;
    }

    public final StrokePosition getPosition() {
        return this.position;
    }

    public final StrokeMode getMode() {
        return this.mode;
    }

    public final BrushTransform getTransform() {
        return this.transform;
    }
}
