/*
 * Declares a trip-list signup panel layout whose only constructor is protected.
 */
package com.syralor.handset.trips.signuppanel.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.SignupPanelViewModel

/**
 * View Layer
 */
class SignupPanelViewTripList protected constructor(context: Context) : ConstraintLayout(context) {
    private val viewModel: SignupPanelViewModel
        get() = throw NullPointerException()
}
