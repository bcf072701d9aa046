/*
 * Shows the items passed in the intent as a searchable sectioned list and returns the picked item
 * as the activity result. onCreate reads the extras written by createIntent, wires up the search
 * view, then builds the adapter in setupList. Typing filters the current adapter. Clearing the
 * query replaces the adapter with a fresh one so the headers come back.
 */
package com.syralor.handset.countries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.AlphabeticalItem;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

import unnamed.BaseLoginActivity;
import unnamed.StringUtils;

public class AlphabeticalStickyListActivity extends BaseLoginActivity implements SearchView.OnQueryTextListener,
        AlphabeticalListAdapter.ItemPickListener {

    public int spanCount;
    public boolean showHeaders;

    public static final class StickyListHolder {

        public final RecyclerView recyclerView;

        public StickyListHolder(View rootView) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_list);
        }
    }

    public ArrayList<? extends AlphabeticalItem> items;
    public String tag;
    public StickyListHolder holder;
    public AlphabeticalListAdapter adapter;
    public LinearLayout container;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_countries;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = (LinearLayout) findViewById(R.id.layout_container);

        Intent intent = getIntent();
        items = intent.getParcelableArrayListExtra("ITEMS_ARRAY");
        tag = intent.getStringExtra("TAG");

        SearchView searchView = (SearchView) findViewById(R.id.search);

        customizeSearchView(searchView, false, R.string.androidp_preload_choose_country);
        searchView.setOnQueryTextListener(this);

        setupList();
    }

    public final void setupList() {
        // The adapter writes 18 into each header's layout params when it binds.
        spanCount = 18;
        showHeaders = true;

        holder = new StickyListHolder(findViewById(android.R.id.content));
        holder.recyclerView.setLayoutManager(new LayoutManager(this));

        adapter = new AlphabeticalListAdapter(this, items, spanCount, this);
        adapter.showHeaders = showHeaders;
        // Each field change is followed by a header notification; rows are actually bound with
        // these values once setAdapter attaches the adapter.
        adapter.notifyHeadersChanged();
        adapter.spanCount = spanCount;
        adapter.notifyHeadersChanged();

        holder.recyclerView.setAdapter(adapter);
    }

    public static Intent createIntent(BaseLoginActivity context, String tag, ArrayList items) {
        Intent intent = new Intent(context, AlphabeticalStickyListActivity.class);
        // These keys must match the ones onCreate reads.
        intent.putExtra("ITEMS_ARRAY", items);
        intent.putExtra("TAG", tag);
        return intent;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ResidenceCountryList";
    }

    @Override
    public final boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String s) {
        if (StringUtils.isBlank(s)) {
            adapter.setFiltering(false);
            adapter.buildRows();
            // The new adapter rebuilds the header rows from the full items list; the old filtered
            // adapter is discarded.
            adapter = new AlphabeticalListAdapter(this, items, spanCount, AlphabeticalStickyListActivity.this);
            holder.recyclerView.setAdapter(adapter);
        } else {
            adapter.setFiltering(true);
            // Filtering leaves only the matching rows, with no headers.
            adapter.filter(s.toString());
            adapter.notifyDataSetChanged();
        }

        return true;
    }

    @Override
    public final void onItemPicked(AlphabeticalItem item) {
        // A null item finishes without setting a result, so the caller receives the default
        // cancelled result.
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("VALUE_PICKED", item);
            // The tag is returned only when it is non-empty.
            if (tag != null && !StringUtils.isEmpty(tag))
                intent.putExtra("TAG", tag);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
