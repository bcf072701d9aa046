package unnamed

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A form field's check: not yet edited, passed, or failed. */
enum class ValidationState { NEUTRAL, SUCCESS, ERROR }

/** The add-booking form: its two fields and their checks, the request in flight, where to go next. */
data class TripDetailsState(
    val email: String,
    val bookingNumber: String,
    val emailValidationState: ValidationState,
    val bookingNumberValidationState: ValidationState,
    val loading: Boolean,
    val navigation: NavigationResult?,
)

/** The form screens' spacings. */
data class AppSpacing(val gap: Dp = 8.dp, val smallSpace: Dp = 12.dp, val space: Dp = 16.dp, val largeSpace: Dp = 32.dp)

val AppSpacings = staticCompositionLocalOf { AppSpacing() }

/** The icon at a field's end: Clear empties the field (while enabled and the field has text). */
sealed class TextInputTrailingIcon {
    data class Clear(val enabled: Boolean) : TextInputTrailingIcon()
}

/** A labelled text field: the hint while empty, the error under it when its check failed. */
@Composable
fun TextInput(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    hint: String?,
    error: String?,
    validationState: ValidationState,
    trailingIcon: TextInputTrailingIcon?,
    keyboardOptions: KeyboardOptions,
    onValueChange: (String) -> Unit,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        placeholder = hint?.let { { Text(it) } },
        supportingText = error?.let { { Text(it) } },
        isError = validationState == ValidationState.ERROR,
        trailingIcon = (trailingIcon as? TextInputTrailingIcon.Clear)?.takeIf { it.enabled && value.isNotEmpty() }?.let {
            { IconButton(onClick = { onValueChange("") }) { Icon(Icons.Filled.Clear, null) } }
        },
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}
