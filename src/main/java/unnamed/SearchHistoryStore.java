/*
 * Reads and writes Search records in the searches table, through the database from
 * SearchDatabase.getInstance. The SQL in insert and update runs at call time, not on subscription,
 * and both return an already completed Completable. SQLite errors are logged and swallowed, so
 * callers never see a failed write. loadAll runs its query at once and wraps the rows it got.
 * contextRef must be set before any call, because the no-argument constructor leaves it null.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.searchForm.db.SearchMapper;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

public final class SearchHistoryStore {
    public WeakReference<Context> contextRef;

    public final Completable insert(Object o) {
        Search search = (Search) o;
        SearchDatabase database = SearchDatabase.getInstance(contextRef.get());
        try {
            Gson gson = new Gson();
            // Booleans are stored as 1 or 0, date-times as epoch millis, and places and suppliers
            // as Gson JSON strings. The placeholders follow the column order.
            database.db.execSQL("INSERT INTO searches ( searched_at , is_pay_local , driver_age , pick_up_at , drop_off_at , pick_up_place , drop_off_place,  supplier_list )  VALUES ( ? , ? , ? , ? , ? , ? , ? , ? );",
                    new Object[]{Long.valueOf(search.getSearchedAt()), Integer.valueOf(search.isPayLocal() ? 1 : 0),
                    Integer.valueOf(search.getDriverAge()), Long.valueOf(search.getPickUpAt().getMillis()),
                    Long.valueOf(search.getDropOffAt().getMillis()), gson.toJson(search.getPickUpPlace()),
                    gson.toJson(search.getDropOffPlace()), gson.toJson(search.getSuppliers())});
        } catch (SQLiteException e) {
            // The error is only logged, and the returned Completable still completes normally.
            Logger2.log("g35", e.toString(), true);
        }
        return Completable.complete();
    }

    /**
     * If the query throws, the list stays null and the observable ends with an error rather than
     * an empty list.
     */
    public final Observable<List<Search>> loadAll() {
        SearchDatabase database = SearchDatabase.getInstance(contextRef.get());
        List<Search> list = null;
        try {
            // All rows are read unfiltered and in the database's default order, then mapped by
            // SearchMapper.
            Cursor cursor = database.db.query("searches", SearchDatabase.columns, null, null, null, null, null);
            list = new SearchMapper().mapList(cursor);
            cursor.close();
        } catch (SQLiteException e) {
            Logger2.log("g35", e.toString(), true);
        }
        final List<Search> rows = list;
        return Observable.fromCallable(() -> rows);
    }

    public final Completable update(Search search) {
        SearchDatabase database = SearchDatabase.getInstance(contextRef.get());
        try {
            Gson gson = new Gson();
            // Rows are matched by searched_at, so searchedAt acts as the key. Update never changes
            // it, and no error is raised when no row matches.
            database.db.execSQL("UPDATE searches SET is_pay_local = ? , driver_age = ? , pick_up_at = ? , drop_off_at = ? , pick_up_place = ? , drop_off_place = ? , supplier_list = ?  WHERE searched_at = ? ;",
                    new Object[]{Integer.valueOf(search.isPayLocal() ? 1 : 0), Integer.valueOf(search.getDriverAge()),
                    Long.valueOf(search.getPickUpAt().getMillis()), Long.valueOf(search.getDropOffAt().getMillis()),
                    gson.toJson(search.getPickUpPlace()), gson.toJson(search.getDropOffPlace()),
                    gson.toJson(search.getSuppliers()), Long.valueOf(search.getSearchedAt())});
        } catch (SQLiteException e) {
            Logger2.log("g35", e.toString(), true);
        }
        return Completable.complete();
    }

    public SearchHistoryStore() {
    }
}
