/*
 * Shows one insurance offer from the arguments newInstance packs into a bundle, and passes the
 * user's choice to the activity it is attached to. onViewCreated reads the same argument keys to
 * fill in the price, the excess line and the two button labels. onClick reads already_selected
 * again, so the decline button does what its label says. The host is only ever the activity, and
 * only when it implements ProtectionStatusListener; with any other activity, taps do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syralor.datepickernew.R;

/**
 * The extra-cover offer of the simplified insurance step: its price per rental and, for full
 * protection, the excesses it covers, with one button to take it and one to go on without it (or,
 * when it is already taken, to remove it). The choice goes to the host (a ProtectionStatusListener).
 */
public class SimplifiedInsuranceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until onAttach finds that the activity implements the listener. It stays null
     * otherwise, and onClick then ignores every tap.
     */
    private ProtectionStatusListener host;

    public static SimplifiedInsuranceFragment newInstance(String formattedCost, String excessTheft, String excessDamage,
                                                          String keyFactsUrl, String policyWordingUrl, String certificateUrl,
                                                          String driverName, String supplierName, BookingPath path,
                                                          boolean alreadySelected, String finePrintUrl, boolean fromSummary) {
        Bundle bundle = new Bundle();
        bundle.putString("extra.formatted_cost", formattedCost);
        // Always true from this factory, so getAnalyticsKey returns SimplifiedFullProtection and
        // onViewCreated fills in the excess line rather than hiding it.
        bundle.putBoolean("extra.full_protection", true);
        bundle.putString("extra.excess_theft", excessTheft);
        bundle.putString("extra.excess_damage", excessDamage);
        bundle.putString("extra.key_facts", keyFactsUrl);
        bundle.putString("extra.policy_terms", policyWordingUrl);
        bundle.putString("extra.certificate", certificateUrl);
        bundle.putString("extra.driver_name", driverName);
        bundle.putString("extra.supplier_name", supplierName);
        bundle.putSerializable("extra.current_path", path);
        // Read twice: once for the button labels in onViewCreated and again in onClick, so the
        // decline button's action matches its label.
        bundle.putBoolean("extra.already_selected", alreadySelected);
        bundle.putString("extra.fine_print", finePrintUrl);
        bundle.putBoolean("extra.from_summary", fromSummary);
        SimplifiedInsuranceFragment fragment = new SimplifiedInsuranceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public String getAnalyticsKey() {
        return requireArguments().getBoolean("extra.full_protection") ? "SimplifiedFullProtection" : "SimplifiedExtraCover";
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only the activity is checked. A host of any other type leaves host null.
        if (context instanceof ProtectionStatusListener) {
            host = (ProtectionStatusListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simplified_insurance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        boolean selected = args.getBoolean("extra.already_selected");
        ((TextView) view.findViewById(R.id.simplified_insurance_price)).setText(args.getString("extra.formatted_cost"));
        TextView excess = view.findViewById(R.id.simplified_insurance_excess);
        if (args.getBoolean("extra.full_protection")) {
            // The string takes the damage excess first and then the theft excess, the reverse of
            // their order in newInstance's parameters.
            excess.setText(getString(R.string.simplified_insurance_excess, args.getString("extra.excess_damage"), args.getString("extra.excess_theft")));
        } else {
            excess.setVisibility(View.GONE);
        }
        Button add = view.findViewById(R.id.simplified_insurance_add);
        Button decline = view.findViewById(R.id.simplified_insurance_decline);
        // With the cover already chosen the buttons read keep and remove; otherwise they read add
        // and decline.
        add.setText(selected ? R.string.full_protection_keep : R.string.full_protection_add);
        decline.setText(selected ? R.string.full_protection_remove : R.string.full_protection_decline);
        add.setOnClickListener(this);
        decline.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (host == null) {
            return;
        }
        // The add button always means add, even when it is labelled keep. Any other view is the
        // decline button, and its action depends on the stored selection: it removes a cover
        // already chosen, or cancels to go on without one.
        if (view.getId() == R.id.simplified_insurance_add) {
            host.onProtectionAdded();
        } else if (requireArguments().getBoolean("extra.already_selected")) {
            host.onProtectionRemoved();
        } else {
            host.cancel();
        }
    }
}
