package unnamed

import android.content.Context
import com.syralor.handset.controllers.SyraLorApp
import com.syralor.handset.model.response.ABExperiment

/**
 * Sets an experiment's variant by hand (the dev experiments list): the experiment takes the
 * variant and replaces the one of the same name in the app's experiments (or joins them), which
 * are then stored.
 */
class SelectionHelper(private val context: Context) {

    fun addVariantA(experiment: ABExperiment) = add(experiment, ABExperiment.Variant.A)

    fun addVariantB(experiment: ABExperiment) = add(experiment, ABExperiment.Variant.B)

    private fun add(experiment: ABExperiment, variant: ABExperiment.Variant) {
        experiment.variant = variant
        val app = context.applicationContext as SyraLorApp
        val experiments = app.experiments
        val index = experiments.indexOfFirst { it.name == experiment.name }
        if (index >= 0) experiments[index] = experiment else experiments.add(experiment)
        ExperimentsRepository.getInstance(app).saveAll(experiments)
    }
}
