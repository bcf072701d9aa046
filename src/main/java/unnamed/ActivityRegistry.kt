package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** The activities the app has created, oldest first, held weakly so that none is kept alive. */
class ActivityRegistry {

    val activities = ArrayList<WeakReference<Activity>>()

    @Synchronized
    fun register(activity: Activity) {
        activities.removeAll { it.get() == null }
        activities.add(WeakReference(activity))
    }

    companion object {
        @JvmField
        val shared = ActivityRegistry()
    }
}
