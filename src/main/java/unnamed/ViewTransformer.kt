package unnamed

import android.view.View

class ViewTransformer(val matrix: FloatArray) : nc0 {

    val locationBuffer = IntArray(2)

    override fun transform(view: View, fs: FloatArray) {
        // fs is reset by ye3.d before the recursive walk multiplies into it.
        ye3.d(fs)
        transformRecursive(view, fs)
    }

    /**
     * Multiplies into [fs] the transforms from the root view down to [view]: the parents first,
     * then the scroll, position and own matrix of [view].
     */
    fun transformRecursive(view: View, fs: FloatArray) {
        val parent = view.parent
        // The same matrix buffer is reused as scratch at every level and is overwritten after each
        // multiply.
        val scratch = matrix
        if (parent is View) {
            // Parents are applied first, so transforms compose from the root down.
            transformRecursive(parent, fs)
            ye3.d(scratch)
            // Undo this view's scroll, then move by its left and top within the parent.
            ye3.f(scratch, -view.scrollX.toFloat(), -view.scrollY.toFloat())
            ud.b(fs, scratch)
            ye3.d(scratch)
            ye3.f(scratch, view.left.toFloat(), view.top.toFloat())
            ud.b(fs, scratch)
        } else {
            // Root view: use its position in the window
            val loc = locationBuffer
            // The root uses its window position in place of left and top. loc receives x and y.
            view.getLocationInWindow(loc)
            ye3.d(scratch)
            ye3.f(scratch, (-view.scrollX).toFloat(), (-view.scrollY).toFloat())
            ud.b(fs, scratch)
            ye3.d(scratch)
            ye3.f(scratch, loc[0].toFloat(), loc[1].toFloat())
            ud.b(fs, scratch)
        }

        val viewMatrix = view.matrix
        // The view's own matrix is applied only when it is not identity.
        if (!viewMatrix.isIdentity) {
            vm0.P0(viewMatrix, scratch)
            ud.b(fs, scratch)
        }
    }
}
