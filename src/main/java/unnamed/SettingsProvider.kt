package unnamed

/**
 * The user action logger's settings, read from the app's preferences.
 */
class SettingsProvider(val preferencesManager: PreferencesManager)
