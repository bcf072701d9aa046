package unnamed

/** The experiments the dev list always offers, stored or not: the ones the app checks. */
object ExperimentDefaults {
    @JvmField
    val NAMES = listOf(ExperimentIds.LOGIN, ExperimentIds.REDESIGN, ExperimentIds.CREATE_ACCOUNT,
        ExperimentIds.PASSWORD_RESET, ExperimentIds.LOG_EMAIL_CHANGE)
}
