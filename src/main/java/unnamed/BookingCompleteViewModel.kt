/*
 * Keeps the sign-up cell as a three-flag state in LiveData and sends one-shot effects wrapped in
 * Event. onCreateAccount checks the password, marks the request in progress, creates the account
 * off the main thread, stores the login encrypted, and then emits AccountCreated or Error. onSkip
 * hides the cell, while onVerify and onBannerClose only emit effects. The factory builds the view
 * model from the same stores.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Login
import com.syralor.handset.repository.appTripAccount.AppTripAccountRS
import com.syralor.handset.utils.SecureSPManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The confirmation's sign-up cell: shown to a guest whose booking e-mail has no account; a
 * complex enough password creates the account for that e-mail and signs the user in.
 */
class BookingCompleteViewModel(
    private val tripAccountRepository: TripAccountRepository,
    private val signUpTracker: SignUpEvents,
    private val bookingSessionData: BookingSessionData,
    login: Login?,
    tripAccount: AppTripAccountRS?,
    private val secureSPManager: SecureSPManager
) : ViewModel() {

    /**
     * A null tripAccount makes result null, and null != true holds, so a guest with no account
     * answer starts as (true, false, true).
     */
    private val cellState = MutableLiveData(
        BookingCompleteCell.SignUpCellState(login == null && tripAccount?.result != true, false, true)
    )
    val signUpCellState: LiveData<BookingCompleteCell.SignUpCellState> = cellState

    private val effectEvents = MutableLiveData<Event<BookingCompleteEffect>>()
    val effects: LiveData<Event<BookingCompleteEffect>> = effectEvents

    fun onCreateAccount(password: String) {
        // Tracked before validation, so rejected passwords still count as taps.
        signUpTracker.signUpTapped()
        // A weak password only clears the third flag, and no request is sent.
        if (!PasswordValidator().isComplex(password)) {
            cellState.value = BookingCompleteCell.SignUpCellState(true, false, false)
            return
        }
        cellState.value = BookingCompleteCell.SignUpCellState(true, true, true)
        // The account uses the booking's e-mail; only the password comes from the form.
        val email = bookingSessionData.booking.email
        viewModelScope.launch {
            // runCatching turns any exception from createAccount on the IO thread into a failed
            // result instead of crashing the coroutine.
            val created = withContext(Dispatchers.IO) {
                runCatching { tripAccountRepository.createAccount(email, password) }
            }
            // After withContext the coroutine is back on viewModelScope's main dispatcher, where
            // LiveData.value may be set.
            created.onSuccess { login ->
                secureSPManager.putEncryptedString(LoginStore.KEY_LOGIN, Gson().toJson(login))
                signUpTracker.accountCreated()
                cellState.value = BookingCompleteCell.SignUpCellState(false, false, true)
                effectEvents.value = Event(BookingCompleteEffect.AccountCreated)
            }.onFailure {
                // Failure returns to the flags a guest starts with, (true, false, true).
                cellState.value = BookingCompleteCell.SignUpCellState(true, false, true)
                effectEvents.value = Event(BookingCompleteEffect.Error)
            }
        }
    }

    fun onSkip() {
        signUpTracker.skipTapped()
        cellState.value = BookingCompleteCell.SignUpCellState(false, false, true)
    }

    fun onVerify() {
        signUpTracker.verifyTapped()
        effectEvents.value = Event(BookingCompleteEffect.OpenEmailApp)
    }

    fun onBannerClose() {
        signUpTracker.bannerCloseTapped()
        effectEvents.value = Event(BookingCompleteEffect.HideAccountCreated)
    }
}

/** Makes the confirmation's view model from the screen's stores. */
class BookingCompleteViewModelFactory(
    private val viewUtils: ViewUtils,
    private val tripAccountRepository: TripAccountRepository,
    private val signUpTracker: SignUpEvents,
    private val bookingSessionData: BookingSessionData,
    private val login: Login?,
    private val tripAccount: AppTripAccountRS?,
    private val secureSPManager: SecureSPManager
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: a BookingCompleteViewModel is returned whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        BookingCompleteViewModel(tripAccountRepository, signUpTracker, bookingSessionData, login, tripAccount, secureSPManager) as T
}
