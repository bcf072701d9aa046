package unnamed;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.syralor.handset.style.text.TextWatchingMaterialTextInputLayout;

public final class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextWatchingMaterialTextInputLayout layout;

    public GlobalLayoutWatcher(TextWatchingMaterialTextInputLayout textWatchingMaterialTextInputLayout) {
        this.layout = textWatchingMaterialTextInputLayout;
    }

    @Override
    public final void onGlobalLayout() {
        TextWatchingMaterialTextInputLayout textWatchingMaterialTextInputLayout = this.layout;
        TextView editText = textWatchingMaterialTextInputLayout.getEditText();
        if (editText != null) {
            editText.addTextChangedListener(new LayoutTextWatcher(textWatchingMaterialTextInputLayout));
        }
        textWatchingMaterialTextInputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
