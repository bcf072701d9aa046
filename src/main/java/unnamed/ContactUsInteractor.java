package unnamed;

import android.content.Context;

/** The legacy contact-us screen's context and page tracker. */
public final class ContactUsInteractor {
    public final Context context;
    public final UserActionLogger tracker;

    public ContactUsInteractor(Context context, UserActionLogger tracker) {
        this.context = context;
        this.tracker = tracker;
    }
}
