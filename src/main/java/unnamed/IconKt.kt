/*
 * Draws an icon from one of four source kinds. Icon first decides whether the source keeps its own
 * colors. It then picks a painter: a remembered drawable, a packaged resource, or, for remote
 * sources, a bundled drawable of the same name or an image loaded asynchronously, with an empty
 * placeholder of the icon's size until the image arrives. IconBox turns the tint choice into a
 * color filter, adds semantics, scales by font size when enabled, applies the alignment offset and
 * paints into a Layout with no children. IconRes wraps a resource id as a vector source.
 */
package unnamed

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import kotlin.math.roundToInt

@Composable
fun Icon(modifier: Modifier = Modifier, props: IconProps) {
    // hasColor is true when the icon keeps its own colors and gets no tint.
    // Only a drawable source can keep its colors; all other sources are tinted.
    val hasColor = when (val source = props.source) {
        is IconSource.Resource -> !source.tinted
        is IconSource.Vector -> {
            // The cast accepts a null entry, so the default configuration is used when nothing is
            // registered under this key.
            val configuration = ConfigurationRegistry.configurations["IconsConfiguration"] as IconsConfiguration?
                ?: DefaultIconsConfiguration()
            // The configuration is consulted, but its answer does not change the tint
            configuration.resolve(IconVariant(0))
            false
        }
        is IconSource.Named -> {
            val configuration = ConfigurationRegistry.configurations["IconsConfiguration"] as IconsConfiguration?
                ?: DefaultIconsConfiguration()
            source.resolveResId()
            configuration.resolve(IconVariant(0))
            false
        }
        is IconSource.Remote -> false
    }

    // Only the remote placeholder below reads this size.
    val iconSize = props.size.size

    val painter: Painter = when (val source = props.source) {
        is IconSource.Resource -> rememberDrawablePainter(source.drawable)
        is IconSource.Vector -> painterResource(source.resId)
        is IconSource.Named -> painterResource(source.resolveResId())
        is IconSource.Remote -> {
            val configurations = ConfigurationRegistry.configurations
            val resourceConfiguration =
                checkNotNull(configurations["ResourceConfiguration"] as ResourceConfiguration?)
            val remoteConfiguration = configurations["remoteIconConfiguration"] as RemoteIconConfiguration?
                ?: DefaultRemoteIconConfiguration
            // A bundled drawable with the same name takes precedence over the remote image
            val resId = remember(source) {
                resourceConfiguration.drawableId(source.name.replace("-", "_"))
            }
            // A lookup result of 0 is treated as no bundled drawable, which sends the icon down
            // the remote path.
            if (resId != 0) {
                painterResource(resId)
            } else {
                // In a dark theme darkUrl is used; if the chosen URL is null, checkNotNull throws
                // rather than showing a placeholder.
                val url = checkNotNull(
                    if (LocalThemeColors.current.isDark) source.darkUrl else source.url
                )
                val density = LocalDensity.current.density
                // The load runs in a coroutine keyed on the URL, so a new URL restarts it from
                // Loading and the placeholder shows until load returns.
                val remoteIcon = produceState<RemoteIconState>(RemoteIconState.Loading, url) {
                    value = remoteConfiguration.load(url, density)
                }
                when (val state = remoteIcon.value) {
                    is RemoteIconState.Error, RemoteIconState.Loading -> {
                        // Keeps the icon's size while nothing can be shown
                        val placeholderSize = with(LocalDensity.current) {
                            // For example, a 24.dp size at density 2 gives a 48 by 48 pixel
                            // placeholder.
                            Size(iconSize.toPx(), iconSize.toPx())
                        }
                        // Keyed on the state, so a new empty painter is made only when the state
                        // changes, not on each recomposition.
                        remember(remoteIcon.value) { EmptyPainter(placeholderSize) }
                    }
                    is RemoteIconState.Success -> rememberBitmapPainter(state.image)
                }
            }
        }
    }

    val modifier = modifier.then(Modifier)
    IconBox(modifier, painter, hasColor, props)
}

@Composable
fun IconRes(
    modifier: Modifier = Modifier,
    resId: Int,
    size: IconSize = IconSize.Medium,
    color: Color? = null,
    contentDescription: String? = null
) {
    // A Vector source always gives hasColor false, so icons built here are always tinted.
    Icon(
        modifier = modifier,
        props = IconProps(
            source = IconSource.Vector(resId),
            size = size,
            color = color,
            contentDescription = contentDescription
        )
    )
}

@Composable
fun IconBox(
    modifier: Modifier,
    painter: Painter,
    hasColor: Boolean,
    props: IconProps
) {
    // An explicit props color wins over the theme's iconTint; an icon that keeps its colors gets
    // Unspecified, which leads to no filter below.
    val color = if (hasColor) {
        Color.Unspecified
    } else {
        props.color ?: LocalThemeColors.current.iconTint
    }
    val colorFilter = if (color == Color.Unspecified) {
        // no color filter if not tinted
        null
    } else {
        // SrcIn keeps the painter's alpha and replaces its colors, so the shape stays and takes
        // the tint color.
        ColorFilter.tint(color, BlendMode.SrcIn)
    }

    var semanticsModifier: Modifier = Modifier
    // Without a description the icon gets neither a label nor a role.
    if (props.contentDescription != null) {
        semanticsModifier = semanticsModifier.semantics {
            contentDescription = props.contentDescription
            role = Role.Image
        }
    }
    // Color, size and source are always recorded under the IconSemantics keys, even when no
    // description is set.
    semanticsModifier = semanticsModifier.semantics {
        this[IconSemantics.color] = props.color
        this[IconSemantics.size] = props.size
        this[IconSemantics.source] = props.source
    }

    // Icons may follow the user's font scale
    val scale = if (IconLocals.LocalScaleWithFont.current) {
        // For example, a 20.dp icon at font scale 1.3 is drawn at 26.dp.
        LocalDensity.current.fontScale
    } else {
        1f
    }
    val alignment = IconLocals.LocalIconAlignment.current
    val size = props.size
    // With a 40.dp container, a 24.dp icon and scale 1, Center gives (40 - 24) / 2 = 8.dp
    // downward; alignments other than Center and Custom get no offset.
    val verticalOffset = when (alignment) {
        // Centers the icon vertically inside its container
        IconAlignment.Center -> (size.containerSize - size.size) * scale / 2
        is IconAlignment.Custom -> alignment.offset
        else -> 0.dp
    }

    // IconMeasurePolicy reports the minimum constraints, so the box takes the size the modifier
    // chain passes down, and the painter is drawn over that box with the color filter.
    Layout(
        content = {},
        modifier = vm0.L(
            androidx.compose.foundation.layout.g.c(modifier, size.size * scale)
                .offset { IntOffset(0, verticalOffset.toPx().roundToInt()) }
                .then(semanticsModifier)
        ).paint(painter, contentScale = cw0.a.c, colorFilter = colorFilter),
        measurePolicy = IconMeasurePolicy
    )
}
