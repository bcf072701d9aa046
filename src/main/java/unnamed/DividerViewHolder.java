package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The divider row between result groups. */
public final class DividerViewHolder extends RecyclerView.ViewHolder {
    public DividerViewHolder(View itemView) {
        super(itemView);
    }
}
