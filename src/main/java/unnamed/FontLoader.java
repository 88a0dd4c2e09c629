package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Loads typefaces off the main thread and hands them back on it. A path names a font file, or
 * else an asset; an empty path gives the default typeface. Loaded fonts are kept, so a path is
 * read once.
 */
public final class FontLoader {
    private static final Map<String, Typeface> CACHE = new HashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FontLoader() {
    }

    /**
     * onLoaded gets the typeface on the main thread. When the font cannot be read, onFailed runs
     * instead, if given.
     */
    public static void loadAsync(Context context, String path, Function1<? super Typeface, Unit> onLoaded,
                                 Function0<Unit> onFailed) {
        if (TextUtils.isEmpty(path)) {
            MAIN.post(() -> onLoaded.invoke(Typeface.DEFAULT));
            return;
        }
        Typeface cached;
        synchronized (CACHE) {
            cached = CACHE.get(path);
        }
        if (cached != null) {
            MAIN.post(() -> onLoaded.invoke(cached));
            return;
        }
        Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            Typeface typeface = read(appContext, path);
            if (typeface == null) {
                if (onFailed != null) {
                    MAIN.post(onFailed::invoke);
                }
                return;
            }
            synchronized (CACHE) {
                CACHE.put(path, typeface);
            }
            MAIN.post(() -> onLoaded.invoke(typeface));
        });
    }

    private static Typeface read(Context context, String path) {
        try {
            File file = new File(path);
            if (file.isFile()) {
                return Typeface.createFromFile(file);
            }
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
