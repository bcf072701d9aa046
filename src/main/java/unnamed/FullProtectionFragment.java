package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.search.components.ExtrasProtectionView;

/**
 * The full-protection offer when no DER extra is sold with the car: the protection offer
 * (ExtrasProtectionView) for the booking's cover policy, or its protection extra, with the host
 * (a ProtectionStatusListener) told of the choice. Opened again to change the choice
 * ("args.is_need_to_go_back"), the offer shows add or remove instead of the book buttons. With
 * neither a policy nor an extra (the pay-local collision damage cover), one button takes the cover
 * and one goes on without it.
 */
public class FullProtectionFragment extends BaseFragment implements View.OnClickListener {
    private ProtectionStatusListener host;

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
        Context context = requireContext();
        BookingSessionData session = AppState.get(context);
        Booking booking = session.booking;
        InsuranceExpandableCell.ProtectionConfig config = new InsuranceExpandableCell.ProtectionConfig();
        config.coverPolicy = ChangedFlagsKt.hasCoverPolicy(session) ? booking.getCoverPolicy() : null;
        config.extra = booking.getInsuranceAvailableForPurchase() != null ? booking.getInsuranceAvailableForPurchase() : booking.getInsurancePurchased();
        // Without a DER, a full-protection extra among the offered ones is the protection extra, unless
        // a cover policy is offered: the host adds that policy, so the offer shows it alone.
        for (int i = 0; config.coverPolicy == null && config.extra == null && session.extrasAvailable != null && i < session.extrasAvailable.size(); i++) {
            config.extra = ExtraTypeChecks.isFullProtection(session.extrasAvailable.get(i)) ? session.extrasAvailable.get(i) : null;
        }
        if (config.coverPolicy == null && config.extra == null) {
            View view = inflater.inflate(R.layout.fragment_full_protection, container, false);
            view.findViewById(R.id.full_protection_add).setOnClickListener(this);
            view.findViewById(R.id.full_protection_decline).setOnClickListener(this);
            return view;
        }
        config.context = context;
        // A desk's full-protection extra (no DER) is priced in the car's own currency, as the counter extras.
        config.currency = config.extra != null && !config.extra.getmIsDER() ? session.localCurrency : new CurrencyLoader(context).getCurrency();
        config.sessionData = session;
        config.fees = booking.getmVehicle().getmPackage().getUnfilteredFeesTC();
        config.isQuote = session.isSaveQuote;
        config.isAmendMode = session.isAmendBooking;
        config.isProtectionAdded = requireArguments().getBoolean("args.has_protection_added");
        config.isEditMode = requireArguments().getBoolean("args.is_need_to_go_back");
        ExtrasProtectionView offer = new ExtrasProtectionView(context);
        offer.setOnProtectionStatusChangedListener(host);
        offer.setPresenter(new InsuranceExpandableCell(config));
        return offer;
    }

    @Override
    public void onClick(View view) {
        if (host == null) {
            return;
        }
        if (view.getId() == R.id.full_protection_add) {
            host.onProtectionAdded();
        } else {
            host.cancel();
        }
    }
}
