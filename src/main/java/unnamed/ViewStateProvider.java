/*
 * On each get, reads a ViewState from stateProvider and wraps it with the static
 * ScopeDefaults.scope in a new StateHolder.
 */
package unnamed;

public final class ViewStateProvider
implements DataProvider {
    public final SourceProvider scopeProvider;
    public final SourceProvider stateProvider;

    public ViewStateProvider(SourceProvider stateProvider, SourceProvider scopeProvider) {
        this.stateProvider = stateProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public final Object get() {
        // stateProvider must supply a ViewState, or this cast throws ClassCastException.
        ViewState viewState = (ViewState)this.stateProvider.get();
        Scope scope = ScopeDefaults.scope;
        Preconditions.checkNotNull(scope);
        return new StateHolder(viewState, scope);
    }
}
