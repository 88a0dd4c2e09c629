/*
 * Six network conditions named as constants, from NOT_REQUIRED to TEMPORARILY_UNMETERED.
 */
package unnamed;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED
}
