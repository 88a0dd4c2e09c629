package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * The app's one toast. A new message replaces the one still showing, and [cancel] takes it down
 * (for example before leaving a screen). The last argument of [show] is how long the message
 * should stay, in seconds: up to 2 gives a short toast, more a long one.
 */
object ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private var current: Toast? = null

    @JvmStatic
    fun show(context: Context, @StringRes resId: Int, seconds: Int) {
        show(context, context.getString(resId), seconds)
    }

    @JvmStatic
    fun show(context: Context, text: String?, seconds: Int) {
        if (text.isNullOrEmpty()) return
        cancel()
        val length = if (seconds > 2) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        current = Toast.makeText(context.applicationContext, text, length).also { it.show() }
    }

    @JvmStatic
    fun cancel() {
        current?.cancel()
        current = null
    }
}

/** [ToastUtils.show] for a string resource, called on the context. */
fun Context.showToast(@StringRes resId: Int, seconds: Int) = ToastUtils.show(this, resId, seconds)
