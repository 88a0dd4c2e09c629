/*
 * Collects a flow only until its first value arrives and returns that value, throwing
 * NoSuchElementException when the flow completes without emitting.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.NoSuchElementException

suspend fun Flow<*>.first(): Any? {
    // NoValue marks that nothing arrived, so an emitted null is still returned as a real value.
    var result: Any? = NoValue
    val collector = object : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            result = value
            // Stop collecting once the first value has arrived
            throw CollectAbort(this)
        }
    }
    try {
        collect(collector)
    } catch (abort: CollectAbort) {
        CollectAbortUtils.verify(abort, collector)
    }
    return result.let { if (it === NoValue) throw NoSuchElementException("Expected at least one element") else it }
}
