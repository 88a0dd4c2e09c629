/*
 * Supplies a new ContextComponent that wraps the Context read from the provider; the provider must
 * be a ContextHolder, or the cast fails.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier implements Supplier {
    public final Provider provider;

    public ContextSupplier(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Context context = ((ContextHolder) this.provider).getContext();
        return new ContextComponent(context);
    }


}
