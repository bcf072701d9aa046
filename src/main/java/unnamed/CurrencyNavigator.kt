package unnamed

import androidx.activity.ComponentActivity

/**
 * Where the currency screen was opened: the view model's stores are that activity's.
 */
class CurrencyNavigator(val activity: ComponentActivity)
