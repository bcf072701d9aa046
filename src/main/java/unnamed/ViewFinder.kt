package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Looks views up by id: in a list item (the function form), in an activity, fragment, dialog or
 * view, and for the generated view bindings (a required view missing from the layout throws,
 * naming the field it was meant for).
 */
object ViewFinder : (RecyclerView.ViewHolder, Int) -> View? {

        /**
         * Returns null when the item view has no child with this id.
         */
        override fun invoke(holder: RecyclerView.ViewHolder, viewId: Int): View? {
            return holder.itemView.findViewById<View>(viewId)
        }

    @JvmStatic fun findView(activity: Activity, id: Int): View? = activity.findViewById<View>(id)
    @JvmStatic fun findView(fragment: Fragment, id: Int): View? = fragment.view?.findViewById<View>(id)
    @JvmStatic fun findView(dialog: Dialog, id: Int): View? = dialog.findViewById<View>(id)
    @JvmStatic fun findView(view: View, id: Int): View? = view.findViewById<View>(id)
    @JvmStatic fun find(activity: Activity, id: Int): View? = findView(activity, id)
    @JvmStatic fun find(fragment: Fragment, id: Int): View? = findView(fragment, id)
    @JvmStatic fun find(dialog: Dialog, id: Int): View? = findView(dialog, id)
    @JvmStatic fun find(view: View, id: Int): View? = findView(view, id)
    @JvmStatic fun find(id: Int, view: View): View? = view.findViewById<View>(id)
    @JvmStatic fun findById(id: Int, view: View): View? = view.findViewById<View>(id)
    @JvmStatic fun findChild(id: Int, view: View): View? = view.findViewById<View>(id)
    @JvmStatic fun findInView(id: Int, view: View): View? = view.findViewById<View>(id)
    @JvmStatic fun fromView(id: Int, view: View): View = view.findViewById<View>(id)!!
    @JvmStatic fun findInActivity(activity: Activity, id: Int): View? = activity.findViewById<View>(id)
    @JvmStatic fun fromActivity(activity: Activity, id: Int): View? = activity.findViewById<View>(id)
    @JvmStatic fun findInFragment(fragment: Fragment, id: Int): View? = fragment.view?.findViewById<View>(id)
    @JvmStatic fun fromFragment(fragment: Fragment, id: Int): View? = fragment.view?.findViewById<View>(id)

    /** The view with this id; throws when the layout lacks it. */
    @JvmStatic fun findRequiredView(source: View, who: String, id: Int): View =
        source.findViewById<View>(id) ?: throw IllegalStateException(
            "Required view '" + source.resources.getResourceEntryName(id) + "' with ID " + id + " for " + who + " was not found.")

    @JvmStatic fun requireView(source: View, who: String, id: Int): View = findRequiredView(source, who, id)

    /** The view as the given class; throws when it is of another type. */
    @JvmStatic fun <T> castView(view: View, id: Int, who: String, cls: Class<T>): T {
        try {
            return cls.cast(view)!!
        } catch (e: ClassCastException) {
            throw IllegalStateException("View '" + view.resources.getResourceEntryName(id) + "' with ID " + id + " for " + who + " was of the wrong type.", e)
        }
    }

    @JvmStatic fun <T> findRequiredViewAsType(source: View, id: Int, who: String, cls: Class<T>): T =
        castView(findRequiredView(source, who, id), id, who, cls)

    @JvmStatic fun <T> requireViewAsType(source: View, id: Int, who: String, cls: Class<T>): T = findRequiredViewAsType(source, id, who, cls)

    /** Null when the layout lacks the view. */
    @JvmStatic fun <T> findOptionalViewAsType(source: View, id: Int, who: String, cls: Class<T>): T? =
        source.findViewById<View>(id)?.let { castView(it, id, who, cls) }
}
