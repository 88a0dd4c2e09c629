/*
 * Contract for a timestamped value that can report expiry and return SeekPoints for a position.
 */
package unnamed;

public interface ExpiringValue {
    long getTimestamp();

    boolean isExpired();

    SeekPoints getEntry(long position);
}
