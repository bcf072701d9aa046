package unnamed

import androidx.lifecycle.ViewModel

/** The app's view models: AndroidX ViewModels, kept across configuration changes. */
abstract class BaseViewModel : ViewModel()
