package unnamed

/** The who's-driving form as its presenter sees it. */
interface WatchdogViewContract {

    fun setDateOfBirth(dateOfBirth: String)

    fun setCountryOfBirth(countryOfBirth: String)

    /** Hands the presenter the country picked on the screen's country list. */
    fun setCallback(watchdogPresenter: WatchdogPresenter)
}
