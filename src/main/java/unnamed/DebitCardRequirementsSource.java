/*
 * Supplies the credit-card warning's title and body from string resources. They are looked up on
 * each call, so they follow the context's current configuration.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.syralor.datepickernew.R;

/** The credit-card warning's texts, from the app's strings. */
public final class DebitCardRequirementsSource implements DebitCardRequirementsPresenter.Content {
    public final Context context;

    public DebitCardRequirementsSource(Context context) {
        this.context = context;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.androidp_preload_credit_card_required_title);
    }

    @Override
    public Spannable getBody() {
        // The body is a SpannableString with no spans, because the interface asks for a Spannable.
        return new SpannableString(context.getString(R.string.androidp_preload_credit_card_required_body));
    }
}
