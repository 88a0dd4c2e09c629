/*
 * Carries one flag and is built only through Builder. A Builder whose flag is never set builds a
 * config with collection off, because the field starts as false.
 */
package unnamed;

/** Settings given to SdkInitializer: whether analytics collection is on. */
public final class SdkConfig {
    private final boolean enabled;

    private SdkConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current flag.
         */
        public SdkConfig build() {
            return new SdkConfig(enabled);
        }
    }
}
