/*
 * Handles bring-into-view requests by shifting the requested rectangle into root coordinates and
 * asking the host View to bring it onscreen.
 */
package unnamed

import android.view.View

class ViewBringIntoViewResponder(val viewHolder: AttachedNode) : ScrollIntoViewResponder {

    override suspend fun bringChildIntoView(vz: LayoutCoord, rect: Transform2<BoundsRect?>) {
        // The host View is read from the node's composition locals.
        val view = NodeLocals.currentValueOf(viewHolder, androidx.compose.ui.platform.b.f) as View
        val rootOffset = vz.localToRoot(PointOffset.ZERO)
        val localRect = rect.invoke()
        // A null rectangle means nothing is requested, and no request is sent.
        val relativeRect = localRect?.translate(rootOffset)
        // toInt truncates fractional bounds toward zero; immediate set to false lets the view
        // scroll without jumping at once.
        if (relativeRect != null) view.requestRectangleOnScreen(android.graphics.Rect(relativeRect.left.toInt(), relativeRect.top.toInt(), relativeRect.right.toInt(), relativeRect.bottom.toInt()), false)
    }

}
