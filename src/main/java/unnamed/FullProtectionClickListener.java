/*
 * Click handler that opens one of two protection screens, started from the held view's context.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.search.ExtrasProtectionCDIView;
import com.syralor.handset.search.FullProtectionActivity;
import com.syralor.handset.trips.FullProtectionInformationActivity;

public final class FullProtectionClickListener implements View.OnClickListener {

	public final boolean fullProtection;
  public final ExtrasProtectionCDIView view;
  public final String productCode;

	public FullProtectionClickListener(ExtrasProtectionCDIView view, boolean fullProtection, String productCode) {
		this.view = view;
		this.fullProtection = fullProtection;
		this.productCode = productCode;
	}

	@Override
	public final void onClick(View v) {
		// When the flag is set, FullProtectionActivity opens with two null arguments and true.
		// Otherwise FullProtectionInformationActivity opens for productCode.
		if (fullProtection) {
			view.getContext().startActivity(FullProtectionActivity.createIntent(view.getContext(), null, null, true));
		} else {
			view.getContext().startActivity(FullProtectionInformationActivity.createIntent(view.getContext(), productCode));
		}
	}
}
