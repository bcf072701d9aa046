package unnamed;

import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syralor.handset.bookingProcess.SecurityDetailsActivity;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final SecurityDetailsActivity activity;

    public PrivacyLinkSpan(SecurityDetailsActivity securityDetailsActivity) {
        this.activity = securityDetailsActivity;
    }

    /** Opens the privacy policy page in a custom tab, as TermsLinkSpan opens the terms. */
    @Override
    public final void onClick(View view) {
        CustomTabsLauncher.launchCustomTab(activity, Uri.parse("https://www.vehiclehire.example/PrivacyPolicy.do"));
    }
}
