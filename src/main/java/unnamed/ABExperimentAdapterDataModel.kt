package unnamed

import com.syralor.handset.model.response.ABExperiment

/** One row of the experiments list: the experiment, and its switch, on for variant B. */
class ABExperimentAdapterDataModel(val experiment: ABExperiment) {
    var experimentOn: Boolean = experiment.variant == ABExperiment.Variant.B
}
