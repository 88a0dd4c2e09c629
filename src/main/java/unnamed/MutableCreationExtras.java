/*
 * A CreationExtras whose entries can be added after construction. get and putExtra both work on
 * the map from b(), and the constructors seed that map with the entries of another CreationExtras,
 * Empty when none is given.
 */
package unnamed;

public final class MutableCreationExtras extends CreationExtras {
    @Override
    public Object get(CreationExtras.Key key) {
        Intrinsics.f(key, "key");
        return b().get(key);
    }

    public final void putExtra(CreationExtras.Key key, Object value) {
        Intrinsics.f(key, "key");
        // A second put under the same key replaces the earlier value.
        b().put(key, value);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        super();
        Intrinsics.f(initialExtras, "initialExtras");
        b().putAll(initialExtras.b());
    }

    public MutableCreationExtras() {
        this(CreationExtras.Empty.INSTANCE);
    }

    /**
     * Kotlin default-argument bridge: when bit 0 of i is set the caller left out extras, so Empty
     * is used instead.
     */
    public MutableCreationExtras(CreationExtras extras, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? CreationExtras.Empty.INSTANCE : extras);
    }
}
