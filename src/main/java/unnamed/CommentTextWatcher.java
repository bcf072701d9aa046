package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches the comment box of TellUsMoreActivity: the continue action's text is enabled while the
 * box holds a comment.
 */
public final class CommentTextWatcher implements TextWatcher {

    private final TextView actionText;

    public CommentTextWatcher(TextView actionText) {
        this.actionText = actionText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        actionText.setEnabled(s.toString().trim().length() > 0);
    }
}
