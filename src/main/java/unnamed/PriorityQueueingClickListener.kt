package unnamed

import android.view.View
import com.syralor.handset.prereg.comingsoon.PreRegistrationComingSoonActivity
import com.syralor.handset.prereg.intent.PreRegistrationIntentCheckInView

/** The pre-registration panel's button: opens the coming-soon screen, saying which panel it came from. */
class PriorityQueueingClickListener(private val panel: PreRegistrationIntentCheckInView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val priorityQueue = PreRegistrationIntentCheckInView.getPresenter(panel).priorityQueue
        panel.context.startActivity(PreRegistrationComingSoonActivity.newIntent(panel.context, priorityQueue))
    }
}
