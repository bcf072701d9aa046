/*
 * List adapter over codeShares. codeShares and context must be set before the list asks for rows,
 * because getCount reads the list's size. Each row reuses the recycled platform two-line view when
 * one is passed in and inflates one otherwise. Line one holds the carrier name and flight number;
 * line two holds the departure and arrival airports with their times.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralor.handset.model.response.CodeShare;

import java.util.ArrayList;

/** The rows of SelectFlightActivity: one code-share flight each, in the list's order. */
public class CodeShareAdapter extends BaseAdapter {

    public ArrayList<CodeShare> codeShares;
    public Context context;

    @Override
    public int getCount() {
        return codeShares.size();
    }

    @Override
    public Object getItem(int position) {
        return codeShares.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same flight gets a new id if the rows move.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        CodeShare codeShare = codeShares.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(codeShare.getCarrier().getName() + " " + codeShare.getFlightNumber());
        ((TextView) view.findViewById(android.R.id.text2)).setText(codeShare.getDepartureIata() + " " + codeShare.getDepartureTime()
                + "  " + codeShare.getArrivalIata() + " " + codeShare.getArrivalTime());
        return view;
    }
}
