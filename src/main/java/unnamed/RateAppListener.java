package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.syralor.handset.session.SPManager;

/**
 * The rate-app prompt's answers, kept as the RateAppState the home screen reads: rating or
 * declining ends the prompts (0), "later" asks again after five more starts (2, count from 0).
 */
public final class RateAppListener {
    private final Activity activity;
    private final SPManager spManager;

    public RateAppListener(Activity activity, SPManager spManager) {
        this.activity = activity;
        this.spManager = spManager;
    }

    /** Opens the app's store listing (the web page when no store app is there). */
    public void onRate() {
        spManager.putRateAppState(0);
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public void onRemindLater() {
        spManager.putRateAppState(2);
        spManager.editor.putInt("RateAppRemindCount", 0).commit();
    }

    public void onDecline() {
        spManager.putRateAppState(0);
    }
}
