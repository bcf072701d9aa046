package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The password rules of PasswordRequirementsFragment: each submitted password is checked against
 * PasswordValidator's rules and the result published as a RequirementState.
 */
class PasswordViewModel(val showRecentPasswordText: Boolean) : ViewModel() {
    private val validator = PasswordValidator()
    private val mutableState = MutableLiveData(RequirementState(false, false, false, false))
    val state: LiveData<RequirementState> = mutableState

    fun onEvent(event: PasswordEvents) {
        when (event) {
            is PasswordEvents.PasswordSubmitted -> mutableState.value = RequirementState(
                validator.hasMinLength(event.password),
                validator.hasLowerCase(event.password),
                validator.hasCapitalLetter(event.password),
                validator.hasNumber(event.password)
            )
            // A shown error on the password field shows the unmet rules as errors too.
            is PasswordEvents.ErrorTextChanged -> mutableState.value =
                mutableState.value!!.copy(showErrors = event.errorText.isNotEmpty())
        }
    }
}

/** Which rules the password meets; unmet rules show as errors only when showErrors is set. */
data class RequirementState(
    val length: Boolean,
    val lowerCase: Boolean,
    val capitalLetter: Boolean,
    val number: Boolean,
    val showErrors: Boolean = false
)

sealed class PasswordEvents {
    data class PasswordSubmitted(val password: String) : PasswordEvents()
    data class ErrorTextChanged(val errorText: String) : PasswordEvents()
}

/** Makes the fragment's PasswordViewModel with its argument. */
class PasswordArgs(private val showRecentPasswordText: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PasswordViewModel(showRecentPasswordText) as T
}
