package unnamed;

/**
 * An event the old screens (BaseActivityV2) receive on EventBus, sticky; handle() marks it
 * consumed.
 */
public class MessageEvent {
    private boolean handled;

    public void handle() {
        handled = true;
    }
}
