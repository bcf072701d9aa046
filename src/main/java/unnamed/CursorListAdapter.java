package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * A list adapter over a cursor whose context is given after construction, through init; rows are
 * made by newView(context, parent) and filled by bindView.
 */
public abstract class CursorListAdapter extends CursorAdapter {
    /** True while a cursor is set. */
    public boolean dataValid;

    public CursorListAdapter() {
        super(null, null, 0);
    }

    public final void init(Context context, int flags) {
        mContext = context;
    }

    public abstract View newView(Context context, ViewGroup parent);

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return newView(context, parent);
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        dataValid = mDataValid;
    }
}
