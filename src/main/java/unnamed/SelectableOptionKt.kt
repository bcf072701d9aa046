/*
 * Draws one selectable option as a centred box. SelectableOption picks a content style by checking
 * disabled first, then selected, then default. It adds an optional thin border and a click handler
 * that shows no press effect. It then renders either an icon label or text with an optional side
 * icon. When the selection is Checked, a selection indicator is drawn last, centred over the
 * content. Checked content uses the selected colour from LocalColors instead of the style colour.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun SelectableOption(
    modifier: Modifier = Modifier,
    props: OptionItemProps,
    onClick: () -> Unit,
) {
    val style = props.style
    // Disabled wins over selected; a selected item whose style has no selectedContent falls back
    // to defaultContent.
    val contentStyle = when {
        props.isDisabled -> style.disabledContent()
        props.isSelected -> style.selectedContent?.invoke() ?: style.defaultContent()
        else -> style.defaultContent()
    }
    val borderColor = contentStyle.borderColor
    // With no border colour no border modifier is added at all, so the option is drawn without a
    // stroke.
    val border = borderColor?.let { BorderStroke(LocalBorderWidths.current.thin, SolidColor(it)) }

    val interaction = remember { MutableInteractionSource() }
    // The border is applied outside clickable; indication = null means presses show no visual
    // effect, and the remembered interaction source is reused across recompositions.
    val rowModifier = modifier.composed {
        (border?.let { this.border(it) } ?: this).clickable(
            interactionSource = interaction,
            indication = null,
            onClick = onClick,
        )
    }

    Box(
        modifier = rowModifier,
    ) {
        val selection = props.selection
        // Labeled content is drawn by IconBox with its text and hasTrailing = false; any other
        // content type renders nothing here, though the Checked indicator below can still appear.
        when (val content = props.content) {
            is OptionItemContent.Labeled -> {
                OptionLabel(
                    modifier = Modifier.align(Alignment.Center),
                    icon = content.icon,
                    text = content.text,
                    style = contentStyle,
                    selected = selection is OptionItemSelection.Checked,
                    layout = props.layout,
                    hasTrailing = false,
                )
            }

            is OptionItemContent.Text -> {
                // Text is start-aligned only when the style asks for it and the item does not force centring
                val textAlign = TextAlign.Start.takeIf { style.startAlignText && !props.centerText }
                // Falls back to centred text, e.g. startAlignText true with centerText true still
                // gives Center.
                OptionTrailingContent(
                    content = content,
                    style = contentStyle,
                    textStyle = props.layout.textStyle(),
                    selected = selection is OptionItemSelection.Checked,
                    layout = props.layout,
                    textAlign = textAlign ?: TextAlign.Center,
                )
            }

            else -> Unit
        }

        // Checked only decides whether the indicator exists; its look comes from isSelected inside
        // OptionIcon.
        if (selection is OptionItemSelection.Checked) {
            OptionIcon(
                props = props,
            )
        }
    }
}

@Composable
internal fun OptionLabel(
    modifier: Modifier,
    icon: IconSource,
    text: String?,
    style: OptionItemStyle.Content,
    selected: Boolean,
    layout: OptionItemLayout,
    hasTrailing: Boolean,
) {
    // Scopes IconBoxSpec.LocalInline to this IconBox only: true when called from
    // OptionTrailingContent, false for Labeled content.
    CompositionLocalProvider(IconBoxSpec.LocalInline provides hasTrailing) {
        val color = if (selected) LocalColors.current.selected else style.color
        IconBox(
            modifier = modifier,
            props = IconBoxSpec.Props(icon, layout.iconSize, color, text),
        )
    }
}

@Composable
internal fun BoxScope.OptionIcon(
    props: OptionItemProps,
) {
    val style = props.style
    // A style lambda is chosen by isSelected and invoked during composition to yield the indicator
    // state.
    val indicatorStyle = if (props.isSelected) style.selectedIndicator else style.defaultIndicator
    val modifier = Modifier.align(Alignment.Center)
    val indicatorState = indicatorStyle()
    SelectionIndicator(
        modifier = modifier,
        props = SelectionIndicatorProps(props.layout.indicatorSize, indicatorState),
    )
}

@Composable
internal fun BoxScope.OptionTrailingContent(
    content: OptionItemContent.Text,
    style: OptionItemStyle.Content,
    textStyle: TextStyle,
    selected: Boolean,
    layout: OptionItemLayout,
    textAlign: TextAlign,
) {
    Row(
        modifier = Modifier.align(Alignment.Center),
        horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.small),
    ) {
        // Holding the label in a nullable lambda lets it go before or after the text without a
        // second call site; text = null leaves the Text below as the only text.
        val icon: (@Composable () -> Unit)? = if (content.icon != null) {
            {
                OptionLabel(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    icon = content.icon,
                    text = null,
                    style = style,
                    selected = selected,
                    layout = layout,
                    hasTrailing = true,
                )
            }
        } else {
            null
        }
        val alignment = content.alignment

        // Any alignment other than START or END shows no icon, even when one is set.
        if (alignment == OptionItemAlignment.START && icon != null) {
            icon()
        }

        val color = if (selected) LocalColors.current.selected else style.color
        // Weight with fill = false lets long text shrink to leave room for the icon but not
        // stretch when it is short.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            props = TextProps(content.text, textStyle, color, textAlign),
        )

        if (alignment == OptionItemAlignment.END && icon != null) {
            icon()
        }
    }
}
