package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.syralor.handset.model.response.ABExperiment;

/**
 * Defines the contract needed to store the ABExperiments in the database.
 */
public final class ABExperimentContract implements BaseColumns
{
	/** The id of the application experiment. */
	private static final String COLUMN_APP_EXPERIMENT_ID = "experiment_id";

	/** The name of the experiment. */
	private static final String COLUMN_NAME = "name";

	/** The current Variant of the experiment. */
	private static final String COLUMN_VARIANT = "variant";

	/** The current Status of the experiment. */
	private static final String COLUMN_STATUS = "status";

	/** If the experiment has been seen so far. */
	private static final String COLUMN_SEEN = "seen";

	/** The time, in milliseconds, at which the experiment was seen. */
	private static final String COLUMN_SEEN_DATE = "seenAt";

	/** If the seen flag has been reported. */
	private static final String COLUMN_SEEN_REPORTED = "seen_reported";

	/**
	 * The columns defined by the contract.
	 */
	public static final String[] COLUMNS = {_ID, COLUMN_APP_EXPERIMENT_ID, COLUMN_NAME, COLUMN_VARIANT, COLUMN_STATUS, COLUMN_SEEN, COLUMN_SEEN_DATE, COLUMN_SEEN_REPORTED};

	/**
	 * Transforms the given ABExperiment object into an equivalent ContentValues object
	 * @param experiment the experiment to be transformed
	 * @return the content values with the same information as the given experiment.
	 */
    public static ContentValues toContentValues(ABExperiment experiment)
    {
        ContentValues cv = new ContentValues();
        cv.put(ABExperimentContract.COLUMN_APP_EXPERIMENT_ID, experiment.getId());
        cv.put(ABExperimentContract.COLUMN_NAME, experiment.getName());
        // Variant and status are stored by enum ordinal, and fromCursor maps them back by index.
        // Reordering or inserting constants changes the meaning of rows already stored, and an
        // ordinal beyond the current values throws.
        cv.put(ABExperimentContract.COLUMN_VARIANT, experiment.getVariant().ordinal());
        cv.put(ABExperimentContract.COLUMN_STATUS, experiment.getStatus().ordinal());
        // Booleans are stored as 1 or 0. fromCursor treats only 1 as true.
        cv.put(ABExperimentContract.COLUMN_SEEN, experiment.getSeen() ? 1 : 0);
		cv.put(ABExperimentContract.COLUMN_SEEN_DATE, experiment.getSeenAtMillis());
		cv.put(ABExperimentContract.COLUMN_SEEN_REPORTED, experiment.getSeenReported() ? 1 : 0);
        return cv;
    }

    /**
     * This method creates an ABExperiment instance from a cursor.
     * @param experimentsCursor The cursor to extract the data from
     * @return the ABExperiment object which has its fields filled out from the cursor's current row, or null if the cursor is closed.
     */
    public static ABExperiment fromCursor(Cursor experimentsCursor)
    {
        ABExperiment experiment = null;
        // A closed cursor gives null rather than an exception, so callers must handle null.
        if (!experimentsCursor.isClosed())
		{
			// Reads the cursor's current row, so the cursor must already be positioned on a valid
			// row. Column values are looked up by name, so the column order in COLUMNS does not
			// affect this.
			experiment = new ABExperiment(
					experimentsCursor.getInt(experimentsCursor.getColumnIndex(ABExperimentContract.COLUMN_APP_EXPERIMENT_ID)),
					experimentsCursor.getString(experimentsCursor.getColumnIndex(ABExperimentContract.COLUMN_NAME)),
					ABExperiment.Variant.values()[experimentsCursor.getInt(experimentsCursor.getColumnIndex(ABExperimentContract.COLUMN_VARIANT))],
					ABExperiment.Status.values()[experimentsCursor.getInt(experimentsCursor.getColumnIndex(ABExperimentContract.COLUMN_STATUS))],
					experimentsCursor.getInt(experimentsCursor.getColumnIndex(ABExperimentContract.COLUMN_SEEN)) == 1,
					experimentsCursor.getLong(experimentsCursor.getColumnIndex(ABExperimentContract.COLUMN_SEEN_DATE)),
					experimentsCursor.getInt(experimentsCursor.getColumnIndex(ABExperimentContract.COLUMN_SEEN_REPORTED)) == 1
			);
		}

        return experiment;
    }
}
