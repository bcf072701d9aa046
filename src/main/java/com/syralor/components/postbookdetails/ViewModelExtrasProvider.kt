/*
 * Supplies the activity's default creation extras to ViewModelLazy when the view model is created.
 */
package com.syralor.components.postbookdetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
