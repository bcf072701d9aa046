package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one model object to a row's values and one cursor row back to the object.
 */
public abstract class CursorMapper {
    public abstract ContentValues map(Object obj);

    public abstract Object map(Cursor cursor);

    /** Every row of the cursor, in its order; the cursor is left open. */
    @SuppressWarnings("unchecked")
    public <T> List<T> mapList(Cursor cursor) {
        List<T> list = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            list.add((T) map(cursor));
        }
        return list;
    }
}
