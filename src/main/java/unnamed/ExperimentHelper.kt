package unnamed

import android.content.Context

/** Whether an experiment is switched on in the app's experiments. */
object ExperimentHelper {
    @JvmStatic
    fun isExperimentActive(context: Context, experiment: HelpExperiment): Boolean =
        AppComponent.get(context).experimentsModule().experiments.isEnabled(HelpExperiment.KEY)
}
