/*
 * A country picker that fetches the countries when none come in the intent and shows a placeholder
 * in place of the list until the reply. The placeholder's views live in the static
 * PreloadPlaceholder: onCreate sets them up, handleResponse swaps them back, and onDestroy clears
 * them when they belong to this activity. A successful reply with request code 21 becomes the
 * items list, and the inherited setupList builds the adapter over it.
 */
package com.syralor.handset.countries;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.syralor.datepickernew.R;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiHeaderProvider;
import com.syralor.handset.countries.PreloadPlaceholder;

public class CountriesListActivity extends AlphabeticalStickyListActivity {

    @Override
    public final void handleResponse(int requestCode, int statusCode, Object response) {
        // The shared instance is created lazily here as well as in onCreate, so either one can run
        // first.
        if (PreloadPlaceholder.instance == null) {
            PreloadPlaceholder.instance = new PreloadPlaceholder();
        }
        PreloadPlaceholder placeholder = PreloadPlaceholder.instance;
        // Put the original content back in place of the placeholder
        if (PreloadPlaceholder.placeholderShown) {
            ViewGroup parent = placeholder.parent;
            // Restoring needs a parent that still has children; otherwise placeholderShown stays
            // set.
            if (parent != null && parent.getChildCount() > 0) {
                // If the placeholder is not found, indexOfChild gives -1 and addView appends the
                // content at the end. The content is added only while detached, so it is never
                // added twice.
                int index = placeholder.parent.indexOfChild(placeholder.placeholderView);
                placeholder.parent.removeView(placeholder.placeholderView);
                if (placeholder.contentView.getParent() == null) {
                    placeholder.parent.addView(placeholder.contentView, index);
                }
                PreloadPlaceholder.placeholderShown = false;
            }
        }
        // A finishing or destroyed activity still gets its content swapped back, but no list and
        // no error message.
        if (!isDestroyed() && !isFinishing()) {
            if (statusCode != 0) {
                showErrorSnackbar(getResources().getString(R.string.androidp_preload_error_dialog_default_text));
            } else {
                switch (requestCode) {
                    case 21:
                        // Replaces the items read from the intent; setupList then builds a new
                        // adapter over them.
                        items = new ArrayList<>((List) response);

                        SearchView searchView = (SearchView) findViewById(R.id.search);

                        customizeSearchView(searchView, false, R.string.androidp_preload_choose_country);

                        searchView.setOnQueryTextListener(this);

                        setupList();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate reads the extras into items and already builds an adapter, which may be
        // over null or empty items.
        super.onCreate(savedInstanceState);

        getIntent();

        if (items == null || items.size() == 0) {
            if (PreloadPlaceholder.instance == null) {
                PreloadPlaceholder.instance = new PreloadPlaceholder();
            }
            PreloadPlaceholder placeholder = PreloadPlaceholder.instance;
            View contentView = container;
            // Replace the content with a placeholder view while the countries are requested
            if (!PreloadPlaceholder.placeholderShown) {
                placeholder.contentView = contentView;
                ViewGroup parent = (ViewGroup) contentView.getParent();
                placeholder.parent = parent;
                // Without a parent the content stays and no placeholder appears, but the request
                // below still runs.
                if (parent != null) {
                    int index = parent.indexOfChild(contentView);
                    placeholder.parent.removeView(contentView);
                    placeholder.placeholderView = getLayoutInflater().inflate(R.layout.view_preload_placeholder, placeholder.parent, false);
                    TextView titleView = (TextView) placeholder.placeholderView.findViewById(R.id.preload_title);
                    TextView messageView = (TextView) placeholder.placeholderView.findViewById(R.id.preload_message);
                    placeholder.placeholderView.findViewById(R.id.preload_line_1).setVisibility(View.GONE);
                    placeholder.placeholderView.findViewById(R.id.preload_line_2).setVisibility(View.GONE);
                    placeholder.placeholderView.findViewById(R.id.preload_line_3).setVisibility(View.GONE);
                    placeholder.placeholderView.findViewById(R.id.preload_line_4).setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText("");
                    placeholder.parent.addView(placeholder.placeholderView, index);
                    PreloadPlaceholder.placeholderShown = true;
                }
            }
            // The request runs whenever items are missing, whether or not the placeholder was
            // shown.
            new RequestController(this, ApiHeaderProvider.provide(this)).doPickupCountriesRequest(this);
        }
    }

    @Override
    public void onDestroy() {
        // Drop the shared references to this activity's views so they are not kept after destroy.
        PreloadPlaceholder placeholder = PreloadPlaceholder.instance;
        // Cleared only when the placeholder holds this activity's container, so a placeholder set
        // up by another activity is left untouched.
        if (placeholder != null && placeholder.contentView == container) {
            placeholder.contentView = null;
            placeholder.parent = null;
            placeholder.placeholderView = null;
            PreloadPlaceholder.placeholderShown = false;
        }
        super.onDestroy();
    }
}
