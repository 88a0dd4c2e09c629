/*
 * Collects providers under keys in insertion order for subclasses to build on; put stores each
 * pair and returns this for chaining.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class MapProviderBuilder {
    public final LinkedHashMap<Object, BindingProvider<?>> map;

    public MapProviderBuilder(int expectedSize) {
        this.map = MapFactory.newLinkedHashMap(expectedSize);
    }

    /**
     * A repeated key replaces the earlier provider but keeps its original position in the map.
     */
    public final MapProviderBuilder put(Object key, BindingProvider<?> bindingProvider) {
        Preconditions.checkNotNull(key, "key");
        Preconditions.checkNotNull(bindingProvider, "provider");
        this.map.put(key, bindingProvider);
        return this;
    }
}
