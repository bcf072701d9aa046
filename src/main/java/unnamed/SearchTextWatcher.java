package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Removes emoji (symbols and surrogate pairs) from the text as it is typed.
 */
public class SearchTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each delete runs the watchers again, which may shorten the text under this loop.
        for (int i = s.length() - 1; i >= 0; i--) {
            int type = i < s.length() ? Character.getType(s.charAt(i)) : Character.UNASSIGNED;
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                s.delete(i, i + 1);
            }
        }
    }
}
