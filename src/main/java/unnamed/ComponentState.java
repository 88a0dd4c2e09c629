/*
 * Names a component's lifecycle state by a label; ENABLED, DISABLED and DESTROYED are shared
 * instances, and toString returns the label given at construction.
 */
package unnamed;

public final class ComponentState {
    public static final ComponentState ENABLED = new ComponentState("ENABLED");
    public static final ComponentState DISABLED = new ComponentState("DISABLED");
    public static final ComponentState DESTROYED = new ComponentState("DESTROYED");
    public final String label;

    public ComponentState(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
