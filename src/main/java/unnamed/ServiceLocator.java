/*
 * Holds one process-wide set of services. The static instance is built during class
 * initialization: its constructor creates one object per service, choosing the platform helper by
 * Android SDK level, and each static getter returns a field of that instance. Because the fields
 * are final and the instance is created once, every getter returns the same object for the life of
 * the process, and the first use of any getter builds all services at once.
 */
package unnamed;

import android.os.Build;

public final class ServiceLocator {
    public final NetworkClient networkClient;
    public final ConfigStore configStore;
    public final EventBus eventBus;
    public final Analytics analytics;
    public final PlatformHelper platformHelper;
    public final PrefsStore prefsStore;
    public final FileStore fileStore;
    public final CacheManager cacheManager;
    public final TimerScheduler timerScheduler;
    public final AdsConfig adsConfig;
    public final Logger logger;
    public final BillingManager billingClient;
    public final ImageLoader imageLoader;
    public final JsonParser jsonParser;
    public final DialogManager dialogManager;
    public final SessionStore sessionStore;
    public final ResourceCatalog resourceCatalog;
    public final Notifier notifier;
    public final UserRepository userRepository;
    public final PathResolver pathResolver;
    public final NetworkMonitor networkMonitor;
    public final LocaleProvider localeProvider;
    public final AdRequester adRequester;
    public final ThreadPool threadPool;
    public final PermissionChecker permissionChecker;
    public final LanguageCache languageCache;
    public final MediaCache mediaCache;
    public final PlayerController playerController;
    public final SessionLog sessionLog;
    /**
     * Assigned only after the constructor returns, so a service constructor that calls a
     * ServiceLocator getter while it runs sees null and throws NullPointerException.
     */
    public static final ServiceLocator instance = new ServiceLocator();

    /**
     * If any service constructor throws, class initialization fails: the first access gets
     * ExceptionInInitializerError and later accesses NoClassDefFoundError, so no getter works.
     */
    public ServiceLocator() {
        ConfigStore configStore = new ConfigStore();
        EventBus eventBus = new EventBus();
        NetworkClient networkClient = new NetworkClient();
        Analytics analytics = new Analytics();
        // Checks run from the highest level down and the first match wins: SDK 30 or above gets
        // PlatformHelperApi30, SDK 29 fails the 30 test and gets PlatformHelperApi28, and anything
        // below 24 gets BasePlatformHelper.
        int sdk = Build.VERSION.SDK_INT;
        // Typed as BasePlatformHelper so any branch's subclass fits, then stored in the
        // PlatformHelper field.
        BasePlatformHelper platformHelper;
        if (sdk >= 30) {
            platformHelper = new PlatformHelperApi30();
        } else if (sdk >= 28) {
            platformHelper = new PlatformHelperApi28();
        } else if (sdk >= 26) {
            platformHelper = new PlatformHelperApi26();
        } else if (sdk >= 24) {
            platformHelper = new PlatformHelperApi24();
        } else {
            platformHelper = new BasePlatformHelper();
        }
        PrefsStore prefsStore = new PrefsStore();
        FileStore fileStore = new FileStore();
        CacheManager cacheManager = new CacheManager();
        TimerScheduler timerScheduler = new TimerScheduler();
        // The one service here obtained from a factory rather than a constructor; which AdsConfig
        // comes back is decided by AdsConfigFactory.
        AdsConfig adsConfig = AdsConfigFactory.create();
        Logger logger = new Logger();
        BillingManager billingClient = new BillingManager();
        ImageLoader imageLoader = new ImageLoader();
        JsonParser jsonParser = new JsonParser();
        DialogManager dialogManager = new DialogManager();
        SessionStore sessionStore = new SessionStore();
        ResourceCatalog resourceCatalog = new ResourceCatalog();
        Notifier notifier = new Notifier();
        UserRepository userRepository = new UserRepository();
        PathResolver pathResolver = new PathResolver();
        NetworkMonitor networkMonitor = new NetworkMonitor();
        LocaleProvider localeProvider = new LocaleProvider();
        AdRequester adRequester = new AdRequester();
        // Created as DefaultThreadPool but exposed only through the ThreadPool type.
        DefaultThreadPool threadPool = new DefaultThreadPool();
        PermissionChecker permissionChecker = new PermissionChecker();
        LanguageCache languageCache = new LanguageCache();
        MediaCache mediaCache = new MediaCache();
        PlayerController playerController = new PlayerController();
        SessionLog sessionLog = new SessionLog();
        // All services are created, in the order of the statements above, before any field is set,
        // so no service constructor can reach another service through these fields.
        this.configStore = configStore;
        this.eventBus = eventBus;
        this.networkClient = networkClient;
        this.analytics = analytics;
        this.platformHelper = platformHelper;
        this.prefsStore = prefsStore;
        this.fileStore = fileStore;
        this.cacheManager = cacheManager;
        this.timerScheduler = timerScheduler;
        this.adsConfig = adsConfig;
        this.logger = logger;
        this.billingClient = billingClient;
        this.imageLoader = imageLoader;
        this.jsonParser = jsonParser;
        this.dialogManager = dialogManager;
        this.sessionStore = sessionStore;
        this.resourceCatalog = resourceCatalog;
        this.notifier = notifier;
        this.userRepository = userRepository;
        this.pathResolver = pathResolver;
        this.networkMonitor = networkMonitor;
        this.localeProvider = localeProvider;
        this.adRequester = adRequester;
        this.threadPool = threadPool;
        this.permissionChecker = permissionChecker;
        this.languageCache = languageCache;
        this.mediaCache = mediaCache;
        this.playerController = playerController;
        this.sessionLog = sessionLog;
    }

    public static final ConfigStore getConfigStore() {
        return instance.configStore;
    }

    public static final EventBus getEventBus() {
        return instance.eventBus;
    }

    public static final NetworkClient getNetworkClient() {
        return instance.networkClient;
    }

    /**
     * Returns the Analytics service stored in analytics; the PlayerController is returned by
     * getMediaCacheThreads.
     */
    public static final Analytics getPlayerController() {
        return instance.analytics;
    }

    /**
     * The object returned depends on the SDK level seen when the class was first initialized.
     */
    public static final PlatformHelper getPlatformHelper() {
        return instance.platformHelper;
    }

    public static final PrefsStore getPrefsStore() {
        return instance.prefsStore;
    }

    public static final FileStore getFileStore() {
        return instance.fileStore;
    }

    public static final CacheManager getCacheManager() {
        return instance.cacheManager;
    }

    public static final TimerScheduler getTimerScheduler() {
        return instance.timerScheduler;
    }

    public static final AdsConfig getAdsConfig() {
        return instance.adsConfig;
    }

    public static final Logger getLogger() {
        return instance.logger;
    }

    /**
     * Returns the BillingManager, held in the field named billingClient.
     */
    public static final BillingManager getBillingClient() {
        return instance.billingClient;
    }

    public static final ImageLoader getImageLoader() {
        return instance.imageLoader;
    }

    public static final JsonParser getJsonParser() {
        return instance.jsonParser;
    }

    public static final DialogManager getDialogManager() {
        return instance.dialogManager;
    }

    /**
     * Returns this locator's SessionStore, a different type from the SessionManager carried by
     * ServiceBundle.
     */
    public static final SessionStore getSessionStore() {
        return instance.sessionStore;
    }

    public static final ResourceCatalog getResourceCatalog() {
        return instance.resourceCatalog;
    }

    public static final Notifier getNotifier() {
        return instance.notifier;
    }

    public static final UserRepository getUserRepository() {
        return instance.userRepository;
    }

    public static final PathResolver getPathResolver() {
        return instance.pathResolver;
    }

    public static final NetworkMonitor getNetworkMonitor() {
        return instance.networkMonitor;
    }

    public static final LocaleProvider getLocaleProvider() {
        return instance.localeProvider;
    }

    public static final AdRequester getAdRequester() {
        return instance.adRequester;
    }

    public static final ThreadPool getThreadPool() {
        return instance.threadPool;
    }

    public static final PermissionChecker getPermissionChecker() {
        return instance.permissionChecker;
    }

    public static final LanguageCache getLanguageCache() {
        return instance.languageCache;
    }

    public static final MediaCache getMediaCache() {
        return instance.mediaCache;
    }

    /**
     * Returns the PlayerController stored in playerController, not anything from mediaCache.
     */
    public static final PlayerController getMediaCacheThreads() {
        return instance.playerController;
    }

    public static final SessionLog getSessionLog() {
        return instance.sessionLog;
    }
}
