/*
 * Runs an action mode on an ActionBarContextView: title, subtitle and custom view are written to
 * that bar and read back from it, so the bar holds that state. Menu item picks from the
 * MenuBuilder go to the callback's onActionItemClicked, and invalidate reruns onPrepareActionMode
 * on the same menu. finish reports onDestroyActionMode once, guarded by the finished flag.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import java.lang.ref.WeakReference;

public final class ContextActionMode extends ActionModeBase implements MenuBuilder.Callback {
    public ActionBarContextView actionBarView;
    public Context context;
    public ActionModeBase.ActionModeCallback callback;
    /**
     * Held weakly, so this mode does not keep the custom view reachable; getCustomView returns
     * null once it is collected or when none was set.
     */
    public WeakReference<View> customViewRef;
    public boolean finished;
    public MenuBuilder menu;

    @Override
    public final void finish() {
        // A second finish call does nothing, so the callback hears of destruction at most once.
        if (!this.finished) {
            this.finished = true;
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public final View getCustomView() {
        return this.customViewRef != null ? (View) this.customViewRef.get() : null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater on each call, built on the bar's context.
        return new CompatMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public final void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBarView.A;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        this.customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // The resource id resolves through context, then goes through the text overload.
        setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.actionBarView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean optional) {
        // Keeps the hint on the base as well as passing it to the bar.
        this.titleOptionalHint = optional;
        this.actionBarView.setTitleOptional(optional);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return this.callback.onActionItemClicked(this, item);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        // A menu mode change first reruns the prepare callback, then calls d() on the bar's
        // presenter if it has one.
        invalidate();
        ActionMenuPresenter actionMenuPresenter = this.actionBarView.d_3;
        if (actionMenuPresenter != null) {
            actionMenuPresenter.d();
        }
    }
}
