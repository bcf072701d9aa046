/*
 * Click listener that reports a click as a selection of one menu item, with feature id 0, to the
 * toolbar's window callback l. The menu item is built once in the constructor from the context of
 * toolbar.a and toolbar.i and is reused for every click.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class ToolbarMenuItemClickListener implements View.OnClickListener {
  public final androidx.appcompat.widget.b toolbar;
  public final NavigationMenuItem menuItem;

  public ToolbarMenuItemClickListener(androidx.appcompat.widget.b toolbar) {
    this.toolbar = toolbar;
    menuItem = new NavigationMenuItem(toolbar.a.getContext(), toolbar.i);
  }

  @Override
  public void onClick(View view) {
    androidx.appcompat.widget.b toolbar = this.toolbar;
    Window.Callback callback = toolbar.l;
    // Nothing happens unless the callback is set and toolbar.m is true.
    if (callback != null && toolbar.m) {
      callback.onMenuItemSelected(0, menuItem);
    }
  }
}
