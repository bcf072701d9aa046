/*
 * Wraps another RecyclerView adapter and interleaves header rows, stored in a SparseArray keyed by
 * adapter position. Each adapter call first checks whether the position holds a header. If it does
 * not, the call translates the position to the wrapped adapter's index and delegates to it. View
 * types from the wrapped adapter are shifted up by one so that 0 is reserved for headers. A
 * HeaderDataObserver is registered on the wrapped adapter when this one is built, and while
 * headerVisible is false the adapter reports no items at all.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.syralor.handset.R;

public final class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final int headerLayoutRes;
   public final int headerTextId;
   public final RecyclerView.Adapter wrappedAdapter;
   public final Context context;
   public final SparseArray<HeaderItem> headers;
   public boolean headerVisible;

   public HeaderAdapter(Context context, RecyclerView.Adapter adapter) {
      this.headerVisible = true;
      this.headers = new SparseArray<>();
      LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      // The header layout and its title view id are fixed resources, so every header row looks the
      // same and only its title text varies.
      this.headerLayoutRes = R.layout.view_country_list_header;
      this.headerTextId = R.id.country_list_header_title;
      this.wrappedAdapter = adapter;
      this.context = context;
      HeaderDataObserver observer = new HeaderDataObserver(this);
      adapter.registerAdapterDataObserver(observer);
   }

   // Maps an adapter position to the wrapped adapter's position, or -1 for a header.
   public final int toWrappedPosition(int position) {
      if (this.headers.get(position) != null) {
         return -1;
      } else {
         // The loop walks headers in ascending key order and subtracts one for each header whose
         // wrappedPosition is not above position. It stops at the first header past it. With
         // wrappedPositions 0 and 3, position 5 gives 5 - 2 = 3.
         int index = 0;
         int offset = 0;

         while(true) {
            if (index >= this.headers.size() || this.headers.valueAt(index).wrappedPosition > position) {
               return position + offset;
            }

            --offset;
            ++index;
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Type 0 is the header row. Other types were raised by one in getItemViewType, so one is taken off before
      // delegating.
      if (viewType == 0) {
         View view = LayoutInflater.from(this.context).inflate(this.headerLayoutRes, parent, false);
         HeaderAdapter.HeaderViewHolder holder = new HeaderAdapter.HeaderViewHolder(view);
         holder.titleView = (TextView)view.findViewById(this.headerTextId);
         return holder;
      } else {
         return this.wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
      }
   }

   @Override
   public final int getItemCount() {
      // The count is the wrapped adapter's items plus one row per header entry.
      int count = 0;
      if (this.headerVisible) {
         RecyclerView.Adapter adapter = this.wrappedAdapter;
         count = adapter.getItemCount();
         count += this.headers.size();
      }

      return count;
   }

   @Override
   public final int getItemViewType(int position) {
      int viewType;
      if (this.headers.get(position) != null) {
         viewType = 0;
      } else {
         viewType = this.wrappedAdapter.getItemViewType(this.toWrappedPosition(position));
         ++viewType;
      }

      return viewType;
   }

   @Override
   public final long getItemId(int position) {
      // Header ids count down from Integer.MAX_VALUE by the header's index in the array, so the
      // first header gets 2147483647 and the second gets 2147483646. Other rows keep the wrapped
      // adapter's ids.
      long id = 2147483647L;
      if (this.headers.get(position) != null) {
         id -= (long)this.headers.indexOfKey(position);
      } else {
         id = this.wrappedAdapter.getItemId(this.toWrappedPosition(position));
      }

      return id;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast to HeaderViewHolder holds because onCreateViewHolder builds that holder for view
      // type 0, which getItemViewType returns only for header positions.
      if (this.headers.get(position) != null) {
         TextView titleView = ((HeaderAdapter.HeaderViewHolder)holder).titleView;
         titleView.setText(this.headers.get(position).title);
      } else {
         RecyclerView.Adapter adapter = this.wrappedAdapter;
         adapter.onBindViewHolder(holder, this.toWrappedPosition(position));
      }

   }

   public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
      public TextView titleView;

      public HeaderViewHolder(View itemView) {
         super(itemView);
      }
   }

   /**
    * Pairs a title with a position. Only wrappedPosition is mutable, and toWrappedPosition
    * compares against it rather than against the array key.
    */
   public static final class HeaderItem {
      public final int headerPosition;
      public final CharSequence title;
      public int wrappedPosition;

      public HeaderItem(int headerPosition, CharSequence title) {
         this.headerPosition = headerPosition;
         this.title = title;
      }
   }
}
