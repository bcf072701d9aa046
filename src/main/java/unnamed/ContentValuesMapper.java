package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps one kind of stored object to the ContentValues of its table row, and a cursor row back to
 * the object.
 */
public abstract class ContentValuesMapper {

    public abstract ContentValues map(Object o);

    public abstract Object map(Cursor cursor);
}
