/*
 * Lays out sheet content in Compose. SheetByStyle picks a layout from the style: half-height
 * sheets go to SheetContent and full-screen sheets to FullScreenSheet. SheetContent places a
 * DragHandle and the caller's content in one of two ways, depending on whether the sheet has a
 * header. FullScreenSheet draws a filled column with a close button above the content. The close
 * button dismisses through the sheet host read from SheetHostLocal.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.booking.bui.compose.sheet.R

@Composable
fun SheetContent(
	modifier: Modifier = Modifier,
	props: SheetProps,
	isFullScreen: Boolean = false,
) {
	// Non-full-screen sheets get NonFullScreenElement after the full-width modifier, while
	// full-screen ones add nothing here.
	val finalModifier = modifier
		.fillMaxWidth()
		.then(if (!isFullScreen) NonFullScreenElement() else Modifier)
	if (props.hasHeader) {
		// With a header, the content fills the box without padding. The handle is placed after the
		// content, so it is drawn on top of it at the top centre.
		Box(
			modifier = finalModifier
		) {
			props.content()
			DragHandle(
				modifier = Modifier.align(Alignment.TopCenter)
			)
		}
	}
	else {
		// Without a header, the handle sits above the content, and the column is padded on the
		// start, end and bottom but not the top.
		Column(
			modifier = finalModifier.padding(
				start = AppSpacings.current.medium,
				end = AppSpacings.current.medium,
				bottom = AppSpacings.current.medium
			)
		) {
			DragHandle(
				modifier = Modifier
					.align(Alignment.CenterHorizontally)
					.padding(
						bottom = AppSpacings.current.medium
					)
			)
			props.content()
		}
	}
}

@Composable
fun SheetByStyle(props: SheetProps) {
	// Any style other than HALF or FULL_SCREEN renders nothing.
	when (props.style) {
		SheetStyle.HALF -> SheetContent(props = props)
		SheetStyle.FULL_SCREEN -> FullScreenSheet(props = props)
		else -> {}
	}
}

@Composable
fun FullScreenSheet(
	modifier: Modifier = Modifier,
	props: SheetProps,
) {
	val sheetHost = SheetHostLocal.current
	Column(
		modifier = modifier
			.background(props.colors.background().color)
			.fillMaxHeight()
			.fillMaxSize()
			.nestedScroll(SheetDefaults.nestedScrollConnection)
			// Vertical drags on the sheet are detected here and ignored
			.pointerInput(Unit) {
				detectVerticalDragGestures { _, _ -> }
			}
	) {
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.padding(AppSpacings.current.medium)
		) {
			// Only an explicit false from dismissable keeps the sheet open. A null callback or a
			// true result both dismiss it.
			ActionButton(
				modifier = Modifier.align(Alignment.TopStart),
				props = ActionButtonSpec.Props(
					ActionButtonSpec.Content.Icon(
						IconSource.Resource(R.drawable.bui_close),
						SheetDefaults.strings.get("dismiss", "Dismiss")
					),
					props.colors.closeButton(),
					setOf(ActionButtonSpec.Edge.TOP, ActionButtonSpec.Edge.BOTTOM, ActionButtonSpec.Edge.START)
				),
				onClick = {
					if (props.dismissable?.invoke() != false) {
						sheetHost.dismiss()
					}
				}
			)
		}
		// A header lets the content run edge to edge, while otherwise medium spacing is added on
		// three sides.
		val contentPadding = if (props.hasHeader) 0.dp else AppSpacings.current.medium
		Box(
			modifier = Modifier
				.fillMaxSize()
				.padding(
					start = contentPadding,
					end = contentPadding,
					bottom = contentPadding
				)
		) {
			props.content()
		}
	}
}

@Composable
fun DragHandle(modifier: Modifier = Modifier) {
	// The padding comes before size, so the small top spacing is added outside the 52×4 dp bar,
	// and only the bar is clipped and coloured.
	val handleModifier = modifier
		.padding(
			top = AppSpacings.current.small
		)
		.size(width = 52.dp, height = 4.dp)
		.clip(RoundedCornerShape(4.dp))
	val handleColor = ColorsLocal.current.handle
	Box(
		modifier = handleModifier.background(handleColor)
	)
}
