/*
 * Renders a single-line outlined search field with a leading search icon and a placeholder,
 * coloured from AppColors. SearchBar holds no text state: the caller supplies value and gets each
 * edit through onValueChange. One remembered FocusRequester is attached to the field's modifier
 * and also used by a LaunchedEffect that runs after first composition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String
) {
    // Nullable; when no controller is available, the ?.show() call below does nothing.
    val dismissKeyboard = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester across recompositions, so the instance attached by
    // focusRequester below is the same one the LaunchedEffect uses.
    val focusManager     = remember { FocusRequester() }
    // Used only for the border; the background uses RoundedCornerShape(8), which is an 8 percent
    // corner rather than a dp size.
    val shape            = RoundedCornerShape(4.dp)

    OutlinedTextField(
        value         = value,
        onValueChange = onValueChange,
        singleLine    = true,
        maxLines      = 1,
        modifier = modifier
            .background(
                color  = AppColors.background,
                shape  = RoundedCornerShape(8)
            )
            .border(
                width  = 4.dp,
                color  = AppColors.border,
                shape  = shape
            )
            .focusRequester(focusManager)
            // Bring up the soft keyboard once the field gains focus
            .onFocusChanged { if (it.a()) dismissKeyboard?.show() }
            .fillMaxWidth(),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor   = AppColors.text,
            cursorColor = AppColors.accent
        ),
        leadingIcon = {
            SearchIcon()
        },
        trailingIcon = null,
        placeholder = { PlaceholderText(placeholder) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction    = ImeAction.Done
        )
    )
    // Keyed on Unit, so it runs once when SearchBar enters composition and is not restarted when
    // value or placeholder change.
    LaunchedEffect(Unit) { focusManager.a() }
}

@Composable
fun PlaceholderText(text: String) {
    // The placeholder has the same text colour as the typed input, at 14sp with a 20sp line
    // height.
    Text(
        text  = text,
        style = TextStyle(
            color      = AppColors.text,
            fontSize   = 14.sp,
            lineHeight = 20.sp,
            fontWeight = h22.d
        )
    )
}

@Composable
fun SearchIcon() {
    // With contentDescription null, accessibility services treat the icon as decorative.
    Icon(
        imageVector        = Icons.Outlined.Search,
        contentDescription = null,
        tint               = AppColors.icon
    )
}
