/*
 * Shows the notification opt-in flow as a full-screen dialog. When the view is created, it picks
 * the first or second screen from the session manager's pending-initial-opt-in flag. It then
 * builds a presenter with data and resource helpers and links the presenter and the
 * NotificationOptInView to each other. show adds the dialog through its own transaction and logs,
 * rather than crashes, when the fragment manager refuses the commit.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.crashlytics.android.Crashlytics
import com.syralor.handset.R
import com.syralor.handset.notificationOpt.model.NotificationOptData
import com.syralor.handset.notificationOpt.model.NotificationOptInScreen
import com.syralor.handset.notificationOpt.model.NotificationOptResources
import com.syralor.handset.notificationOpt.ui.NotificationOptInView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class NotificationOptDialog: DialogFragment() {

    //region member variables
    lateinit var presenter: NotificationOptPresenter

    //endregion

    //region fragment lifecycle methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.dialog_notification_opt, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full width and height once the dialog has started.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { activity ->
            val appState = this.activity?.let{AppComponent.get(it).sessionManager}
            // A null session manager and a false flag both lead to SECOND_SCREEN; only an explicit
            // true picks INITIAL_SCREEN.
            presenter = NotificationOptPresenter(
                if (appState?.isInitialOptInPending() == true)
                   NotificationOptInScreen.INITIAL_SCREEN
                else
                    NotificationOptInScreen.SECOND_SCREEN,
                NotificationOptData(this),
                NotificationOptResources(activity))
            presenter.attachView(requireView().findViewById(R.id.notificationView))
            requireView().findViewById<NotificationOptInView>(R.id.notificationView).setPresenter(presenter)
        }
    }
    //endregion

    //region public

    override fun show(manager: FragmentManager, tag: String?) {
        // commit throws IllegalStateException once the manager's state has been saved; that case
        // is only logged, so the dialog is simply not shown.
        try {
            // Adds this dialog through a new transaction and commits it.
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            Crashlytics.log(this.javaClass.simpleName + ": illegaStateException called")
        }
    }
    //endregion
}
