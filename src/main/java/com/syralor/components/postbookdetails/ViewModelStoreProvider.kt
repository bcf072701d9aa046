/*
 * Gives ViewModelLazy the activity's ViewModelStore, which holds the view model and returns it on
 * later accesses.
 */
package com.syralor.components.postbookdetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
