/*
 * A coroutine context element that sets a ThreadLocal to a fixed value each time the coroutine
 * resumes on a thread. updateThreadContext returns the thread's previous value, and the coroutine
 * machinery hands that value back to restoreThreadContext, which reinstates it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

class ThreadLocalContextElement<T>(
    private val value: T,
    private val threadLocal: ThreadLocal<T>
) : ThreadContextElement<T> {
    override val key: CoroutineContext.Key<*> = ThreadLocalKey(threadLocal)
    override fun updateThreadContext(context: CoroutineContext): T = threadLocal.get().also { threadLocal.set(value) }

    override fun restoreThreadContext(context: CoroutineContext, oldState: T) {
        threadLocal.set(oldState)
    }

    /**
     * Lookup and removal only match this element's own key.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (this.key == key) this as E else null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    override fun toString(): String =
        "ThreadLocal(value=$value, threadLocal = $threadLocal)"
}
