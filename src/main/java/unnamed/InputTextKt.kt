/*
 * Renders a single-line text input with a label, an optional counter, a leading indicator, a
 * status icon, a clear button, an adornment and a bottom message, all driven by one InputTextProps
 * value. Calls run from StatefulInputText to InputTextContent, which places BuiInputText inside
 * InputTextDecorator's Column between the label and the bottom text. BuiInputText wraps
 * BasicTextField and hands its inner field to InputTextLayout through decorationBox. The shown
 * text always comes from props.text, edits go back out through onValueChange, and focus state held
 * in BuiInputText flows down to the layout. Colors, type and spacing are read from the
 * ColorsLocal, TypographyLocal and SpacingsLocal composition locals.
 */
package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.booking.bui.compose.input.text.R
import unnamed.BuiIconModel.IconSpec
import unnamed.InputTextSpec.ClearButtonMode
import unnamed.InputTextSpec.InputTextAdornmentSpec
import unnamed.InputTextSpec.InputTextIndicatorSpec
import unnamed.InputTextSpec.InputTextLabelSpec
import unnamed.InputTextSpec.InputTextProps
import unnamed.InputTextSpec.InputTextRequirement
import unnamed.InputTextSpec.InputTextStatus

/**
 * Controlled wrapper around BasicTextField that keeps a local TextFieldValue for the state props
 * do not carry, but replaces its text with props.text on every composition. It extends ColumnScope
 * so it can only be placed inside a Column, such as the one built by InputTextDecorator.
 */
@Composable
fun ColumnScope.BuiInputText(
  modifier: Modifier = Modifier,
  props: InputTextProps,
  onValueChange: (String, TextRange) -> Unit,
  ) {
  // Written by onFocusChanged and read inside decorationBox, so the frame color and the clear
  // button recompose when focus moves in or out.
  val isFocused: MutableState<Boolean> = remember { mutableStateOf(false) }
  val propsText: String = props.text
  val propsSelection: TextRange? = props.selection
  // Remembered without keys, so props.selection only seeds the first value; later prop changes are
  // applied by the when below rather than by recreating this state. With a null selection the
  // cursor starts at offset 0.
  val _value: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue(propsText, propsSelection ?: TextRange.Zero)) }
  // Props win over local edits: if the user types "abc" but the parent keeps props.text as "ab",
  // the field shows "ab". When props.selection is null, the selection from the last local edit is
  // kept.
  val value: TextFieldValue = when {
            propsSelection != null -> _value.value.copy(text = propsText, selection = propsSelection)
            else -> _value.value.copy(text = propsText)
        }
  // onFocusChanged is chained after the test tag, so focus is observed on the same tagged node
  // that receives the caller's modifier.
  val decoratorModifier: Modifier = modifier.testTag("InputText_TestTag")
  val basicTextFieldModifier: Modifier = decoratorModifier.onFocusChanged { focusState: FocusState ->
        isFocused.value = focusState.isFocused
    }.fillMaxWidth()
  val textStyle: TextStyle = TypographyLocal.current.inputText.copy(color = when {
                props.isDisabled -> ColorsLocal.current.textDisabled
                else -> ColorsLocal.current.textPrimary
            })
  val cursorColor: Color = ColorsLocal.current.textPrimary
  // Keyed on props and onValueChange so the lambda always sees the current maxLength and callback.
  // The local value is stored before the length check. Example with maxLength 5: typing a sixth
  // character stores six characters locally, but the parent is not told, so with props.text
  // unchanged the field keeps showing the five characters.
  val textFieldValueOnValueChange: (TextFieldValue) -> Unit = remember(props, onValueChange) {
            { newTextFieldValue: TextFieldValue ->
                _value.value = newTextFieldValue
                val maxLength: Int? = props.maxLength
                when {
                    // input longer than the limit is kept locally but not reported
                    maxLength != null -> if (newTextFieldValue.text.length <= maxLength) {
                        onValueChange(newTextFieldValue.text, newTextFieldValue.selection)
                    }
                    else -> {
                        onValueChange(newTextFieldValue.text, newTextFieldValue.selection)
                    }
                }
            }
        }
  // decorationBox receives the outer onValueChange rather than the length-checked lambda, so the
  // clear button reports straight to the caller.
  BasicTextField(
        value = value,
        onValueChange = textFieldValueOnValueChange,
        modifier = basicTextFieldModifier,
        enabled = !props.isDisabled,
        textStyle = textStyle,
        keyboardOptions = props.keyboardOptions,
        keyboardActions = props.keyboardActions,
        singleLine = true,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField: @Composable () -> Unit ->
            InputTextLayout(props = props, isFocused = isFocused.value, content = innerTextField, onValueChange = onValueChange)
        },
    )
}

/**
 * Adapts the (String, TextRange) callback to a String-only one. The remembered text resets
 * whenever props.text changes. onValueChange fires only when the text differs from the last seen
 * value, so moving the cursor in "ab" without typing produces no call.
 */
@Composable
fun StatefulInputText(
  modifier: Modifier = Modifier,
  props: InputTextProps,
  onValueChange: (String) -> Unit,
  ) {
  val text: MutableState<String> = remember(props.text) { mutableStateOf(props.text) }
  val textFieldValueOnValueChange: (String, TextRange) -> Unit = { newValue: String, _: TextRange ->
            val textHasChanged = text.value != newValue
            text.value = newValue
            if (textHasChanged) {
                onValueChange(newValue)
            }
  }
  InputTextContent(modifier = modifier, props = props, onValueChange = textFieldValueOnValueChange)
}

/**
 * Joins the decorator and the field. The modifier goes only to the decorator, so BuiInputText runs
 * with its default Modifier.
 */
@Composable
fun InputTextContent(
  modifier: Modifier = Modifier,
  props: InputTextProps,
  onValueChange: (String, TextRange) -> Unit,
  ) {
  InputTextDecorator(modifier = modifier, props = props) {
        BuiInputText(props = props, onValueChange = onValueChange)
    }
}

/**
 * Stacks the label, the caller's field slot and the bottom text in one Column. Selection colors
 * are provided around the whole Column, so a BasicTextField inside the slot picks them up.
 */
@Composable
fun InputTextDecorator(
  modifier: Modifier = Modifier,
  props: InputTextProps,
  basicTextField: @Composable ColumnScope.() -> Unit,
  ) {
  val backgroundModifier: Color = ColorsLocal.current.inputBackground
  val borderModifier: Color = ColorsLocal.current.inputAccent
  CompositionLocalProvider(LocalTextSelectionColors provides TextSelectionColors(handleColor = backgroundModifier, backgroundColor = borderModifier)) {
        // Only a Required requirement adds a resolved string. label then becomes that string with
        // a leading space, otherwise an empty string, and it is shared with InputTextLabel for its
        // description.
        val requiredLabel: String? = when (props.requirement) {
            is InputTextRequirement.Required -> InputTextSpec.strings.resolve("required", "required")
            else -> null
        }
        val label: String = when {
            requiredLabel != null -> " $requiredLabel"
            else -> ""
        }
        // The Column's description is set only for a Text label. For example, label "Email" with a
        // Required requirement gives "Email" followed by the space-prefixed resolved string.
        // mergeDescendants is false, so the children keep their own semantics.
        val semanticsModifier: Modifier = modifier.semantics(mergeDescendants = false) {
            val labelSpec: InputTextLabelSpec? = props.label
            if (labelSpec is InputTextLabelSpec.Text) {
                contentDescription = labelSpec.text + label
            }
        }
        Column(modifier = semanticsModifier) {
            InputTextLabel(props = props, label = label)
            basicTextField()
            InputTextBottomText(props = props)
        }
    }
}

/**
 * Only the Text variant draws anything: a spinner sized to the input line height, then the text
 * with a small start padding in the secondary color. The height conversion takes the raw number,
 * so a 24.sp line height yields a 24.dp spinner.
 */
@Composable
fun InputTextAdornment(adornment: InputTextAdornmentSpec,
                       ) {
  when (adornment) {
        is InputTextAdornmentSpec.Text -> {
            BuiSpinner(modifier = Modifier.size(TypographyLocal.current.inputText.lineHeight.value.dp), props = BuiSpinnerProps(true))
            val textModifier: Modifier = Modifier.padding(start = SpacingsLocal.current.small)
            val baseTextStyle: TextStyle = TypographyLocal.current.inputText
            BuiText(modifier = textModifier, props = BuiTextProps(text = adornment.text, style = baseTextStyle, color = ColorsLocal.current.textSecondary))
        }
    }
}

/**
 * Draws the leading part of the row. Loading shows a text and a spinner sized like the adornment
 * spinner, Icon shows a small tinted icon, and null or any other variant draws nothing. Both
 * drawing branches switch to the disabled color when isDisabled is set.
 */
@Composable
fun InputTextIndicator(indicator: InputTextIndicatorSpec?,
                       isDisabled: Boolean,
                       ) {
  when (indicator) {
        is InputTextIndicatorSpec.Loading -> {
            val textModifier: Modifier = Modifier.padding(end = SpacingsLocal.current.small)
            val textStyle: TextStyle = TypographyLocal.current.inputText
            val color: Color = when {
                isDisabled -> ColorsLocal.current.textDisabled
                else -> ColorsLocal.current.textSecondary
            }
            BuiText(modifier = textModifier, props = BuiTextProps(text = null, style = textStyle, color = color))
            BuiSpinner(
                modifier = Modifier.padding(end = SpacingsLocal.current.medium).size(TypographyLocal.current.inputText.lineHeight.value.dp),
                props = BuiSpinnerProps(true),
            )
        }
        is InputTextIndicatorSpec.Icon -> {
            val iconModifier: Modifier = Modifier.padding(end = SpacingsLocal.current.small)
            val size: BuiIconModel.Size = BuiIconModel.Size.Small
            val color: Color = when {
                isDisabled -> ColorsLocal.current.textDisabled
                else -> ColorsLocal.current.textSecondary
            }
            IconRes(modifier = iconModifier, icon = IconSpec(source = indicator.icon, size = size, tint = color))
        }
        else -> {}
    }
}

/**
 * Picks one bottom message by precedence: successText only while status is SUCCESS, errorText only
 * while status is ERROR, then the plain message. Example: status ERROR with a null errorText and
 * message "Hint" shows "Hint" in the secondary color. The Row is composed only for a non-null
 * message, so no top padding is reserved otherwise.
 */
@Composable
fun InputTextBottomText(props: InputTextProps,
                        ) {
  val status: InputTextStatus = props.status
  val message: String?
  val messageColor: Color
  when {
        props.successText != null && status == InputTextStatus.SUCCESS -> {
            messageColor = ColorsLocal.current.success
            message = props.successText
        }
        props.errorText != null && status == InputTextStatus.ERROR -> {
            messageColor = ColorsLocal.current.error
            message = props.errorText
        }
        props.message != null -> {
            messageColor = ColorsLocal.current.textSecondary
            message = props.message
        }
        else -> {
            messageColor = ColorsLocal.current.textSecondary
            message = null
        }
  }
  when {
        message != null -> Row {
            val textModifier: Modifier = Modifier.testTag("BottomText_TestTag").padding(top = SpacingsLocal.current.extraSmall)
            BuiText(modifier = textModifier, props = BuiTextProps(text = message, style = TypographyLocal.current.smallText, color = messageColor))
        }
  }
}

/**
 * Lays out the row around the inner text field: indicator, a weighted box holding the hint and the
 * field, status icon, clear button, adornment, and a trailing spacer.
 */
@Composable
fun InputTextLayout(props: InputTextProps,
                    isFocused: Boolean,
                    content: @Composable () -> Unit,
                    onValueChange: (String, TextRange) -> Unit,
                    ) {
  val isBordered: Boolean = props.isBordered
  val status: InputTextStatus = props.status
  val isDisabled: Boolean = props.isDisabled
  val frameModifier: Modifier = Modifier.composed {
        // frame that follows the field's state
        val frameColor: Color = when {
            isDisabled -> ColorsLocal.current.textDisabled
            status == InputTextStatus.ERROR -> ColorsLocal.current.error
            status == InputTextStatus.SUCCESS -> ColorsLocal.current.success
            isFocused -> ColorsLocal.current.textPrimary
            else -> ColorsLocal.current.inputAccent
        }
        when {
            isBordered -> border(width = 1.dp, color = frameColor)
            else -> this
        }
    }
  Row(modifier = frameModifier, verticalAlignment = Alignment.CenterVertically) {
        InputTextIndicator(indicator = props.indicator, isDisabled = isDisabled)
        val text: String = props.text
        // weight(1f) gives the box all width the other row items leave. propagateMinConstraints
        // makes the hint and the field share the same minimum size, so they overlap in one spot.
        Box(modifier = Modifier.weight(1f), propagateMinConstraints = true) {
            when {
                // The hint appears only while props.text is empty and the hint is non-empty. It is
                // emitted before content(), so the field is drawn on top of it.
                text.isEmpty() -> {
                    val hint: String? = props.hint
                    if (!hint.isNullOrEmpty()) {
                        val hintStyle: TextStyle = TypographyLocal.current.inputText
                        val hintColor: Color = when {
                            isDisabled -> ColorsLocal.current.textDisabled
                            else -> ColorsLocal.current.textSecondary
                        }
                        BuiText(text = hint, color = hintColor, style = hintStyle)
                    }
                }
            }
            content()
        }
        // Spacing bookkeeping for the row's trailing part. With no status icon, no clear button
        // and an adornment, the row gets a small spacer, the adornment, then a medium spacer. A
        // status icon raises the start spacer to medium. A visible clear button zeroes both, after
        // which an adornment has no start spacer but resets the end spacer to medium. With none of
        // these, only the medium end spacer remains.
        var startSpacing: Dp = SpacingsLocal.current.small
        var endSpacing: Dp = SpacingsLocal.current.medium
        // Only ERROR and SUCCESS map to an icon and color; every other status yields a pair of
        // nulls and skips the icon.
        val (statusIcon: Int?, statusIconColor: Color?) = when (status) {
            InputTextStatus.ERROR -> Pair(R.drawable.bui_warning, ColorsLocal.current.error)
            InputTextStatus.SUCCESS -> Pair(R.drawable.bui_checkmark_selected, ColorsLocal.current.success)
            else -> Pair(null, null)
        }
        if (statusIcon != null) {
            val iconModifier: Modifier = Modifier.padding(start = SpacingsLocal.current.extraSmall)
            var iconTint: Color? = statusIconColor
            // A disabled field overrides the status color with the disabled color.
            if (isDisabled) {
                iconTint = ColorsLocal.current.textDisabled
            }
            IconRes(modifier = iconModifier, icon = IconSpec(source = IconSource.Resource(id = statusIcon), tint = iconTint))
            startSpacing = SpacingsLocal.current.medium
        }
        // WHILE_FOCUSED needs both non-empty props.text and focus, while ALWAYS needs only
        // non-empty text, so an empty field never shows the button.
        val showClearButton: Boolean = when (props.clearButtonMode) {
            ClearButtonMode.NEVER -> false
            ClearButtonMode.WHILE_FOCUSED -> text.isNotEmpty() && isFocused
            ClearButtonMode.ALWAYS -> text.isNotEmpty()
        }
        if (showClearButton) {
            // Clicking sends an empty string and a zero range straight to the caller, without
            // touching the local TextFieldValue or the maxLength check. The field only empties
            // once props.text comes back empty.
            BuiButton(
                modifier = Modifier.testTag("ClearButton_TestTag"),
                props = BuiButtonModel.Props(
                    content = BuiButtonModel.Content.Icon(IconSource.Resource(id = R.drawable.bui_close_circle), InputTextSpec.strings.resolve("clear")),
                    variant = BuiButtonModel.Variant.Tertiary.DEFAULT,
                    isDisabled = props.isDisabled,
                    isLoading = false,
                ),
                onClick = { onValueChange("", TextRange.Zero) },
            )
            startSpacing = 0.dp
            endSpacing = 0.dp
        }
        val adornment: InputTextAdornmentSpec? = props.adornment
        if (adornment != null) {
            if (startSpacing != 0.dp) {
                Spacer(modifier = Modifier.width(startSpacing))
            }
            InputTextAdornment(adornment = adornment)
            endSpacing = SpacingsLocal.current.medium
        }
        if (endSpacing != 0.dp) {
            Spacer(modifier = Modifier.width(endSpacing))
        }
    }
}

/**
 * Draws nothing unless the label is a Text variant. The annotated string joins the main text, the
 * secondary text in a secondary-colored span, and " *" in the error color when the field is
 * Required with showIndicator. For example, "Name" with secondary "(optional)" becomes "Name
 * (optional)".
 */
@Composable
fun InputTextLabel(props: InputTextProps,
                   label: String,
                   ) {
  val labelSpec: InputTextLabelSpec? = props.label
  if (labelSpec is InputTextLabelSpec.Text) {
        Row(
            modifier = Modifier.padding(bottom = SpacingsLocal.current.extraSmall),
            horizontalArrangement = Arrangement.spacedBy(SpacingsLocal.current.extraSmall),
        ) {
            val isDisabled: Boolean = props.isDisabled
            val labelText: AnnotatedString = buildAnnotatedString {
                append(labelSpec.text)
                val secondaryText: String? = labelSpec.secondaryText
                if (secondaryText != null) {
                    val secondaryStyle: SpanStyle = TypographyLocal.current.inputText.toSpanStyle().copy(color = when {
                        isDisabled -> ColorsLocal.current.textDisabled
                        else -> ColorsLocal.current.textSecondary
                    })
                    withStyle(secondaryStyle) {
                        append(" $secondaryText")
                    }
                }
                val requirement: InputTextRequirement? = props.requirement
                if (requirement is InputTextRequirement.Required && requirement.showIndicator) {
                    val indicatorStyle: SpanStyle = TypographyLocal.current.smallText.toSpanStyle().copy(color = when {
                        isDisabled -> ColorsLocal.current.textDisabled
                        else -> ColorsLocal.current.error
                    })
                    withStyle(indicatorStyle) {
                        append(" *")
                    }
                }
            }
            // clearAndSetSemantics replaces the Text's own semantics, so screen readers hear the
            // built string plus the required suffix, such as "Name *" followed by the
            // space-prefixed resolved string.
            val labelModifier: Modifier = Modifier.testTag("LabelText_TestTag").weight(1f).clearAndSetSemantics {
                contentDescription = labelText.text + label
            }
            val labelStyle: TextStyle = TypographyLocal.current.smallText
            val labelColor: Color = when {
                isDisabled -> ColorsLocal.current.textDisabled
                else -> ColorsLocal.current.textPrimary
            }
            BuiText(modifier = labelModifier, props = BuiTextProps(text = labelText, style = labelStyle, color = labelColor))
            // The counter needs both showCounter and a non-null maxLength. It counts props.text
            // rather than the local value, so text "hello" with maxLength 10 shows "5/10" even
            // while longer local input goes unreported.
            if (labelSpec.showCounter) {
                val maxLength: Int? = props.maxLength
                if (maxLength != null) {
                    val counter: String = "${props.text.length}/$maxLength"
                    val counterColor: Color = when {
                        isDisabled -> ColorsLocal.current.textDisabled
                        else -> ColorsLocal.current.textSecondary
                    }
                    BuiText(modifier = Modifier.testTag("Counter_TestTag"), props = BuiTextProps(text = counter, color = counterColor))
                }
            }
        }
  }
}
