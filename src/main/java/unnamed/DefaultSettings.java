/*
 * Settings whose base values come from Defaults.getDefault().
 */
package unnamed;

public final class DefaultSettings extends BaseSettings implements MessageOrBuilder {

    public DefaultSettings(SettingsContext context) {
        super(Defaults.getDefault());
    }
}
