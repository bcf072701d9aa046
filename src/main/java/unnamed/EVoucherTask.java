/*
 * Runs one of two actions against an EVoucherActivity, chosen by the mode given at construction.
 * Mode 0 deletes the activity's voucher PDF and logs the outcome to Crashlytics. Every other mode
 * builds a send intent that attaches the PDF through a FileProvider, puts the trip driver's e-mail
 * in CC, and opens a chooser. The activity's voucherFile and trip are read when run executes, not
 * when the task is created.
 */
package unnamed;

import android.content.Intent;

import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.APIBooking;
import com.syralor.handset.model.response.gson.DriverInfo;
import com.syralor.handset.trips.eVoucher.EVoucherActivity;

import java.io.File;

public final class EVoucherTask implements Runnable {
    public final int mode;
    public final EVoucherActivity activity;

    public EVoucherTask(EVoucherActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 deletes the voucher PDF; any other mode shares it by e-mail
    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                final EVoucherActivity voucherActivity = this.activity;
                final File voucherFile = voucherActivity.voucherFile;
                // Stays false when there is no file, so the log says not deleted both for a
                // missing file and for a failed delete.
                boolean delete = false;
                if (voucherFile != null) {
                    delete = voucherFile.delete();
                }
                // Reading the name after the delete still works because a File only holds a path;
                // with no file the name is null and the log reads "PDF file null not deleted".
                final File voucherFile2 = voucherActivity.voucherFile;
                String name;
                if (voucherFile2 != null) {
                    name = voucherFile2.getName();
                }
                else {
                    name = null;
                }
                FirebaseCrashlytics.getInstance().log(new StringBuilder("PDF file ").append(name).append(' ')
                        .append(delete ? "deleted" : "not deleted").toString());
                return;
            }
            default: {
                final EVoucherActivity voucherActivity = this.activity;
                final Intent intent = new Intent("android.intent.action.SEND");
                // setFlags replaces any flags already set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("text/*|application/pdf|image/*");
                final Trip trip = voucherActivity.trip;
                String email = null;
                // Each missing link in trip, booking and driver info leaves the block early with
                // email still null.
                emailLookup: {
                    if (trip == null) {
                        break emailLookup;
                    }
                    final APIBooking booking = trip.getBooking();
                    if (booking == null) {
                        break emailLookup;
                    }
                    final DriverInfo driverInfo = booking.getDriverInfo();
                    if (driverInfo == null) {
                        break emailLookup;
                    }
                    email = driverInfo.getEmail();
                }
                // CC takes an array of addresses; with no e-mail the extra is put as null.
                intent.putExtra("android.intent.extra.CC", email == null ? null : new String[]{email});
                intent.putExtra("android.intent.extra.SUBJECT",
                        voucherActivity.getString(R.string.androidp_preload_email_my_evoucher));
                final File voucherFile3 = voucherActivity.voucherFile;
                // Without a file no STREAM extra is added, and the chooser still opens.
                if (voucherFile3 != null) {
                    intent.putExtra("android.intent.extra.STREAM",
                            FileProvider.getUriForFile(voucherActivity, "com.syralor.handset.fileprovider", voucherFile3));
                }
                // Request code 121 lets the activity tell this result apart in onActivityResult.
                voucherActivity.startActivityForResult(Intent.createChooser(intent, ""), 121);
            }
        }
    }
}
