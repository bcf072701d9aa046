/*
 * Fills the welcome-back screen once the activity and email are available. If the preload-welcome
 * experiment is active, it refreshes the app's experiments, then shows a personalised greeting
 * when the fragment's arguments hold a name.
 */
package unnamed

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.syralor.datepickernew.R
import com.syralor.handset.controllers.SyraLorApp

class FragmentWelcomeAction : Function2<FragmentActivity, String, Unit> {

    val fragment: WelcomeBackFragment

    constructor(fragment: WelcomeBackFragment) {
        this.fragment = fragment
    }

    override operator fun invoke(activity: FragmentActivity, stringEmail: String) {
        // The cast throws ClassCastException if the activity's application is not SyraLorApp.
        val app = activity.application as SyraLorApp
        if (ABExperimentChecker.isExperimentActive(activity, PermissionRequestCode.PRELOAD_WELCOME)) {
            app.refreshExperiments()
        }

        // If there are no arguments or no "arg.extra.name" string, the greeting text is left as it
        // is.
        fragment.arguments?.run {
            getString("arg.extra.name")?.also { name: String ->
                (FragmentViews.findView(fragment, R.id.extra_text) as TextView)
                        .text = String.format(
                        fragment.resources.getString(R.string.androidp_preload_welcome_back_user),
                        name
                ).plus("!")
            }
        }

        RxSchedulers.io
        MainSchedulers.mainThread()
        fragment.onAccountCreatedOrSignedInListener
    }

}
