/*
 * Supplies an activity's view-model store on demand, as a no-argument function, for lazy view
 * model creation.
 */
package com.syralor.components.searchresultsurl

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreGetter(private val owner: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
