package unnamed;

import android.text.Spannable;
import android.view.View;

/**
 * The credit-card warning banner: its title and body come from a content source, a click on it
 * goes to the handler.
 */
public class DebitCardRequirementsPresenter {
    /** The banner's texts. */
    public interface Content {
        String getTitle();

        Spannable getBody();
    }

    public final Content content;
    public final View.OnClickListener handler;

    public DebitCardRequirementsPresenter(Content content, View.OnClickListener handler) {
        this.content = content;
        this.handler = handler;
    }

    public void bindView(CreditCardWarningContract view) {
        view.setTitle(content.getTitle());
        view.setBody(content.getBody());
    }

    public void onCreditCardWarningClicked(View view) {
        handler.onClick(view);
    }
}
