package unnamed;

/**
 * One cell of a puzzle layout, the region a piece is drawn into.
 */
public interface Area {
}
