/*
 * Routes a click to one of three static SearchView helpers chosen by the action set at
 * construction, passing the search view and the clicked view. Actions 0 and 1 each have their own
 * helper, and every other value uses the third.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int action;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int action) {
        this.action = action;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = this.action;
        SearchView target = this.searchView;
        switch (currentAction) {
            case 0:
                SearchView.a(target, view);
                return;
            case 1:
                SearchView.j(target, view);
                return;
            default:
                SearchView.f(target, view);
                return;
        }
    }
}
