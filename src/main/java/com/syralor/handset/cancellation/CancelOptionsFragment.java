/*
 * Shows one level of cancellation reasons as a tappable list and passes the tapped reason to its
 * host activity. The host supplies the reasons as a parcelable list under
 * "extra_cancel_options_list". onViewCreated wraps that list in CancelOptionAdapter. onItemClick
 * looks the tapped row up in the same list and calls the OptionSelectListener captured in
 * onAttach. The host has to implement OptionSelectListener, because the listener is only ever set
 * by casting the attaching context.
 */
package com.syralor.handset.cancellation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.CancelOption;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.Logger3;

public class CancelOptionsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Built in onViewCreated. onItemClick reads its options, so a tap resolves against the same
     * list that is on screen.
     */
    public CancelOptionAdapter adapter;
    public OptionSelectListener listener;

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the cast fails, the exception is only logged and listener stays null.
            listener = (OptionSelectListener) context;
        }

        catch (ClassCastException e) {
            Logger3.log("a",
                    "a" + "'s activity must be ReasonForCancellationActivity",
                    true);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_cancel_options, container, false);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions map one to one onto list indexes, because the adapter shows the options in
        // list order with no extra rows.
        CancelOption option = adapter.options.get(position);
        listener.onOptionSelected(option);
    }

    @Override
    public final void onViewCreated(
            @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key must match the one the activity uses when it builds the arguments Bundle.
        ArrayList<CancelOption> cancelOptions = getArguments()
                .getParcelableArrayList("extra_cancel_options_list");

        ListView listView = (ListView) view.findViewById(R.id.lvCancelOptions);
        adapter = new CancelOptionAdapter(getActivity(), cancelOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public interface OptionSelectListener {

        void onOptionSelected(CancelOption option);
    }

    public final class CancelOptionAdapter extends BaseAdapter {

        public List<CancelOption> options;
        public Context context;

        private CancelOptionAdapter(Context context, List<CancelOption> options) {
            this.options = options;
            this.context = context;
        }

        @Override
        public final int getCount() {
            return options.size();
        }

        @Override
        public final Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // A new row is inflated only when there is no recycled row to reuse. A recycled
                // row keeps its view and just gets new text below.
                convertView = inflater.inflate(R.layout.item_cancel_option, parent, false);
            }

            CancelOption option = options.get(position);
            // The row layout's root must be a TextView, because the row view is cast to one
            // directly.
            TextView textView = (TextView) convertView;
            textView.setText(option.getMessage());
            return convertView;
        }
    }
}
