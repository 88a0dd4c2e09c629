/*
 * Supplies a set on demand: each call to b() reads a value from dataSource, passes it with the
 * fixed scope el6.a to the static z48.g and returns the resulting set.
 */
package unnamed;

import java.util.Set;

public final class DataSetSupplier implements t2b {
    public final z48 repository;
    public final j3b dataSource;
    public final j3b fallbackSource;

    public DataSetSupplier(z48 repository, j3b dataSource, j3b fallbackSource) {
        this.repository = repository;
        this.dataSource = dataSource;
        this.fallbackSource = fallbackSource;
    }

    @Override
    public final Object b() {
        // The cast requires dataSource to yield an o58, otherwise it throws ClassCastException.
        o58 data = (o58) dataSource.b();
        f6a scope = el6.a;
        b3b.b(scope);
        Set set = z48.g(data, scope);
        b3b.b(set);
        return set;
    }
}
