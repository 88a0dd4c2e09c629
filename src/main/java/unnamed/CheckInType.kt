package unnamed

/** How the user chose to unlock an item: by watching a rewarded ad or by going premium. */
enum class CheckInType {
    ADS, PREMIUM
}
