package unnamed;

import android.content.Intent;

/** What starts a screen for a result: the contact-us screen's mail intent. */
public interface ActivityHost {
    void startActivityForResult(Intent intent, int requestCode);
}
