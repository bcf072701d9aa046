/*
 * Supplies an activity's default view-model creation extras on demand, as a no-argument function.
 */
package com.syralor.components.searchresultsurl

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(private val owner: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return owner.defaultViewModelCreationExtras
    }
}
