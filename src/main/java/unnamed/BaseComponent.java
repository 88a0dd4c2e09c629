/*
 * Abstract base class with a no-argument constructor; the marker overload ignores its argument and
 * delegates to it.
 */
package unnamed;

public abstract class BaseComponent {

    public BaseComponent(DefaultConstructorMarker marker) {
        this();
    }

    public BaseComponent() {
    }
}
