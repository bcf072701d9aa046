/*
 * Turns a plain function into a LiveData observer that passes each new toolbar state to it.
 * Equality and hash code come from the wrapped function, so two wrappers around the same function
 * count as the same observer.
 */
package com.syralor.components.searchresultsurl

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import unnamed.ToolbarState

class FunctionObserver(private val function: (ToolbarState) -> Unit) : Observer<ToolbarState>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: ToolbarState) {
        function(value)
    }

    /**
     * Matches only another observer that also exposes a function delegate, and only when both
     * delegates are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Observer<*> -> other is FunctionAdapter && function == other.functionDelegate
            else -> false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
