/*
 * Logging helpers that write under the tag Volley, each message prefixed with the thread id and
 * the calling class and method. info and error always log, while verbose logs only if the tag was
 * loggable at VERBOSE when the class loaded. All of them go through buildMessage, which formats
 * the text and finds the caller by walking the stack past this class's frames.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public abstract class VolleyLog {
    public static final String TAG;
    public static final boolean DEBUG_ENABLED;
    public static final String CLASS_NAME;

    static {
        TAG = "Volley";
        // Read once at class load; level 2 is Log.VERBOSE, so changing the tag's log level later
        // does not affect verbose.
        DEBUG_ENABLED = Log.isLoggable("Volley", 2);
        CLASS_NAME = VolleyLog.class.getName();
    }

    /**
     * Logs at debug level through Log.d and does not check DEBUG_ENABLED.
     */
    public static void info(String fmt, Object... va) {
        Log.d(TAG, buildMessage(fmt, va));
    }

    public static void error(String fmt, Object... va) {
        Log.e(TAG, buildMessage(fmt, va));
    }

    public static void error(Throwable tr, String fmt, Object... va) {
        Log.e(TAG, buildMessage(fmt, va), tr);
    }

    public static void verbose(String fmt, Object... va) {
        if (DEBUG_ENABLED) {
            Log.v(TAG, buildMessage(fmt, va));
        }
    }

    public static String buildMessage(String fmt, Object... va) {
        // fmt is always treated as a format string, even with no va, so a lone % such as "100%"
        // throws an IllegalFormatException; a literal % must be written %%.
        String msg = String.format(Locale.US, fmt, va);
        String caller = "<unknown>";
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        // The first frame outside this class is the caller
        for (int i = 2; i < trace.length; i++) {
            String clsName = trace[i].getClassName();
            if (clsName.equals(CLASS_NAME)) continue;
            String fullClsName = trace[i].getClassName();
            String clsNameSimple = fullClsName.substring(fullClsName.lastIndexOf('.') + 1);
            // Strips the package, then any outer class: "a.b.Foo$Bar" becomes "Bar", and an
            // anonymous "Foo$1" becomes "1".
            String clsNameSimple2 = clsNameSimple.substring(clsNameSimple.lastIndexOf('$') + 1);
            caller = clsNameSimple2 + "." + trace[i].getMethodName();
            break;
        }
        // The result looks like "[12] Bar.run: text"; caller stays "<unknown>" when every frame
        // searched belongs to this class.
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
    }
}
