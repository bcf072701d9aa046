package unnamed;

import android.os.AsyncTask;
import android.print.PdfPrinter;

import com.google.android.material.snackbar.Snackbar;
import com.syralor.datepickernew.R;
import com.syralor.handset.trips.eVoucher.EVoucherActivity;

import java.io.File;

/**
 * The voucher PDF is made (kind 4, as the e-voucher screen makes it): the screen keeps the file and
 * offers it to send by e-mail; without a file it says something went wrong.
 */
public final class EVoucherGenerationObserver implements PdfPrinter.Callback {
    public final int kind;
    public final EVoucherActivity activity;

    public EVoucherGenerationObserver(int kind, EVoucherActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void a(File file) {
        activity.voucherFile = file;
        if (file != null) {
            AsyncTask.execute(new EVoucherTask(activity, 1));
            return;
        }
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.androidp_preload_something_went_wrong, 0).show();
    }
}
