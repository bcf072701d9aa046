/*
 * Holds a context and an ordered list of intents that callers fill directly and read back by
 * iterating; the nested interface lets an activity supply its parent activity's intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentStackBuilder implements java.lang.Iterable<android.content.Intent> {
    public final Context context;
    public final ArrayList<Intent> intents = new ArrayList<>();

    public IntentStackBuilder(Context context) {
        this.context = context;
    }

    @Deprecated
    @Override
    public final Iterator<Intent> iterator() {
        // Returns the list's own iterator, so removing through it changes intents.
        return this.intents.iterator();
    }

    public interface ParentActivityIntentProvider {
        Intent getSupportParentActivityIntent();
    }
}
