@file:JvmName("ViewVisibility")

package unnamed

import android.view.View

/**
 * The V1 template view's show and hide: the app's ([show], [hide] in AnimUtils), called from Java
 * on this file's class (ViewVisibility.show(view)).
 */

@JvmName("show")
fun View.showView() = show()

@JvmName("hide")
fun View.hideView() = hide()
