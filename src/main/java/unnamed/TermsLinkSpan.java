/*
 * Clickable text span that, when tapped, opens the terms and conditions page in a custom tab
 * launched from the security-details activity it holds.
 */
package unnamed;

import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syralor.handset.bookingProcess.SecurityDetailsActivity;

public final class TermsLinkSpan extends ClickableSpan {
    /**
     * Used as the launch context; the span keeps a strong reference to it.
     */
    public final SecurityDetailsActivity activity;

    public TermsLinkSpan(SecurityDetailsActivity securityDetailsActivity) {
        this.activity = securityDetailsActivity;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        int i = SecurityDetailsActivity.INITIAL_VALUE;
        SecurityDetailsActivity securityDetailsActivity = this.activity;
        CustomTabsLauncher.launchCustomTab(securityDetailsActivity, Uri.parse("https://www.vehiclehire.example/TermsAndConditions.do"));
    }
}
