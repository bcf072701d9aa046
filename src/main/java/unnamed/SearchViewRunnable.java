/*
 * Defers one SearchView action chosen at construction. Type 0 calls static e, 1 shows the view, 2
 * calls static d, and any other value requests focus and shows the keyboard if needed. The action
 * runs on whichever thread calls run.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final int type;

    public final SearchView field;

    public SearchViewRunnable(SearchView searchView, int themeStringAttributeId) {
        this.type = themeStringAttributeId;
        this.field = searchView;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                SearchView.e(this.field);
                return;
            }
            case 1: {
                this.field.show();
                return;
            }
            case 2: {
                SearchView.d(this.field);
                return;
            }
            default: {
                this.field.requestFocusAndShowKeyboardIfNeeded();
                return;
            }
        }
    }
}
