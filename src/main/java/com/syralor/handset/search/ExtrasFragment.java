/*
 * Fragment that shows one row per non-DER extra passed in its arguments and later returns those
 * extras through getExtras. newInstance packs the extras, currency and booking flag into the
 * arguments. onViewCreated unpacks them and builds the rows, tagging each row's spinner with the
 * analytics category, the event and the extra's id. getExtras reads from those rows, so
 * onViewCreated must run before it.
 */
package com.syralor.handset.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.ui.analytics.GAEventTrackedSpinner;

import java.util.ArrayList;

import unnamed.BaseToolbarFragment;
import unnamed.ConfirmDialogFragment;

public class ExtrasFragment extends BaseToolbarFragment {

    public ArrayList<Extra> extras = new ArrayList<>();
    public Currency currency;

    public ArrayList<ExtraListViewItem> extraItems;

    /**
     * The keys written here must match the ones read back in onViewCreated.
     */
    public static ExtrasFragment newInstance(ArrayList<Extra> extras, Currency currency, boolean isBookingProcess) {
        ExtrasFragment fragment = new ExtrasFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("args.extras_list", extras);
        args.putParcelable("args.extras_currency", currency);
        args.putBoolean("args.is_booking_process", isBookingProcess);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_extras;
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            extras = args.getParcelableArrayList("args.extras_list");
            currency = (Currency) args.getParcelable("args.extras_currency");
            args.getBoolean("args.is_booking_process");
        }

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.extras_list);

        extraItems = new ArrayList<>();

        // The list is shown unless there are no extras or the only extra is DER. With two extras
        // of which one is DER, one row is built and the DER extra is skipped below.
        if (extras.size() != 0 && !(extras.size() == 1 && ((Extra) extras.get(0)).getmIsDER())) {

            layout.removeAllViews();

            for (Extra next : extras) {
                if (!next.getmIsDER()) {

                    ExtraListViewItem item = new ExtraListViewItem(getActivity(), next, currency, 1, null);

                    String category = getString(R.string.analytics_category_extras_list);
                    String event = getString(R.string.analytics_event_selection);
                    String label = next.getmId();
                    // The cast assumes the row's quantity spinner is a tracked spinner. Tagging it
                    // here makes selections report under this list's category, with the extra id
                    // as the label.
                    GAEventTrackedSpinner spinner = (GAEventTrackedSpinner) item.quantitySpinner;
                    spinner.setCategory(category);
                    spinner.setEvent(event);
                    spinner.setLabel(label);

                    extraItems.add(item);

                    layout.addView(item);
                }
            }

        } else {

            layout.setVisibility(View.GONE);

        }
    }

    /**
     * Returns one extra per built row, in display order. It returns null rather than an empty list
     * when no rows were built, for example when the layout was hidden.
     */
    public final ArrayList<Extra> getExtras() {
        ArrayList<Extra> list = new ArrayList<>();

        for (ExtraListViewItem item : extraItems) {
            list.add(item.getmExtra());
        }


        if (list.size() <= 0) {
            return null;
        }
        return list;
    }

    public final void showDiscardDialog(ConfirmDialogFragment.ConfirmDialogListener listener) {
        ConfirmDialogFragment discardDialog = ConfirmDialogFragment.newInstance(
                "",
                getString(R.string.androidp_preload_discard_changes_desc),
                getString(R.string.androidp_preload_cancel),
                getString(R.string.androidp_preload_discard),
                13579,
                listener);

        FragmentManager fragmentMgr = getFragmentManager();
        discardDialog.show(fragmentMgr, "dialog");
    }

}
