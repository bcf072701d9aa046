/*
 * Draws a tab bar from a TabRowProps. TabBar picks a fixed Material3 TabRow when fillEqually is
 * set and a scrollable one otherwise. Both pass the same selected index, variant and tint to
 * TabIndicator for the selection mark and to TabItems for the tabs. TabItems turns each
 * OverlayContent into a text, bubble or two-line title tab, records tab heights in one shared
 * state, and wraps each tab in tabItemModifier with its index, height, click handler and label. An
 * explicit tint overrides the theme's default colours for text, icons and indicator alike.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * The horizontal rule is drawn only for the Bar variant, and the optional footer always comes last
 * in the column, below the row and any rule.
 */
@Composable
fun TabBar(
     modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
     props: TabRowProps
) {
    androidx.compose.foundation.layout.Column(
        modifier = modifier
    ) {
        if (props.fillEqually) {
            TabRow(props)
        } else {
            ScrollableTabRow(props)
        }
        if (props.variant is LineStyle.Bar) {
            HorizontalRule()
        }
        props.footer?.invoke()
    }
}

@Composable
fun ScrollableTabRow(
     props: TabRowProps
) {
    val containerColor = AppTheme.colors.surface
    // The Material divider is turned off with an empty lambda, and edgePadding falls back to zero
    // when props gives none.
    androidx.compose.material3.ScrollableTabRow(
        selectedTabIndex = props.selectedIndex,
        containerColor = containerColor,
        edgePadding = props.edgePadding ?: 0.dp,
        indicator = { tabPositions ->
            TabIndicator(props.selectedIndex, tabPositions, props.variant, props.tint)
        },
        divider = {},
        tabs = {
            TabItems(props)
        }
    )
}

@Composable
fun TabRow(
     props: TabRowProps
) {
    // The fixed row takes no edgePadding parameter, so the same props value is applied as
    // horizontal padding around the whole row instead.
    val modifier = androidx.compose.ui.Modifier
        .padding(horizontal = props.edgePadding ?: 0.dp)
    val containerColor = AppTheme.colors.surface
    androidx.compose.material3.TabRow(
        selectedTabIndex = props.selectedIndex,
        modifier = modifier,
        containerColor = containerColor,
        indicator = { tabPositions ->
            TabIndicator(props.selectedIndex, tabPositions, props.variant, props.tint)
        },
        divider = {},
        tabs = {
            TabItems(props)
        }
    )
}

@Composable
fun InlineBubbleTab(
     content: OverlayContent.BubbleContent,
     color: Color?,
     selected: Boolean,
     enabled: Boolean,
     checked: Boolean
) {
    // checked carries TabItems' reserveIconSpace, so a bubble tab is pushed along by one small
    // icon width to line up with tabs that show an icon.
    if (checked) {
        Spacer(androidx.compose.ui.Modifier.size(IconSpec.Size.Small.dp))
    }
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text is followed by an inline-content placeholder keyed "inlineContent", with
        // "[bubble]" as its alternate text.
        val bubbleText = buildAnnotatedString {
            append(content.text)
            appendInlineContent("inlineContent", "[bubble]")
        }
        StyledText(spec = TextSpec(bubbleText, AppTheme.typography.labelMedium, resolveContentColor(color, selected), mode = 0))
    }
}

@Composable
fun TabItems(
     props: TabRowProps
) {
    // One height state is shared by every tab. It starts at the variant's tabHeight and is reset
    // to that value whenever tabHeight changes.
    val indicatorHeight = androidx.compose.runtime.remember(props.variant.tabHeight) {
        androidx.compose.runtime.mutableStateOf(props.variant.tabHeight)
    }
    val density = LocalDensity.current
    val style = props.variant
    props.items.forEachIndexed { index, item ->
        val selected = index == props.selectedIndex
        val isTopBar = style is LineStyle.Bar && style.position == BarPosition.TOP
        // With the bar on top, tabs without an icon keep room for one when any other tab shows an icon.
        val reserveIconSpace = isTopBar && props.items.any { other ->
            when (other) {
                is OverlayContent.BubbleContent -> false
                is OverlayContent.TextContent -> other.icon != null
                is OverlayContent.TitleContent -> true
            }
        }
        // Only bubble and text tabs receive the reserve flag; IconTab takes no such parameter,
        // even though any TitleContent turns the flag on.
        val content: @Composable () -> Unit = {
            when (item) {
                is OverlayContent.BubbleContent -> InlineBubbleTab(item, props.tint, selected, true, reserveIconSpace)
                is OverlayContent.TextContent -> TextTab(item, props.tint, selected, reserveIconSpace)
                is OverlayContent.TitleContent -> IconTab(item, props.tint, selected)
            }
        }
        if (isTopBar) {
            // Every tab writes its measured height, converted to dp, into the same state, so it
            // holds the height of whichever tab reported last. Reading it below recomposes the
            // tabs with that height.
            val heightTracker = remember(density, indicatorHeight) {
                { size: IntSize -> indicatorHeight.value = with(density) { size.height.toDp() } }
            }
            val lastIndex = props.items.size - 1
            val label = labelOf(item)
            val height = indicatorHeight.value
            // The lambda is keyed on props and index, so it is rebuilt when a new props object
            // arrives and always calls onTabSelected with this tab's own index.
            val onClick = remember(props, index) {
                { props.onTabSelected(index) }
            }
            // onSizeChanged sits outside the padding, so the recorded height includes the
            // spacingMedium padding at the top and bottom.
            val modifier = androidx.compose.ui.Modifier
                .onSizeChanged(heightTracker)
                .composed(factory = tabItemModifier(props.tint, props.variant, index, lastIndex, height, selected, onClick, label))
                .padding(horizontal = AppTheme.dimensions.spacingMedium, vertical = AppTheme.dimensions.spacingMedium)
            // A Column here stacks an IconTab's title above its subtitle; the Row in the other
            // branch places them side by side.
            androidx.compose.foundation.layout.Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        } else {
            // Only the underlined style gets insets: spacingMedium kept free at the bottom and
            // half of spacingSmall on each side. TabIndicator leaves the same spacingMedium free
            // below its pill.
            val bottomInset = if (style == LineStyle.UnderlinedStyle) AppTheme.dimensions.spacingMedium else 0.dp
            val startInset = if (style == LineStyle.UnderlinedStyle) AppTheme.dimensions.spacingSmall / 2 else 0.dp
            val endInset = if (style == LineStyle.UnderlinedStyle) AppTheme.dimensions.spacingSmall / 2 else 0.dp
            val insetModifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(start = startInset, top = 0.dp, end = endInset, bottom = bottomInset)
            val heightTracker = remember(density, indicatorHeight) {
                { size: IntSize -> indicatorHeight.value = with(density) { size.height.toDp() } }
            }
            val lastIndex = props.items.size - 1
            val label = labelOf(item)
            val height = indicatorHeight.value
            val onClick = remember(props, index) {
                { props.onTabSelected(index) }
            }
            val itemModifier = insetModifier
                .onSizeChanged(heightTracker)
                .composed(factory = tabItemModifier(props.tint, props.variant, index, lastIndex, height, selected, onClick, label))
            // Underlined tabs use the smaller spacingXSmall vertical padding, while other non-top
            // styles use spacingMedium, as the top bar does.
            val topPadding = if (style == LineStyle.UnderlinedStyle) AppTheme.dimensions.spacingXSmall else AppTheme.dimensions.spacingMedium
            val bottomPadding = if (style == LineStyle.UnderlinedStyle) AppTheme.dimensions.spacingXSmall else AppTheme.dimensions.spacingMedium
            val modifier = itemModifier.padding(
                start = AppTheme.dimensions.spacingMedium,
                top = topPadding,
                end = AppTheme.dimensions.spacingMedium,
                bottom = bottomPadding
            )
            androidx.compose.foundation.layout.Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingXSmall, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                content()
            }
        }
    }
}

/**
 * Draws a pill for UnderlinedStyle and a Material line for the Bar variant; any other style gets
 * no indicator. index must be a valid position in tabPositions, or the lookup throws.
 */
@Composable
fun TabIndicator(
     index: kotlin.Int,
     tabPositions: kotlin.collections.List<TabPosition>,
     style: LineStyle,
     color: Color?
) {
    if (style == LineStyle.UnderlinedStyle) {
        val tabPosition = tabPositions[index]
        val bottom = AppTheme.dimensions.spacingMedium
        // Padding example with three tabs: index 0 gets start 0 and end tabSpacing, index 1 gets
        // tabSpacing on both sides, and index 2 gets start tabSpacing and end 0. A single tab gets
        // zero on both sides.
        val indicatorModifier = androidx.compose.ui.Modifier
            .composed(factory = pillIndicatorOffset(tabPosition))
            .fillMaxHeight()
            .padding(start = startPadding(index), end = endPadding(index, tabPositions.size - 1), bottom = bottom)
        val borderWidth = AppTheme.borders.thin
        val borderColor = color ?: AppTheme.colors.outline
        // With a tint, the border is the full tint and the fill is the tint at 10% alpha. Without
        // one, the theme's outline and selectionFill are used.
        val fillColor = color?.copy(alpha = 0.1f) ?: AppTheme.colors.selectionFill
        androidx.compose.foundation.layout.Box(
            modifier = indicatorModifier
                .border(borderWidth, SolidColor(borderColor), CircleShape)
                .background(fillColor, CircleShape)
        )
    } else if (style is LineStyle.Bar) {
        val tabPosition = tabPositions[index]
        TabRowDefaults.SecondaryIndicator(
            modifier = androidx.compose.ui.Modifier.composed(factory = lineIndicatorOffset(tabPosition)),
            color = color ?: AppTheme.colors.primary
        )
    }
}

/**
 * enabled receives reserveIconSpace: a tab with no icon then adds a spacer the size of a small
 * icon so its text lines up with icon tabs. The icon colour follows the same rule and animation as
 * resolveContentColor.
 */
@Composable
fun TextTab(
     content: OverlayContent.TextContent,
     color: Color?,
     selected: Boolean,
     enabled: Boolean
) {
    if (content.icon != null) {
        val size = IconSpec.Size.Small
        val iconColor = animateColorAsState(
            targetValue = color ?: if (selected) AppTheme.colors.primary else AppTheme.colors.secondary,
            animationSpec = AppTheme.motion.colorAnimation
        ).value
        AppIcon(spec = IconSpec.Tinted(content.icon, size, iconColor))
    } else if (enabled) {
        Spacer(androidx.compose.ui.Modifier.size(IconSpec.Size.Small.dp))
    }
    val textStyle = AppTheme.typography.labelMedium
    val textColor = resolveContentColor(color, selected)
    val text = content.text
    StyledText(spec = TextSpec(text, textStyle, textColor, mode = 0))
}

/**
 * Draws the title in labelSmall, then the subtitle in labelMedium, both with mode 1. Each colour
 * call runs its own animation, but both aim at the same target.
 */
@Composable
fun IconTab(
     content: OverlayContent.TitleContent,
     color: Color?,
     selected: Boolean
) {
    val titleStyle = AppTheme.typography.labelSmall
    val titleColor = resolveContentColor(color, selected)
    StyledText(spec = TextSpec(content.title, titleStyle, titleColor, mode = 1))
    val subtitleStyle = AppTheme.typography.labelMedium
    val subtitleColor = resolveContentColor(color, selected)
    StyledText(spec = TextSpec(content.subtitle, subtitleStyle, subtitleColor, mode = 1))
}

@Composable
fun startPadding(
     index: kotlin.Int
): Dp {
    // The first tab gets no leading gap, so its pill starts at the tab's own start edge.
    return if (index == 0) 0.dp else AppTheme.dimensions.tabSpacing
}

@Composable
fun endPadding(
     index: kotlin.Int,
     lastIndex: kotlin.Int
): Dp {
    // The last tab gets no trailing gap, so its pill reaches the tab's end edge.
    return if (index == lastIndex) 0.dp else AppTheme.dimensions.tabSpacing
}

/**
 * Only text tabs yield a label; bubble and title tabs give null, and that is what tabItemModifier
 * receives for them.
 */
fun labelOf(
     content: OverlayContent
): kotlin.String? {
    return when (content) {
        is OverlayContent.TextContent -> content.text
        is OverlayContent.BubbleContent -> null
        is OverlayContent.TitleContent -> null
    }
}

/**
 * An explicit color wins whether or not the tab is selected; otherwise the colour is primary when
 * selected and secondary when not. Because the target goes through animateColorAsState, a change
 * in selection fades over AppTheme.motion.colorAnimation rather than switching at once.
 */
@Composable
fun resolveContentColor(
     color: Color?,
     selected: kotlin.Boolean
): Color {
    return animateColorAsState(
        targetValue = color ?: if (selected) AppTheme.colors.primary else AppTheme.colors.secondary,
        animationSpec = AppTheme.motion.colorAnimation
    ).value
}
