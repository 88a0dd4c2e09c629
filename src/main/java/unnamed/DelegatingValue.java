/*
 * Gives subclasses a toString that prints whatever getValue returns.
 */
package unnamed;

public abstract class DelegatingValue {
    @Override
    public final String toString() {
        return this.getValue().toString();
    }

    public abstract Object getValue();
}
