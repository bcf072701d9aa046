/*
 * Declares the operations a window-decor toolbar offers its host. They cover title and window
 * title, icons, logo and navigation icon, display options and navigation mode. They also cover
 * overflow-menu control, collapsing an expanded action view, saving hierarchy state and creating
 * an animator toward a visibility. Implementations hold all the state, and callers use only this
 * contract.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegateImpl;

public interface DecorToolbar {
    Context getContext();

    boolean hasExpandedActionView();

    void collapseActionView();

    void setWindowCallback(Window.Callback cb);

    void setWindowTitle(CharSequence title);

    CharSequence getTitle();

    void setTitle(CharSequence title);

    boolean hasIcon();

    void setIcon(int resId);

    void setIcon(Drawable d);

    void setLogo(int resId);

    boolean canShowOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    void setMenuPrepared();

    void setMenu(androidx.appcompat.view.menu.f menu, AppCompatDelegateImpl.d cb);

    void dismissPopupMenus();

    int getDisplayOptions();

    void setDisplayOptions(int opts);

    void setNavigationIcon(int resId);

    void setNavigationContentDescription(CharSequence description);

    void saveHierarchyState();

    void setCollapsible(boolean collapsible);

    void setNavigationMode(int mode);

    AnimatedTarget setupAnimatorToVisibility(int visibility, long duration);

    void setBackgroundDrawable(Drawable d);
}
