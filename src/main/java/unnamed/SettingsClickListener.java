/*
 * Handles three settings-screen buttons by kind: 0 clears the config repository's cache and
 * reports the outcome in a toast, 1 asks for a country code in a dialog, and any other value
 * restarts the app.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syralor.handset.navigationDrawer.settings.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;
    
    public SettingsClickListener(final SettingsActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final SettingsActivity activity = this.activity;
        switch (kind) {
            default: {
                final int defaultValue = SettingsActivity.DEFAULT_VALUE;
                // Relaunch the app in a fresh task, then end the current process
                final Intent launchIntentForPackage = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                final Intent restartIntent = Intent.makeRestartActivityTask(launchIntentForPackage.getComponent());
                restartIntent.setPackage(activity.getPackageName());
                activity.startActivity(restartIntent);
                // startActivity only hands the intent to the system, so the process can end
                // straight after and the relaunched task starts in a new process.
                Runtime.getRuntime().exit(0);
                break;
            }
            case 1: {
                final int defaultValue = SettingsActivity.DEFAULT_VALUE;
                activity.getClass();
                final EditText editText = new EditText(activity);
                // The typed text is handled by CountryCodeConfirmListener when OK is pressed;
                // Cancel just closes the dialog.
                new AlertDialog.Builder(activity).setTitle("Country code").setView(editText).setPositiveButton("OK", new CountryCodeConfirmListener(activity, editText)).setNegativeButton("Cancel", null).create().show();
                break;
            }
            case 0: {
                // The boolean from clear picks the toast text; 0 is the short toast duration.
                if (activity.configRepository.cache.clear()) {
                    Toast.makeText(activity, "Config cache cleared", 0).show();
                    break;
                }
                Toast.makeText(activity, "Error clearing config cache", 0).show();
                break;
            }
        }
    }
}
