/*
 * Builds the add-booking screen, where the user enters an email and a booking number and submits
 * them to look up a booking. AddBookingRoute reads the view model's state, hands plain values and
 * callbacks down to the stateless AddBookingScreen, AddBookingContent and their children, and
 * writes every edit back through viewModel.mutableState. Each edit is validated as it happens. The
 * button click then either ignores the tap while loading, starts the fetch when both fields are
 * SUCCESS, or turns untouched NEUTRAL fields into ERROR so their messages appear. A non-null
 * navigation value in the state is consumed by HandleAction, which clears it before showing a
 * toast or calling back.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewModelScope
import com.syralor.components.R
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Stateless layout that stacks the message, the inputs and the button with fixed spacing; it holds
 * no state of its own beyond the focus manager it reads.
 */
@Composable
internal fun AddBookingContent(
    modifier: Modifier,
    email: String,
    onEmailAddressUpdated: (String) -> Unit,
    bookingNumber: String,
    onBookingNumberUpdated: (String) -> Unit,
    emailAddressValidationState: ValidationState,
    bookingNumberValidationState: ValidationState,
    isLoading: Boolean,
    onAddBookingButtonClicked: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // The clickable uses a fresh interaction source and no indication, so taps on empty space
    // clear focus without drawing a ripple; taps on the fields themselves are handled by the
    // fields.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .verticalScroll(rememberScrollState())
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // Tapping outside the inputs dismisses the focus
                focusManager.clearFocus()
            }
            .fillMaxSize()
    ) {
        Spacer(modifier = Modifier.height(AppSpacings.current.space))
        NoBookingsMessage()
        Spacer(modifier = Modifier.height(AppSpacings.current.largeSpace))
        AddBookingInputFields(
            email = email,
            onEmailAddressUpdated = onEmailAddressUpdated,
            bookingNumber = bookingNumber,
            onBookingNumberUpdated = onBookingNumberUpdated,
            emailAddressValidationState = emailAddressValidationState,
            bookingNumberValidationState = bookingNumberValidationState
        )
        Spacer(modifier = Modifier.height(AppSpacings.current.space))
        AddBookingButton(
            onAddBookingButtonClicked = onAddBookingButtonClicked,
            isLoading = isLoading
        )
        Spacer(modifier = Modifier.height(AppSpacings.current.space))
    }
}

/**
 * Hides the soft keyboard before forwarding the click. The button stays enabled while loading, so
 * taps still reach the callback and the route decides to ignore them.
 */
@Composable
internal fun AddBookingButton(
    onAddBookingButtonClicked: () -> Unit,
    isLoading: Boolean,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    Column {
        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                keyboardController?.hide()
                onAddBookingButtonClicked()
            }
        ) {
            // onPrimary keeps the spinner visible against the button's primary-coloured
            // background; it replaces the label rather than sitting beside it.
            if (isLoading) CircularProgressIndicator(color = MaterialTheme.colorScheme.onPrimary)
            else Text(stringResource(R.string.Components_Bookinglist_Addbooking_Cta_Addbooking))
        }
    }
}

/**
 * Static heading and body text shown above the form, separated by the small gap spacing.
 */
@Composable
internal fun NoBookingsMessage() {
    Column {
        Text(
            text = stringResource(R.string.Components_Bookinglist_Nobookings_Cta_Addbooking),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onBackground
        )
        Spacer(modifier = Modifier.height(AppSpacings.current.gap))
        Text(
            text = stringResource(R.string.Components_Bookinglist_Addbooking_Body),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Hint and error text depend only on each field's ValidationState: NEUTRAL shows the hint, ERROR
 * shows an error text, and SUCCESS shows neither. The focus requester is attached to the email
 * field only.
 */
@Composable
internal fun AddBookingInputFields(
    email: String,
    onEmailAddressUpdated: (String) -> Unit,
    bookingNumber: String,
    onBookingNumberUpdated: (String) -> Unit,
    emailAddressValidationState: ValidationState,
    bookingNumberValidationState: ValidationState
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    Column {
        TextInput(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = AppSpacings.current.space + AppSpacings.current.smallSpace)
                .focusRequester(focusRequester)
                .onFocusChanged { state ->
                    if (state.isFocused) {
                        // Also fires for the programmatic focus requested below, so the keyboard
                        // opens as soon as the screen appears.
                        keyboardController?.show()
                    }
                },
            label = stringResource(R.string.Components_Bookinglist_Addbooking_Email_Label),
            value = email,
            hint = if (emailAddressValidationState == ValidationState.NEUTRAL) {
                stringResource(R.string.Components_Bookinglist_Addbooking_Email_Hint)
            } else {
                null
            },
            error = if (emailAddressValidationState == ValidationState.ERROR) {
                // An empty email can be in ERROR when the route promotes a NEUTRAL field on button
                // click; the prompt text is shown then instead of the format error.
                if (email.isEmpty()) {
                    stringResource(R.string.Components_Bookinglist_Addbooking_Email_Hint)
                } else {
                    stringResource(R.string.Components_Bookinglist_Addbooking_Email_Validationerror)
                }
            } else {
                null
            },
            validationState = emailAddressValidationState,
            trailingIcon = TextInputTrailingIcon.Clear(true),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            onValueChange = onEmailAddressUpdated
        )
        // Focus the email field when the screen is first shown
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once when the fields enter composition and not on each
            // recomposition.
            focusRequester.requestFocus()
        }
        Spacer(modifier = Modifier.height(AppSpacings.current.space))
        TextInput(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = AppSpacings.current.space + AppSpacings.current.smallSpace),
            label = stringResource(R.string.Components_Bookinglist_Addbooking_Bookingnumber_Label),
            value = bookingNumber,
            hint = if (bookingNumberValidationState == ValidationState.NEUTRAL) {
                stringResource(R.string.Components_Bookinglist_Addbooking_Bookingnumber_Hint)
            } else {
                null
            },
            error = if (bookingNumberValidationState == ValidationState.ERROR) {
                // Any invalid booking number, short or non-numeric, shows the same hint text as
                // its error.
                stringResource(R.string.Components_Bookinglist_Addbooking_Bookingnumber_Hint)
            } else {
                null
            },
            validationState = bookingNumberValidationState,
            trailingIcon = TextInputTrailingIcon.Clear(true),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            onValueChange = onBookingNumberUpdated
        )
    }
}

/**
 * Stateful entry point. All writes go through mutableState.update, which re-applies the lambda if
 * the state changed concurrently, so a copy never overwrites another field's newer value.
 */
@Composable
fun AddBookingRoute(
    viewModel: TripDetailsViewModel,
    onBackPressed: (Boolean) -> Unit
) {
    // Each new state emission recomposes the route, which passes fresh values down.
    val uiState by viewModel.state.collectAsState()

    AddBookingScreen(
        email = uiState.email,
        onEmailAddressUpdated = { email ->
            viewModel.mutableState.update {
                it.copy(
                    email = email,
                    emailValidationState = if (viewModel.emailValidationPattern.matcher(email)
                            .matches()
                    ) {
                        ValidationState.SUCCESS
                    } else {
                        ValidationState.ERROR
                    })
            }
        },
        bookingNumber = uiState.bookingNumber,
        onBookingNumberUpdated = { bookingNumber ->
            viewModel.mutableState.update {
                it.copy(
                    bookingNumber = bookingNumber,
                    bookingNumberValidationState = if (bookingNumber.length < 9 || !bookingNumber.all { char -> char.isDigit() }) {
                        ValidationState.ERROR
                    } else {
                        ValidationState.SUCCESS
                    }
                )
            }
        },
        emailAddressValidationState = uiState.emailValidationState,
        bookingNumberValidationState = uiState.bookingNumberValidationState,
        isLoading = uiState.loading,
        onBack = {
            viewModel.mutableState.update {
                // Leaving through the top bar reports that no booking was added; the request goes
                // through HandleAction like any other navigation.
                it.copy(navigation = NavigationResult.GoBack(false))
            }
        },
        onAddBookingButtonClicked = {
            viewModel.userActionLogging.log(
                UserActionEvent(
                    UserActionParameters(
                        "bookingList",
                        "",
                        "booking-added",
                        "tap",
                        ""
                    )
                )
            )
            val state = viewModel.state.value
            if (state.loading) {
                // A lookup is already running; it will report its own result.
            } else if (state.emailValidationState == ValidationState.SUCCESS && state.bookingNumberValidationState == ValidationState.SUCCESS) {
                // loading is set before the coroutine starts, so a second tap reaching this point
                // sees loading and falls into the empty branch. Nothing in this route sets loading
                // back to false.
                viewModel.mutableState.update { it.copy(loading = true) }
                // viewModelScope keeps the fetch running even if this composable leaves
                // composition.
                viewModel.viewModelScope.launch {
                    viewModel.fetchBookingDetails()
                }
            } else {
                // Only NEUTRAL fields are promoted; fields already in ERROR or SUCCESS keep their
                // state. For example, with the email at SUCCESS and the booking number untouched,
                // only the booking number turns to ERROR and shows its message.
                if (viewModel.state.value.bookingNumberValidationState == ValidationState.NEUTRAL) {
                    viewModel.mutableState.update {
                        it.copy(
                            bookingNumberValidationState = ValidationState.ERROR
                        )
                    }
                }
                if (viewModel.state.value.emailValidationState == ValidationState.NEUTRAL) {
                    viewModel.mutableState.update {
                        it.copy(emailValidationState = ValidationState.ERROR)
                    }
                }
            }
        }
    )

    // A pending navigation is acted on during composition; HandleAction clears it, so the next
    // recomposition skips this block.
    uiState.navigation?.let { action ->
        HandleAction(
            action,
            onActionReceived = {
                viewModel.mutableState.update {
                    it.copy(
                        navigation = null
                    )
                }
            },
            onBackPressed = {
                onBackPressed(it)
            }
        )
    }
}

/**
 * Wraps the content in a Scaffold whose top bar reuses the button's label as its title and calls
 * onBack for back navigation.
 */
@Composable
internal fun AddBookingScreen(
    modifier: Modifier = Modifier,
    email: String,
    onEmailAddressUpdated: (String) -> Unit,
    bookingNumber: String,
    onBookingNumberUpdated: (String) -> Unit,
    emailAddressValidationState: ValidationState,
    bookingNumberValidationState: ValidationState,
    isLoading: Boolean,
    onBack: () -> Unit,
    onAddBookingButtonClicked: () -> Unit
) {
    // The content gets horizontal padding from AppSpacings and only the top padding from the
    // Scaffold, which places it below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                title = stringResource(R.string.Components_Bookinglist_Addbooking_Cta_Addbooking),
                onNavigateBack = onBack
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        AddBookingContent(
            modifier = modifier.padding(
                start = AppSpacings.current.space,
                top = padding.calculateTopPadding(),
                end = AppSpacings.current.space
            ),
            email = email,
            onEmailAddressUpdated = onEmailAddressUpdated,
            bookingNumber = bookingNumber,
            onBookingNumberUpdated = onBookingNumberUpdated,
            emailAddressValidationState = emailAddressValidationState,
            bookingNumberValidationState = bookingNumberValidationState,
            isLoading = isLoading,
            onAddBookingButtonClicked = onAddBookingButtonClicked,
        )
    }
}

/**
 * Clears the action first, so it is handled once per value put into the state. This runs during
 * composition, not in an effect.
 */
@Composable
fun HandleAction(
    action: NavigationResult,
    onActionReceived: () -> Unit,
    onBackPressed: (Boolean) -> Unit
) {
    onActionReceived()

    // A ShowToastMessage always shows the not-found text, whatever the action carries; GoBack
    // forwards whether a booking was added.
    when (action) {
        is NavigationResult.ShowToastMessage -> ToastHost(LocalContext.current).showToast(
            MessageProps(stringResource(R.string.Components_Bookinglist_Addbooking_Result_Notfound))
        )

        is NavigationResult.GoBack -> onBackPressed(action.bookingWasAdded)
    }
}
