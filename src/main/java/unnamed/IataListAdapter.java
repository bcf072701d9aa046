/*
 * Feeds single-text rows to a list in one of two modes. In mode 7 each row shows a NameIata as its
 * name followed by the IATA code in brackets. In mode 9 each row shows a key of the code-share
 * map, and the item is the CodeShare list stored under that key. The fields are public and have no
 * constructor to set them, so they must be assigned before the list asks for rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.CodeShare;
import com.syralor.handset.model.response.gson.NameIata;

import java.util.ArrayList;
import java.util.HashMap;

public final class IataListAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<NameIata> iataItems;
    public HashMap<String, ArrayList<CodeShare>> shareCodeMap;
    // 7 lists the airports, 9 lists the code-share groups
    public int mode;

    @Override
    public int getCount() {
        // Any mode other than 7 counts map entries, so mode 9 and unknown modes both read the map.
        return mode == 7 ? iataItems.size() : shareCodeMap.size();
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 7:
                return iataItems.get(position);

            case 9:
                // Maps a position to a key through the keySet order. A HashMap does not define
                // that order, but it stays the same while the map is unchanged. getView uses the
                // same mapping, so a row's label and its item match.
                return shareCodeMap.get(shareCodeMap.keySet().toArray()[position].toString());
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
        // Only new rows are inflated. Reused rows get their ViewHolder from the tag, which saves a
        // findViewById on each bind.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.simple_text, null);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) rowView.findViewById(butterknife.R.id.text);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        switch (mode) {
            case 7:
                NameIata nameIata = (NameIata) iataItems.get(position);
                // For example, a name Central with code CEN shows as Central (CEN).
                viewHolder.label.setText(nameIata.getName() + " (" + nameIata.getIata() + ")");
                break;

            case 9:

                viewHolder.label.setText(shareCodeMap.keySet().toArray()[position].toString());

                break;
            // Other modes leave the label as it was, which on a reused row is the text of its last
            // use.
            default:
                break;
        }

        return rowView;
    }

    public final class ViewHolder {
        public TextView label;
    }


}
