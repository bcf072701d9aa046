/*
 * Adapts one of two static SQLiteEventStore calls to the Function interface, choosing the call by
 * selector and passing the stored long as its first argument.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class SQLiteEventStoreFunction implements SQLiteEventStore.Function {

    public final /* synthetic */ int selector;
    public final /* synthetic */ long argument;

    public /* synthetic */ SQLiteEventStoreFunction(int selector, long argument) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object input) {
        // Selector 0 needs a SQLiteDatabase input and every other selector needs a Cursor; a
        // mismatched input fails with ClassCastException.
        switch (this.selector) {
            case 0:
                return SQLiteEventStore.f0(this.argument, (SQLiteDatabase) input);
            default:
                return SQLiteEventStore.a(this.argument, (Cursor) input);
        }
    }
}
