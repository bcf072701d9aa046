/*
 * Runs a ContentResolver query with an optional ie0 cancellation object. The platform
 * CancellationSignal for that object is created under a lock on first use and then reused. A
 * platform cancellation exception is rethrown as the androidx type.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

public final class CursorQueries {

    public static Cursor query(ContentResolver contentResolver, Uri uri, String[] columnNames, String where,
            String[] whereArgs, String orderBy, ie0 cancellation) {
        try {
            CancellationSignal signal;
            if (cancellation != null) {
                // Locking on the cancellation object means concurrent queries create at most one
                // signal for it.
                synchronized (cancellation) {
                    // Lazily create the platform signal, cancelling it at once if cancellation was already requested.
                    if (cancellation.c == null) {
                        CancellationSignal created = cancellation.c = ie0.a.b();
                        if (cancellation.a_4) {
                            ie0.a.a(created);
                        }
                    }
                    signal = cancellation.c;
                }
            } else {
                signal = null;
            }
            return SignalQuery.query(contentResolver, uri, columnNames, where, whereArgs, orderBy, signal);
        } catch (Exception e) {
            if (e instanceof OperationCanceledException) {
                throw new androidx.core.os.OperationCanceledException();
            }
            throw e;
        }
    }

    public static final class SignalQuery {
        /**
         * Forwards to ContentResolver.query with the signal. A null signal runs the query without
         * cancellation.
         */
        public static Cursor query(ContentResolver contentResolver, Uri uri, String[] columnNames, String where,
                String[] whereArgs, String orderBy, CancellationSignal signal) {
            return contentResolver.query(uri, columnNames, where, whereArgs, orderBy, signal);
        }
    }
}
