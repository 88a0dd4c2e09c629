/*
 * Holds zero, one or several elements in one nullable slot: null when empty, the bare element when
 * single, and a growing ArrayList once a second element arrives.
 */
package unnamed

import java.util.ArrayList

@Suppress("NOTHING_TO_INLINE")
internal object InlineList {

    fun box(o: Any? = null): Any? = o

    /**
     * An existing list is changed in place and returned, so callers must keep the result.
     */
    inline fun plus(o: Any?, element: Any?): Any? {
        return when (o) {
            null -> {
                box(element)
            }

            is ArrayList<*> -> {
                @Suppress("UNCHECKED_CAST")
                o as ArrayList<Any?>
                o.add(element)
                box(o)
            }

            else -> {
                val rv = ArrayList<Any?>(4)
                rv.add(o)
                rv.add(element)
                box(rv)
            }
        }
    }
}
