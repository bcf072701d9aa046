package unnamed;

import android.view.View;

/**
 * What a summary row (icon, primary and secondary text, action icon) lets its screen set.
 */
public interface SummaryItemActions {

    void setIcon(int resId);

    void setPrimaryText(CharSequence text);

    void setPrimaryTextColor(int color);

    void setPrimaryTextIcon(String icon);

    void setPrimaryTextIconColor(int color);

    void setSecondaryText(String text);

    void setActionIcon(String icon);

    void setActionIconClickListener(View.OnClickListener listener);

    void hide();

    void hideActionIcon();
}
