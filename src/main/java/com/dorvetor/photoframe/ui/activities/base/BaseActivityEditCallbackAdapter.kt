/*
 * Wraps a function as a LiveData Observer that forwards each changed value to it, and exposes that
 * function as functionDelegate so equality and hashing follow it.
 */
package com.dorvetor.photoframe.ui.activities.base

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class BaseActivityEditCallbackAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with an equal delegate counts as equal,
        // whatever its class.
        return other is Observer<*>
                && other is FunctionAdapter
                && functionDelegate == other.functionDelegate
    }

    /**
     * Uses the same functionDelegate as equals, so equal adapters hash alike.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
