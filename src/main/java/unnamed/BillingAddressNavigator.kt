package unnamed

import android.content.Context

/** The older billing address form's host, whose resources give the form presenter its field labels. */
class BillingAddressNavigator(val context: Context)
