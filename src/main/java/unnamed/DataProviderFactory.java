/*
 * On each get call, builds a new MappedDataSource from the current album, image and folder maps
 * and the current settings, and passes the sort-order provider through unresolved. The providers
 * are cast to MapSource or SettingsSource only inside get, so a provider of another type fails
 * there with ClassCastException.
 */
package unnamed;

public final class DataProviderFactory implements DataProvider {
    public final SourceProvider albumMapProvider;
    public final SourceProvider folderMapProvider;
    public final SourceProvider imageMapProvider;
    public final SourceProvider settingsProvider;
    public final SourceProvider sortOrderProvider;

    public DataProviderFactory(SourceProvider albumMapProvider, SourceProvider imageMapProvider, SourceProvider folderMapProvider, SourceProvider sortOrderProvider, SourceProvider settingsProvider) {
        this.albumMapProvider = albumMapProvider;
        this.imageMapProvider = imageMapProvider;
        this.folderMapProvider = folderMapProvider;
        this.sortOrderProvider = sortOrderProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        return new MappedDataSource(((MapSource) this.albumMapProvider).get(), ((MapSource) this.imageMapProvider).get(), ((MapSource) this.folderMapProvider).get(), this.sortOrderProvider, ((SettingsSource) this.settingsProvider).getSettings());
    }
}
