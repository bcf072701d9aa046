/*
 * Fits one of two SQLiteEventStore static operations to the store's Function interface. It binds
 * the store and the transport context, so the operation is applied to just the SQLiteDatabase it
 * is given. Mode 0 chooses b, and any other value chooses q.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class EventStoreCallback implements SQLiteEventStore.Function {
    public final int mode;
    public final SQLiteEventStore eventStore;
    public final TransportContext transportContext;

    public EventStoreCallback(SQLiteEventStore eventStore, TransportContext transportContext, int mode) {
        this.mode = mode;
        this.eventStore = eventStore;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        SQLiteEventStore eventStore = this.eventStore;
        TransportContext transportContext = this.transportContext;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        switch (i) {
            case 0:
                return SQLiteEventStore.b(eventStore, transportContext, database);
            default:
                return SQLiteEventStore.q(eventStore, transportContext, database);
        }
    }
}
