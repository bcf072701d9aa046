package unnamed;

import android.content.Intent;

import org.joda.time.DateTime;

/**
 * Screen contract for the booking flow. setLoading and setButtonEnabled take the target state
 * rather than toggling it.
 */
public interface BookingView extends MvpView {

    void showProgress();

    void hideProgress();

    void showError();

    void showMessage(String message);

    void clearInput();

    void showContent();

    void navigateBack();

    /** The search form's second results path (the web results); other screens have none. */
    default void navigateBack2() {
    }

    void setLoading(boolean show);

    void showTitle(String title);

    void showDateRange(DateTime start, DateTime end);

    void showToast(String message);

    void setButtonEnabled(boolean enable);

    void showDatePicker();

    void handleActivityResult(int requestCode, Intent data);

    void showDialog(String title, String message);
}
