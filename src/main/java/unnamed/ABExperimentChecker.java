/*
 * Decides whether a named experiment is on by scanning what ExperimentsRepository.fetchAll(null)
 * returns, matching the name and either of two statuses.
 */
package unnamed;

import android.content.Context;

import com.syralor.handset.model.response.ABExperiment;

/**
 * Whether an experiment of the last hello is on (ACTIVE or FULLYON).
 */
public final class ABExperimentChecker {
    private ABExperimentChecker() {
    }

    public static boolean isExperimentActive(Context context, String name) {
        for (ABExperiment experiment : ExperimentsRepository.getInstance(context).fetchAll(null)) {
            ABExperiment.Status status = experiment.getStatus();
            // Calls equals on the argument, so a null name throws once the list has an entry. With
            // duplicate names, the first matching entry returns true.
            if (name.equals(experiment.getName()) && (status == ABExperiment.Status.ACTIVE || status == ABExperiment.Status.FULLYON)) {
                return true;
            }
        }
        return false;
    }
}
