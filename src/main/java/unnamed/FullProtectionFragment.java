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
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.gson.CoverPolicy;

/**
 * The full-protection offer when no DER extra is sold with the car: the booking's cover policy
 * and its price, with one button to take it and one to go on without it. With protection already
 * added, the second button removes it. The choice goes to the host (a ProtectionStatusListener).
 */
public class FullProtectionFragment extends BaseFragment implements View.OnClickListener {
    private ProtectionStatusListener host;
    private boolean protectionAdded;

    @NonNull
    @Override
    public String getAnalyticsKey() {
        return "FullProtection" + (requireArguments().getBoolean("args.from_summary") ? "BookingSummary" : "BookingPath");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ProtectionStatusListener) {
            host = (ProtectionStatusListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_protection, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        protectionAdded = requireArguments().getBoolean("args.has_protection_added");
        BookingSessionData session = AppState.get(requireContext());
        CoverPolicy policy = session.booking != null ? session.booking.getCoverPolicy() : null;
        TextView price = view.findViewById(R.id.full_protection_price);
        if (policy != null && policy.getCoverDisplayPriceFormatted() != null) {
            price.setText(policy.getCoverDisplayPriceFormatted());
        } else {
            price.setVisibility(View.GONE);
        }
        Button add = view.findViewById(R.id.full_protection_add);
        Button decline = view.findViewById(R.id.full_protection_decline);
        add.setText(protectionAdded ? R.string.full_protection_keep : R.string.full_protection_add);
        decline.setText(protectionAdded ? R.string.full_protection_remove : R.string.full_protection_decline);
        add.setOnClickListener(this);
        decline.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (host == null) {
            return;
        }
        if (view.getId() == R.id.full_protection_add) {
            host.onProtectionAdded();
        } else if (protectionAdded) {
            host.onProtectionRemoved();
        } else {
            host.cancel();
        }
    }
}
