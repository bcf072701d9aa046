package unnamed

/** The app's process-wide settings holder; here only the logger that JSONParser looks up. */
object CredentialStore {
    @JvmField
    val logger = Logger()
}
