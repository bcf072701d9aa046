/*
 * Builds a selectable card modifier during composition. A remembered interaction source feeds an
 * active state and a focused state. The active state and an optional background colour decide a
 * target colour, which is animated with the palette's colour spec. That colour, a shape picked
 * from the line style, a border from focus and widths, and vertical spacing form the visual chain,
 * which is joined with a click handler and selected semantics. The content description is applied
 * last. The remembered click and description objects are rebuilt only when their inputs change.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics

/**
 * Modifier factory for a selectable card: animated background, border, vertical spacing,
 * click handling and semantics.
 */
@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
@Suppress("UNCHECKED_CAST")
class SelectableCardModifier(
    val backgroundColor: ColorValue?,
    val shape: LineStyle,
    val width: Int,
    val selectedWidth: Int,
    val verticalSpacing: Float,
    val selected: Boolean,
    val onClick: () -> Unit,
    val contentDescription: String,
) : (Modifier, Composer, Int) -> Modifier {

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceableGroup(1121958174)
        composer.startReplaceableGroup(-1026526708)
        var interactions = composer.rememberedValue()
        if (interactions === Composer.Empty) {
            interactions = MutableInteractionsImpl()
            composer.updateRememberedValue(interactions)
        }
        val interactionSource = interactions as MutableInteractions
        composer.endReplaceableGroup()
        val isActive = InteractionStates.activeState(interactionSource, composer, 6)
        val isFocused = FocusStates.focusedState(interactionSource, composer, 6)

        val backgroundColor = this.backgroundColor
        // A given colour is passed through withAlpha with 0.1f; when none is given, tinted stays
        // null and the palette decides.
        val tinted = if (backgroundColor != null) {
            ColorValue(ColorValue.withAlpha(backgroundColor.value, 0.1f))
        } else {
            null
        }
        // Net result: the tint when backgroundColor is set and the interaction is active; the
        // palette backgroundState when it is unset and active; defaultBackground whenever
        // inactive, whatever backgroundColor is.
        composer.startReplaceableGroup(-1026526510)
        var color: Long
        if (tinted == null) {
            composer.startReplaceableGroup(638220711)
            val colors = composer.consume(LocalValues.colors)
            composer.endReplaceableGroup()
            color = colors.backgroundState.value.value
        } else {
            color = tinted.value
        }
        composer.endReplaceableGroup()

        // Without an active interaction the palette's default background is used.
        composer.startReplaceableGroup(-1026526378)
        if (!isActive.value) {
            composer.startReplaceableGroup(638220711)
            val colors = composer.consume(LocalValues.colors)
            composer.endReplaceableGroup()
            color = colors.defaultBackground()
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1890520744)
        val animations = composer.consume(LocalValues.animations)
        composer.endReplaceableGroup()
        val animatedColor = ComposeHelpers.animateColorState(color, animations.colorSpec(), composer)

        val style = shape
        // Only UnderlinedStyle selects UnderlinedCardShape; every other LineStyle gets
        // DefaultCardShape.
        val cardShape: Shape = if (style is LineStyle.UnderlinedStyle) UnderlinedCardShape.shape else DefaultCardShape.shape
        val background = androidx.compose.foundation.c.a(modifier, animatedColor.value.value, cardShape)
        val focused = isFocused.value
        // The border takes the current focused flag together with both widths and the line style.
        val border = SelectionBorderFactory(focused, width, selectedWidth, style)
        val inspectorInfo = InspectableModifiers.emptyInspectorInfo
        val spaced = androidx.compose.foundation.layout.g.a(
            androidx.compose.ui.c.a(background, inspectorInfo, border),
            0f,
            verticalSpacing
        )
        val role = SemanticRole(4)

        composer.startReplaceableGroup(-1026525887)
        val onClick = this.onClick
        // changedInstance compares the lambda instance, so a new onClick object yields a new
        // ClickCallback while an unchanged one is reused.
        val onClickChanged = composer.changedInstance(onClick)
        var clickAction = composer.rememberedValue()
        if (onClickChanged || clickAction === Composer.Empty) {
            clickAction = ClickCallback(onClick)
            composer.updateRememberedValue(clickAction)
        }
        val click = clickAction as () -> Unit
        composer.endReplaceableGroup()

        // The same remembered interaction source is passed both here and to the active and focused
        // readers above.
        val clickable = InspectableModifiers.wrap(
            spaced,
            inspectorInfo,
            SemanticsModifiers.semantics(
                androidx.compose.foundation.e.b(Modifier, interactionSource, null, true, role, click, 8),
                false,
                SelectedSemantics(selected)
            )
        )

        composer.startReplaceableGroup(-1026525666)
        val contentDescription = this.contentDescription
        val descriptionChanged = composer.changed(contentDescription)
        var description = composer.rememberedValue()
        // The description semantics object is rebuilt only when the text differs from the previous
        // composition's.
        if (descriptionChanged || description === Composer.Empty) {
            description = ContentDescriptionSemantics(contentDescription)
            composer.updateRememberedValue(description)
        }
        val properties = description as SemanticsPropertyReceiver.() -> Unit
        composer.endReplaceableGroup()

        // clearAndSetSemantics drops the semantics of the card's descendants and sets only the
        // properties from the remembered description.
        val result = clickable.clearAndSetSemantics(properties)
        composer.endReplaceableGroup()
        return result
    }
}
