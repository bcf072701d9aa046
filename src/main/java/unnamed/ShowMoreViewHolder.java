package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The results row that asks for more cars. */
public final class ShowMoreViewHolder extends RecyclerView.ViewHolder {
    public ShowMoreViewHolder(View itemView) {
        super(itemView);
    }
}
