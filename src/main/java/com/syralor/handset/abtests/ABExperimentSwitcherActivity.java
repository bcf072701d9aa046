/*
 * Shows one row per experiment, with five tappable cells: variant A, variant B, and the statuses
 * ACTIVE, INACTIVE and FULLYON. onCreate builds ExperimentAdapter over the application's
 * experiment list. getView paints the cell that matches the current variant or status and tags
 * each cell with its row index. onClick reads that index, updates the experiment in both the
 * application list and the adapter list, refreshes the rows, and then saves the application list.
 * The activity is the one click listener for all cells.
 */
package com.syralor.handset.abtests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.model.response.ABExperiment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ExperimentsRepository;

/**
 * Lists the app's A/B experiments. Tapping a variant or status cell rewrites that experiment in
 * place and stores the list.
 */
public class ABExperimentSwitcherActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate; onClick reaches the adapter's list and its refresh through this field, so
     * clicks depend on onCreate having run.
     */
    public ExperimentAdapter adapter;
    /**
     * The application object is the source of the rows and of the list saved after each handled
     * click.
     */
    public SyraLorApp app;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast throws ClassCastException unless the application class is SyraLorApp.
        this.app = (SyraLorApp) getApplicationContext();
        setContentView(R.layout.activity_ab_experiment_switcher);
        ListView listView = (ListView) findViewById(android.R.id.list);
        // The adapter keeps the list reference returned at this moment as both its ArrayAdapter
        // data and its values field.
        this.adapter = new ExperimentAdapter(this, this.app.getExperiments());
        listView.setAdapter(this.adapter);
    }

    /**
     * Binds each ABExperiment to an item_ab_experiment row: four text fields and five selectable
     * cells.
     */
    public final class ExperimentAdapter extends ArrayAdapter<ABExperiment> {
        public final Context mContext;
        public final List<ABExperiment> values;

        public ExperimentAdapter(Context context, ArrayList<ABExperiment> arrayList) {
            // Resource id -1 is passed because the overridden getView inflates its own layout
            // instead of using the base class's default view.
            super(context, -1, arrayList);
            this.mContext = context;
            this.values = arrayList;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as is. Every text field and cell below is set again, so
            // nothing from the row's previous position shows through.
            if (view == null) {
                view = ((LayoutInflater) this.mContext.getSystemService("layout_inflater")).inflate(R.layout.item_ab_experiment, viewGroup, false);
            }
            ABExperiment aBExperiment = this.values.get(i);
            ((TextView) view.findViewById(R.id.ab_id)).setText(String.valueOf(aBExperiment.getId()));
            ((TextView) view.findViewById(R.id.ab_name)).setText(aBExperiment.getName());
            ((TextView) view.findViewById(R.id.ab_seen)).setText(Boolean.toString(aBExperiment.getSeen()));
            ((TextView) view.findViewById(R.id.ab_seenreported)).setText(Boolean.toString(aBExperiment.getSeenReported()));
            // A cell shows green_50 when its value matches the experiment and transparent
            // otherwise. For example, an experiment with variant B and status INACTIVE gets its B
            // and INACTIVE cells green, and its A, ACTIVE and FULLYON cells transparent.
            View variantACell = view.findViewById(R.id.ab_variant_a);
            variantACell.setBackgroundColor(ABExperimentSwitcherActivity.this.getResources().getColor(aBExperiment.getVariant() == ABExperiment.Variant.A ? R.color.green_50 : android.R.color.transparent));
            variantACell.setOnClickListener(ABExperimentSwitcherActivity.this);
            // onClick uses this tag to find the row. It is rewritten on every bind because
            // recycled rows move between positions.
            variantACell.setTag(Integer.valueOf(i));
            View variantBCell = view.findViewById(R.id.ab_variant_b);
            variantBCell.setBackgroundColor(ABExperimentSwitcherActivity.this.getResources().getColor(aBExperiment.getVariant() == ABExperiment.Variant.B ? R.color.green_50 : android.R.color.transparent));
            variantBCell.setOnClickListener(ABExperimentSwitcherActivity.this);
            variantBCell.setTag(Integer.valueOf(i));
            View activeCell = view.findViewById(R.id.ab_active);
            activeCell.setBackgroundColor(ABExperimentSwitcherActivity.this.getResources().getColor(aBExperiment.getStatus() == ABExperiment.Status.ACTIVE ? R.color.green_50 : android.R.color.transparent));
            activeCell.setOnClickListener(ABExperimentSwitcherActivity.this);
            activeCell.setTag(Integer.valueOf(i));
            View inactiveCell = view.findViewById(R.id.ab_inactive);
            inactiveCell.setBackgroundColor(ABExperimentSwitcherActivity.this.getResources().getColor(aBExperiment.getStatus() == ABExperiment.Status.INACTIVE ? R.color.green_50 : android.R.color.transparent));
            inactiveCell.setOnClickListener(ABExperimentSwitcherActivity.this);
            inactiveCell.setTag(Integer.valueOf(i));
            View fullyOnCell = view.findViewById(R.id.ab_fullyon);
            fullyOnCell.setBackgroundColor(ABExperimentSwitcherActivity.this.getResources().getColor(aBExperiment.getStatus() == ABExperiment.Status.FULLYON ? R.color.green_50 : android.R.color.transparent));
            fullyOnCell.setOnClickListener(ABExperimentSwitcherActivity.this);
            fullyOnCell.setTag(Integer.valueOf(i));
            return view;
        }
    }

    /**
     * Dispatches on the tapped cell's id and reads its Integer tag as the row index. For example,
     * tapping ab_fullyon in row 2 sets FULLYON on element 2 of the app list and of the adapter
     * list, then repaints so row 2's FULLYON cell turns green, and then saves.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ab_active:
                ((ABExperiment) this.app.getExperiments().get(((Integer) view.getTag()).intValue())).setStatus(ABExperiment.Status.ACTIVE);
                // Both lists are updated by the same index before notifyDataSetChanged repaints
                // the rows from the adapter's values.
                ExperimentAdapter experimentAdapter = this.adapter;
                experimentAdapter.values.get(((Integer) view.getTag()).intValue()).setStatus(ABExperiment.Status.ACTIVE);
                experimentAdapter.notifyDataSetChanged();
                break;
            case R.id.ab_fullyon:
                ((ABExperiment) this.app.getExperiments().get(((Integer) view.getTag()).intValue())).setStatus(ABExperiment.Status.FULLYON);
                ExperimentAdapter experimentAdapter2 = this.adapter;
                experimentAdapter2.values.get(((Integer) view.getTag()).intValue()).setStatus(ABExperiment.Status.FULLYON);
                experimentAdapter2.notifyDataSetChanged();
                break;
            case R.id.ab_inactive:
                ((ABExperiment) this.app.getExperiments().get(((Integer) view.getTag()).intValue())).setStatus(ABExperiment.Status.INACTIVE);
                ExperimentAdapter experimentAdapter3 = this.adapter;
                experimentAdapter3.values.get(((Integer) view.getTag()).intValue()).setStatus(ABExperiment.Status.INACTIVE);
                experimentAdapter3.notifyDataSetChanged();
                break;
            case R.id.ab_variant_a:
                ((ABExperiment) this.app.getExperiments().get(((Integer) view.getTag()).intValue())).setVariant(ABExperiment.Variant.A);
                ExperimentAdapter experimentAdapter4 = this.adapter;
                experimentAdapter4.values.get(((Integer) view.getTag()).intValue()).setVariant(ABExperiment.Variant.A);
                experimentAdapter4.notifyDataSetChanged();
                break;
            case R.id.ab_variant_b:
                ((ABExperiment) this.app.getExperiments().get(((Integer) view.getTag()).intValue())).setVariant(ABExperiment.Variant.B);
                ExperimentAdapter experimentAdapter5 = this.adapter;
                experimentAdapter5.values.get(((Integer) view.getTag()).intValue()).setVariant(ABExperiment.Variant.B);
                experimentAdapter5.notifyDataSetChanged();
                break;
            // Any other view id returns here, so nothing is changed and nothing is saved.
            default:
                return;
        }
        // The change is stored, so the app's experiment checks (ExperimentsProvider) read it.
        ExperimentsRepository.getInstance(this).saveAll(this.app.getExperiments());
    }
}
