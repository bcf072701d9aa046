package unnamed

import android.view.View

/** View helpers shared by the app's holders. */
object SharedUtils {
    @JvmStatic
    fun findView(id: Int, view: View): View? = view.findViewById(id)
}
