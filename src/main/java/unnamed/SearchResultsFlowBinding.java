/*
 * Gives the web results screen typed references to its views: a LinearLayout root, a nested
 * progress binding, the toolbar and the web view, stored once by the constructor.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_search_results_flow: the progress view, the toolbar and the web view. */
public final class SearchResultsFlowBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The progress view is itself a binding, so its inner views are reached through this object,
     * not through the root.
     */
    public final ProgressViewBinding progressView;
    public final Toolbar toolbar;
    public final WebView webView;

    public SearchResultsFlowBinding(LinearLayout rootView, ProgressViewBinding progressView, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the stored root, which satisfies the ViewBinding contract.
        return rootView;
    }
}
