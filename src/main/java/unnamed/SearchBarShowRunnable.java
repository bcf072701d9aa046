/*
 * Builds and starts the show animation for a SearchBar: a 75 ms linear fade of the bar's children
 * from opacity 1 to 0, followed by the expand animator obtained through
 * com.google.android.material.search.b.a with a 300 ms duration. The set gets a
 * ClearFieldOnEndListener and every listener held in the behavior's b field, and is stored in i_2
 * after it starts.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchBar;

import java.util.List;

public final class SearchBarShowRunnable implements Runnable {
    public final AppBarLayout appBarLayout;
    public final com.google.android.material.search.b behavior;
    public final View contentView;
    public final boolean skipAnimation;
    public final SearchBar searchBar;

    public SearchBarShowRunnable(com.google.android.material.search.b behavior, SearchBar searchBar, View view, AppBarLayout appBarLayout, boolean z) {
        this.behavior = behavior;
        this.searchBar = searchBar;
        this.contentView = view;
        this.appBarLayout = appBarLayout;
        this.skipAnimation = z;
    }

    @Override
    public final void run() {
        com.google.android.material.search.b bVar = this.behavior;
        // Throws NullPointerException here if behavior is null.
        bVar.getClass();
        AnimatorSet animatorSet = new AnimatorSet();
        SearchBar searchBar = this.searchBar;
        List<View> children = ViewUtils.getChildren(searchBar);
        if (searchBar.getCenterView() != null) {
            // The center view is left out of the fade, so it keeps its alpha.
            children.remove(searchBar.getCenterView());
        }
        ValueAnimator duration = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f}).setDuration(75);
        duration.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR);
        duration.addUpdateListener(MultiViewUpdateListener.alphaListener(children));
        // The same fade also drives AnimatorUpdateDispatcher(1) on the content view.
        duration.addUpdateListener(new AnimatorUpdateDispatcher(1, this.contentView));
        animatorSet.playSequentially(new Animator[]{duration, com.google.android.material.search.b.a(searchBar, this.contentView, this.appBarLayout).setDuration(300).addListener(new SearchViewTransitionListener(bVar, searchBar)).getExpandAnimator()});
        animatorSet.addListener(new ClearFieldOnEndListener(bVar));
        // Each element is cast to AnimatorListenerAdapter, so any other type throws
        // ClassCastException.
        for (Object addListener : bVar.b) {
            animatorSet.addListener((AnimatorListenerAdapter) addListener);
        }
        if (this.skipAnimation) {
            // AnimatorSet.setDuration applies to every child animator, so 0 makes both steps jump
            // straight to their end.
            animatorSet.setDuration(0);
        }
        animatorSet.start();
        bVar.i_2 = animatorSet;
    }
}
