package unnamed

/**
 * Kinds of ratio entries: a fixed ratio, the user's custom one, or full (no fixed ratio).
 */
enum class RatioType {
    NORMAL, CUSTOM, FULL
}
