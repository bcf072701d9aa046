/*
 * Hands over the activity's default view model creation extras as a function, reading them anew on
 * each call.
 */
package com.syralor.handset.bookingProcess.bookingcomplete.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
