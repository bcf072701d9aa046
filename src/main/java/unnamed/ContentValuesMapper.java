package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps a table's objects to the values of a row, and a cursor's current row back to an object.
 */
public abstract class ContentValuesMapper {
    public abstract ContentValues map(Object o);

    public abstract Object map(Cursor cursor);
}
