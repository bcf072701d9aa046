/*
 * Animator listener for the search view transition: it hides the search bar when the animation
 * starts and clears the search view's f flag when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.search.SearchBar;

public final class SearchViewTransitionListener extends AnimatorListenerAdapter {

  public final com.google.android.material.search.b searchView;
  public final SearchBar searchBar;

  public SearchViewTransitionListener(com.google.android.material.search.b searchView, SearchBar searchBar) {
    this.searchView = searchView;
    this.searchBar = searchBar;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // INVISIBLE keeps the bar's layout space, unlike GONE.
    searchBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    searchView.f = false;
  }
}
