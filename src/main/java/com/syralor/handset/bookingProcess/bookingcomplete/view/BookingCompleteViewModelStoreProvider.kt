/*
 * Supplies the activity's ViewModelStore as a function, reading it from the activity on each call.
 */
package com.syralor.handset.bookingProcess.bookingcomplete.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class BookingCompleteViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore
}
