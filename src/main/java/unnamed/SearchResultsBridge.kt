/*
 * Implements the search results contract on top of the FragmentActivity it is built with, which
 * serves as the context for navigation, session store lookup, adapter creation, text styling and
 * string formatting. Recent searches are kept in the recentsearchfilters table as one row per
 * filter, grouped by searched_at. Saving first replaces any earlier search with the same value and
 * then trims old searches. Both recent-search methods do their database work on the calling
 * thread, then subscribe CompletionObserver to CompletedTask.INSTANCE on TaskSchedulers.io and
 * observe it on the main thread.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import androidx.fragment.app.FragmentActivity
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Place
import com.syralor.handset.searchresults.SearchResultsActivity
import java.lang.ref.WeakReference

class SearchResultsBridge(activity: FragmentActivity): SearchResultsBridgeContract {

    /**
     * Holds the constructor's activity, so the cast in requireActivity cannot fail.
     */
    val context: Context = activity

    override fun navigateBack() {
        // Does nothing when the activity is of any other type.
        if (context is SearchResultsActivity) {
            context.onBackPressed()
        }
    }

    /**
     * Looks the store up through SessionStoreProvider on every call; nothing is cached here.
     */
    override fun getSessionStore(): SessionStore = SessionStoreProvider.Holder.instance.get(context).sessionStore()


    /**
     * Deleting by searchedAt first means that saving the same search twice replaces its rows
     * rather than duplicating them.
     */
    override fun saveRecentSearch(searchedAt: Long, searchData: ArrayList<RecentSearchFilter>) {

        val weakContextReference = WeakReference(context)

        RecentSearchDatabase.getInstance(weakContextReference.get()).deleteSearchedAt(searchedAt)

        val readableDatabase = RecentSearchDatabase.getInstance(weakContextReference.get()).writableDatabase

        try {
            // When the list counts as empty, no rows are written, so the call only removes that
            // search.
            if (ListUtils.isListNotEmpty(searchData)) {
                for (it in searchData) {
                    // Values are bound as arguments, one row per filter.
                    readableDatabase.execSQL("INSERT INTO recentsearchfilters ( searched_at , category , tag )  VALUES ( ? , ? , ?  );", arrayOf(searchedAt, it.category, it.tag))
                }
            }
        } catch (e: SQLiteException) {
            // A failed insert is logged and skips the remaining filters; the database is still
            // closed below.
            Logger.log("mk4", e.toString(), true)
        }
        readableDatabase.close()

        // Keeps only the most recent searches: once more than 11 exist, the oldest one is removed
        val readableDatabase2 = RecentSearchDatabase.getInstance(weakContextReference.get()).writableDatabase
        try {
            val cursor: Cursor = readableDatabase2.rawQuery("SELECT DISTINCT(searched_at) FROM recentsearchfilters ;", null)
            val count = cursor.count
            cursor.close()
            // One pass removes only one search, so 12 distinct searches drop to 11, but 13 drop
            // only to 12.
            if (count > 11) {
                // The row with the smallest _id marks the oldest search, and every row that shares
                // its searched_at is then deleted.
                val cursor2: Cursor = readableDatabase2.rawQuery("SELECT searched_at FROM recentsearchfilters WHERE _id=(SELECT MIN(_id)  FROM  recentsearchfilters) ;", null)
                while (cursor2.moveToNext()) {
                    readableDatabase2.execSQL("DELETE FROM recentsearchfilters WHERE searched_at = ? ;", arrayOf(cursor2.getLong(0)))
                }
                cursor2.close()
            }
        } catch (e: SQLiteException) {
            Logger.log("mk4", e.toString(), true)
        }
        readableDatabase2.close()
        CompletedTask.INSTANCE.subscribeOn(TaskSchedulers.io)
            .observeOn(MainThreadScheduler.get())
            .subscribe(CompletionObserver())

    }

    /**
     * Deletes the search through deleteSearchedAt, as saveRecentSearch does first, then runs the
     * same completion step.
     */
    override fun deleteRecentSearch(searchedAt: Long){
        val weakContextReference = WeakReference(context)
        RecentSearchDatabase.getInstance(weakContextReference.get()).deleteSearchedAt(searchedAt)
        CompletedTask.INSTANCE.subscribeOn(TaskSchedulers.io)
            .observeOn(MainThreadScheduler.get())
            .subscribe(CompletionObserver())

    }

    override fun createCarTypeAdapter(
        filterManager: FilterManager,
        carTypeAdapterListener: CarTypeAdapterListener,
        carTypeScrollListener: CarTypeScrollListener,
        place: Place
    ): CarTypeAdapter {
        // AppGraphHolder must return an AppGraph for this context, or the cast throws
        // ClassCastException.
        return CarTypeAdapter(
            filterManager,
            carTypeAdapterListener,
            carTypeScrollListener,
            (AppGraphHolder.get(context) as AppGraph).searchResultsComponent().srExperimentsServiceHandler,
            place,
            CarTypeImageProvider(context)
        )
    }

    override fun formatStyledText(stringToFormat: String): SpannableString {
        return SpannableString(stringToFormat).apply {
            // The span covers the whole string, from index 0 to length.
            setSpan(TextAppearanceSpan(context, R.attr.textBody), 0, length, 0)
        }
    }

    override fun requireActivity(): Activity {
        return context as Activity
    }

    override fun getFormattedString(stringResId: Int, vararg args: String): String {
        // args are spread into StringFormatter unchanged and in order.
        return StringFormatter.getStringWithArguments(context, stringResId, *args)
    }
}
