package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The recent searches (the searches table): times as epoch millis, the places and the supplier
 * list as JSON text, one row a search keyed by its searched_at. One database for the app, opened
 * on first use (again for another application object).
 */
public final class SearchDatabase extends SQLiteOpenHelper {
    public static final String[] columns = {"searched_at", "is_pay_local", "driver_age", "pick_up_at", "drop_off_at",
            "pick_up_place", "drop_off_place", "supplier_list"};

    private static SearchDatabase instance;

    public final SQLiteDatabase db;
    private final Context appContext;

    public static synchronized SearchDatabase getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new SearchDatabase(app);
        }
        return instance;
    }

    private SearchDatabase(Context context) {
        super(context, "searches.db", null, 1);
        appContext = context;
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE searches (_id INTEGER PRIMARY KEY AUTOINCREMENT , searched_at INTEGER , is_pay_local INTEGER , "
                + "driver_age INTEGER , pick_up_at INTEGER , drop_off_at INTEGER , pick_up_place TEXT , drop_off_place TEXT , supplier_list TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
