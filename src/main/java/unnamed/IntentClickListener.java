package unnamed;

import android.content.Intent;
import android.view.View;

/** Opens the screen of its intent from trip details when the view is tapped (kind 3: the drop-off map; kind 5: the pick-up map). */
public final class IntentClickListener implements View.OnClickListener {
    public final int kind;
    public final BookingDetailsFragment fragment;
    public final Intent intent;

    public IntentClickListener(int kind, BookingDetailsFragment fragment, Intent intent) {
        this.kind = kind;
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(intent);
    }
}
