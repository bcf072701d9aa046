package unnamed;

import com.syralor.handset.model.response.Login;

/**
 * What the legacy home's pages and login screens ask of it: show the trips, close a login page,
 * open the welcome pages, and hear how a sign-in from a page ended.
 */
public interface MainNavigationListener {
    void onTripsRequested();

    void onLoginDismissed();

    void showWelcomePages();

    void onLoginSucceeded(Login login);

    void onInvalidEmail();

    AppState.BookingFlowStep getSearchSource();
}
