package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The results list's footer row (loading, or the end of the results). */
public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
