/*
 * One-shot layout listener: on the first global layout pass it adds a LayoutTextWatcher to the
 * layout's edit text, if there is one, and then unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextInputLayout layout;

    public GlobalLayoutWatcher(TextInputLayout textWatchingMaterialTextInputLayout) {
        this.layout = textWatchingMaterialTextInputLayout;
    }

    @Override
    public final void onGlobalLayout() {
        TextInputLayout textWatchingMaterialTextInputLayout = this.layout;
        TextView editText = textWatchingMaterialTextInputLayout.getEditText();
        if (editText != null) {
            editText.addTextChangedListener(new LayoutTextWatcher(textWatchingMaterialTextInputLayout));
        }
        // Removal also happens when the edit text is null, so no watcher is added on any later
        // pass; removing it stops later passes from stacking extra watchers.
        textWatchingMaterialTextInputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
