package unnamed

/**
 * A page of the welcome walkthrough that says which page it is; the walkthrough's back key routes
 * by it.
 */
interface PageTracked {
    val pageType: PageType?

    enum class PageType {
        WELCOME_INFO_PAGE,
        SIGN_IN_PAGE,
        FORGOT_PASSWORD_PAGE,
        ACCOUNT_CREATION_PAGE
    }
}
