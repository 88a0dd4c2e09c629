/*
 * Runnable that offers its consent source to the service's consent state. If tryUpdate accepts it,
 * the settings store's pending-update flag is set to false; otherwise a warning naming the
 * rejected source is logged.
 */
package unnamed;

public final class ConsentUpdateTask implements Runnable {
    public final ConsentSource consentSource;
    public final ConsentService consentService;

    public ConsentUpdateTask(ConsentService consentService, ConsentSource consentSource) {
        this.consentSource = consentSource;
        this.consentService = consentService;
    }

    @Override
    public final void run() {
        if (this.consentService.getConsentState().tryUpdate(this.consentSource)) {
            this.consentService.getSettingsStore().setUpdatePending(false);
        } else {
            this.consentService.getLogger().warn().log("Lower precedence consent source ignored, proposed source", this.consentSource.getSource());
        }

    }
}
