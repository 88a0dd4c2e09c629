/*
 * Exposes one compile-time integer constant through a static field.
 */
package unnamed;

public abstract class AndroidxStartupIds {
    public static final int androidx_startup = 2131755041;
}
