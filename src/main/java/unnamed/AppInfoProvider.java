/*
 * Builds a new AppInfo on each get call from the app-wide scope, the current settings, the package
 * info and the current session, so each caller receives its own instance.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class AppInfoProvider implements DataProvider {
    public final SourceProvider dispatchersProvider;
    public final SourceProvider settingsProvider;
    public final SourceProvider packageInfoProvider;
    public final SourceProvider sessionProvider;

    public AppInfoProvider(SourceProvider dispatchersProvider, SourceProvider settingsProvider, SourceProvider packageInfoProvider, SourceProvider sessionProvider) {
        this.dispatchersProvider = dispatchersProvider;
        this.settingsProvider = settingsProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        Scope scope = Scopes.APP_SCOPE;
        Preconditions.checkNotNull(scope);
        // The settings and session providers are cast to holder types and read through getSettings
        // and getSession, while the package info comes from the provider's own get. Those two
        // providers must therefore implement the holder types, or the cast throws a
        // ClassCastException.
        SettingsHolder settingsHolder = (SettingsHolder)this.settingsProvider;
        AppSettings settings = settingsHolder.getSettings();
        PackageInfo packageInfo = (PackageInfo)this.packageInfoProvider.get();
        SessionHolder sessionHolder = (SessionHolder)this.sessionProvider;
        return new AppInfo(scope, settings, packageInfo, sessionHolder.getSession());
    }
}
