/*
 * Turns a list of named items into the rows of a sectioned RecyclerView. buildRows puts a header
 * row before each run of items sharing a first character, and filter replaces the rows with a
 * flat, case-insensitive match list. onBindViewHolder writes each row's section index into GridSLM
 * layout params, and every position refers to rows, not items. The showHeaders, spanCount and
 * filtering fields are read only when views are created or bound, so changing them needs a notify
 * call to take effect.
 */
package com.syralor.handset.countries;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syralor.handset.R;
import com.syralor.handset.model.response.AlphabeticalItem;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;

import unnamed.StringUtils;

public final class AlphabeticalListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<? extends AlphabeticalItem> items;
    /**
     * Header rows are interleaved with item rows, so a position here is not the item's index in
     * items.
     */
    public ArrayList<AdapterRow> rows;
    public final ItemPickListener listener;
    /**
     * Applied only in onCreateViewHolder; binding never resets visibility, so a reused header view
     * keeps the visibility it was created with.
     */
    public boolean filtering = false;
    public boolean showHeaders;
    public int spanCount;

    public AlphabeticalListAdapter(Context context, ArrayList<? extends AlphabeticalItem> items, int spanCount,
                                   ItemPickListener listener) {
        this.context = context;
        this.items = items;
        this.spanCount = spanCount;
        this.rows = new ArrayList<>();
        this.listener = listener;

        buildRows();
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so they change whenever buildRows or filter rebuilds the rows.
        return i;
    }

    @Override
    public final int getItemViewType(int position) {
        // 1 means a header and 0 an item; onCreateViewHolder checks the same values.
        return rows.get(position).header ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.header_alphabetical_item, recyclerView, false);

            if (filtering) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

        } else {
            view = LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.layout_dropdown_item, recyclerView, false);
        }

        // Both view types share ItemViewHolder, so each layout must contain a TextView with the id
        // text.
        return new ItemViewHolder(view, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        AdapterRow row = rows.get(i);
        View itemView = vh.itemView;


        // The existing params are converted to GridSLM params before the section fields are
        // written.
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.f(itemView.getLayoutParams());
        if (row.header) {
            String header = row.headerText;

            vh.titleView.setText(header);

            // Overide default layout so that headers have a different layout.
            lp.f = spanCount;
            if (lp.c() || (showHeaders && !lp.d())) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            lp.i = lp.j = !showHeaders;

        } else {
            String country = row.item.getName();
            vh.titleView.setText(country);
        }

        lp.l = 1;
        lp.p = context.getResources().getDimensionPixelSize(R.dimen.grid_column_width);
        // Every row, header or item, gets the index of its section's header; filtered rows all get
        // 0.
        lp.e(row.position);
        itemView.setLayoutParams(lp);

    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView titleView;

        public final ItemPickListener listener;

        public ItemViewHolder(View row, ItemPickListener listener) {
            super(row);

            row.setOnClickListener(this);
            this.listener = listener;

            titleView = (TextView) row.findViewById(butterknife.R.id.text);
        }

        @Override
        public final void onClick(View view) {
            // The position is read at click time; NO_POSITION means the holder is no longer bound
            // to a row. Taps on header rows are ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (!rows.get(position).header) {
                AlphabeticalItem item = rows.get(position).item;
                listener.onItemPicked(item);
            }
        }

        @Override
        public final String toString() {
            return titleView.getText().toString();
        }
    }

    /**
     * Calculate rows for {@link AdapterRow} and notify any observers of changes.
     */
    public final void buildRows() {
        String lastHeader = "";
        int headerOffset = 0;
        int sectionFirstPosition = 0;
        // Appends to rows without clearing them. A list started without items (its caller loads
        // them) has no rows yet.
        for (int i = 0; items != null && i < items.size(); i++) {
            final AlphabeticalItem item = items.get(i);

            if (item == null || StringUtils.isBlank(item.getName())) {
                continue; // Skip null or unnamed items.
            }

            // The header is the first character as stored, and a new header starts whenever it
            // differs from the previous item's. For example, Bath, Alpha, Avon, Bern gives the
            // headers B, A, B, so items must already be sorted, and 'a' and 'A' start separate
            // sections.
            final String header = item.getName().substring(0, 1);
            final boolean newHeader = !TextUtils.equals(lastHeader, header);
            if (newHeader) {
                // The number of rows already added is the header's row index. Example:
                // Alpha, Avon, Bath gives header A at 0, then Alpha and Avon with 0, then header B
                // at 3 and Bath with 3.
                sectionFirstPosition = rows.size();
                headerOffset++;
                AdapterRow headerRow = new AdapterRow();
                headerRow.header = true;
                headerRow.headerText = header;
                headerRow.position = sectionFirstPosition;
                rows.add(headerRow);
                lastHeader = header;
            }
            rows.add(new AdapterRow(item, sectionFirstPosition));
        }

        notifyDataSetChanged();
    }

    /**
     * Notify adapter that all visible headers have updated.
     */
    public final void notifyHeadersChanged() {
        // Each header row is notified on its own with a null payload, so only header positions are
        // rebound.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).header) {
                notifyItemRangeChanged(i, 1, null);
            }
        }
    }

    public final void filter(String value) {
        // Replacing rows drops all headers. value must not be null because it is lowercased.
        rows = new ArrayList<>();

        for (int i = 0; items != null && i < items.size(); i++) {
            final AlphabeticalItem item = items.get(i);

            if (item != null && !StringUtils.isBlank(item.getName())
                    && item.getName().toLowerCase().contains(value.toLowerCase())) {
                // Matches keep the order of items; the query 'an' matches both Angola and Japan.
                rows.add(new AdapterRow(item, 0));
            }
        }
        notifyDataSetChanged();
    }

    public final void setFiltering(boolean filtering) {
        this.filtering = filtering;
        notifyDataSetChanged();
    }

    /**
     * Callback for listener.
     */
    public interface ItemPickListener {
        void onItemPicked(AlphabeticalItem item);
    }

    /**
     * A row is either a header carrying headerText or an item; position holds the index of its
     * section's header row.
     */
    public static final class AdapterRow {
        public String headerText;
        public boolean header = false;
        public AlphabeticalItem item;
        public int position;

        public AdapterRow(AlphabeticalItem item, int position) {
            this.header = false;
            this.item = item;
            this.position = position;
        }

        public AdapterRow() {}
    }

}
