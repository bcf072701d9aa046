package com.syralor.handset.trips.signuppanel.view

import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.SignupPanelViewModel

/**
 * View Layer
 */
class SignupPanelViewTripList protected constructor() : ConstraintLayout(null) {
    /**
     * Every read throws NullPointerException; there is no backing field.
     */
    private val viewModel: SignupPanelViewModel
        get() = throw NullPointerException()
}
