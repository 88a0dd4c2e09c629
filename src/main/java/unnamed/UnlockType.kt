package unnamed

/**
 * How a locked item is unlocked: by watching an ad, or with premium.
 */
enum class UnlockType {
    ADS, PREMIUM
}
