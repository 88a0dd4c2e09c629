/*
 * Groups nine services passed in once at construction and hands each back through a static getter
 * that takes the bundle. The fields are final, so a bundle keeps the same services for its whole
 * lifetime.
 */
package unnamed;

public final class ServiceBundle {
    public final SessionManager sessionStore;
    public final FrameConfig contactStore;
    public final MediaSource mediaSource;
    public final FileSystem fileSystem;
    public final AppCookieJar cookieJar;
    public final VideoEngine videoEngine;
    public final AudioEngine audioEngine;
    public final RenderQueue renderQueue;
    public final ShareCoordinator shareCoordinator;

    /**
     * Stores each argument as given without null checks, so a null passed here is what the
     * matching getter later returns.
     */
    public ServiceBundle(SessionManager sessionStore, FrameConfig contactStore, MediaSource mediaSource, FileSystem fileSystem, AppCookieJar cookieJar, VideoEngine videoEngine, AudioEngine audioEngine, RenderQueue renderQueue, ShareCoordinator shareCoordinator) {
        this.sessionStore = sessionStore;
        this.contactStore = contactStore;
        this.mediaSource = mediaSource;
        this.fileSystem = fileSystem;
        this.cookieJar = cookieJar;
        this.videoEngine = videoEngine;
        this.audioEngine = audioEngine;
        this.renderQueue = renderQueue;
        this.shareCoordinator = shareCoordinator;
    }

    /**
     * Each static getter reads one field of the given bundle; a null bundle throws
     * NullPointerException.
     */
    public static VideoEngine getVideoEngine(ServiceBundle bundle) {
        return bundle.videoEngine;
    }

    public static MediaSource getMediaSource(ServiceBundle bundle) {
        return bundle.mediaSource;
    }

    public static FileSystem getFileSystem(ServiceBundle bundle) {
        return bundle.fileSystem;
    }

    public static RenderQueue getRenderQueue(ServiceBundle bundle) {
        return bundle.renderQueue;
    }

    public static AudioEngine getAudioEngine(ServiceBundle bundle) {
        return bundle.audioEngine;
    }

    public static ShareCoordinator getShareCoordinator(ServiceBundle bundle) {
        return bundle.shareCoordinator;
    }

    public static AppCookieJar getCookieJar(ServiceBundle bundle) {
        return bundle.cookieJar;
    }

    /**
     * getContactStore returns the FrameConfig field and getSessionStore the SessionManager field;
     * go by these types rather than the names.
     */
    public static FrameConfig getContactStore(ServiceBundle bundle) {
        return bundle.contactStore;
    }

    public static SessionManager getSessionStore(ServiceBundle bundle) {
        return bundle.sessionStore;
    }
}
