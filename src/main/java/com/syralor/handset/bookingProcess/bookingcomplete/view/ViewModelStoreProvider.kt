/*
 * Hands over the activity's view model store as a function, reading it on each call rather than
 * capturing it once.
 */
package com.syralor.handset.bookingProcess.bookingcomplete.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
