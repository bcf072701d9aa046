package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A results row showing one car. */
public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    /** The adapter's view type of a car row. */
    public static final int VIEW_TYPE = 0;

    public SearchResultViewHolder(View itemView) {
        super(itemView);
    }
}
