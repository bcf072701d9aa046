/*
 * Builds the data for an insurance details card and pushes it to the view. The constructor copies
 * the app session's pay-local flag and wraps it, with the context and booking, in an
 * InsuranceSessionData held by sessionHolder. When the session has an extra, it is treated as full
 * insurance or DER, and pay-local variants first build an excess text from the package's damage
 * and theft fees into session.excessSpan. Without an extra, the booking's cover policy picks a
 * destination-cover or full-protection variant. The result goes into detail, and a null detail
 * hides the view.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.InsuranceURLs;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.FeeUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InsuranceDetailsPresenter extends BasePresenter {

    public View2 view;

    /**
     * The last card built by bindInsuranceDetails. It is null when neither the extra nor the cover
     * policy matches a variant, and the view is then hidden.
     */
    public InsuranceDetailsData detail;

    /**
     * Holds the InsuranceSessionData built once in the constructor; bindInsuranceDetails casts the
     * data back to that type.
     */
    public final SessionHolder sessionHolder;

    public InsuranceDetailsPresenter(Context carDetailsActivity,
                                     Booking booking) {
        super(1);
        // The pay-local flag is read before the booking is checked and is stored as a primitive
        // copy, so a later change in the app session does not reach this presenter.
        boolean isPayLocal = AppState.getSession(carDetailsActivity).isPayLocal;
        if (booking == null) {
            // A null booking is rejected here because bindInsuranceDetails reads its fees,
            // currency and cover policy without null checks.
            throw new IllegalArgumentException("Error: BookingSessionData should not be null");
        }
        SessionHolder holder = new SessionHolder();
        holder.data = new InsuranceSessionData(carDetailsActivity, booking, isPayLocal);
        sessionHolder = holder;
    }

    /**
     * Chooses one variant, stores it in detail and drives the view. Every setter runs for a
     * non-null detail. The find-out-more button and the excess subtitle appear only when
     * excessSpan is set, and only the pay-local extra variants pass one on.
     */
    public final void bindInsuranceDetails() {

        InsuranceSessionData session = (InsuranceSessionData) sessionHolder.data;
        Extra extra = session.getExtra();
        if (extra != null) {
            InsuranceURLs insuranceUrls = extra.getInsuranceUrls();
            if (insuranceUrls != null) {
                insuranceUrls.getKeyFactsUrl();
            }
        }

        // This is a shared resolver. Each getString below is preceded by setContext(context), so
        // strings resolve against this session's context.
        StringResolver stringResolver = StringResolver.INSTANCE;

        Context context = session.context;
        Booking booking = session.booking;


        // When an extra is present, this branch never consults the booking's cover policy.
        if (extra != null) {
            final Extra extra2 = session.getExtra();
            boolean isPayLocal = session.isPayLocal;

            // Supplies the covered and uncovered titles and the description. The third argument
            // tells the provider whether ExtraFeesCalculator.isAttached holds for the extra.
            InsuranceModel insurance = new ExtraResourceProvider(context, extra2, ExtraFeesCalculator.isAttached(extra2));

            // Calculate Excess
            if (isPayLocal) {
                // Pay-local only: the excess text comes from the package's unfiltered fee list. If
                // ListUtils reports the list empty, session.excessSpan keeps whatever value it
                // already had.
                List<ApiFee> list = booking.getmVehicle().getmPackage().getUnfilteredFeesTC();

                if (ListUtils.isListNotEmpty(list)) {
                    ApiFee feeDamageExcess = FeeUtils.getFee(list, "DAMAGE_EXCESS");
                    ApiFee feeTheftExcess = FeeUtils.getFee(list, "THEFT_EXCESS");
                    // Both maximum amounts are formatted in the extras currency and compared as
                    // formatted strings, so equality is judged after formatting, not on numbers.
                    String damageExcess = CurrencyFormatter.formatPrice(feeDamageExcess.getMaxAmount(), booking.getmExtrasCurrency());
                    String theftExcess = CurrencyFormatter.formatPrice(feeTheftExcess.getMaxAmount(), booking.getmExtrasCurrency());

                    // There are four cases, by equality and by cover. Example: if damage and theft
                    // both format to 500.00 and the excess is covered, the single amount goes
                    // through getCoveredText. If theft were 800.00 and the excess not covered,
                    // both amounts fill the not-covered damage-and-theft string.
                    if (damageExcess != null && theftExcess != null) {
                        if (Intrinsics.areEqual(theftExcess, damageExcess) && session.isExcessCovered()) {
                            session.excessSpan = session.getCoveredText(damageExcess);
                        } else if (Intrinsics.areEqual(theftExcess, damageExcess) && !session.isExcessCovered()) {
                            session.excessSpan = session.getUncoveredText(damageExcess);
                        } else if (!(Intrinsics.areEqual(theftExcess, damageExcess)) && session.isExcessCovered()) {
                            // Differing amounts with cover: the text becomes the excess-unknown
                            // string when isPayLocal holds, otherwise the covered damage-and-theft
                            // string with both amounts.
                            if (isPayLocal) {
                                damageExcess = context.getString(R.string.androidp_preload_ins_excess_unknown);
                            } else {
                                damageExcess =
                                        HandsetUtils.formatString(context, R.string.androidp_preload_ins_damage_and_theft_excess_is_covered,
                                                new String[]{damageExcess, theftExcess});
                            }
                            context.getAssets();

                            // The text becomes a spannable through AssetTextLoader in the
                            // callUsActive colour. The equal-amount cases use the session's
                            // covered and uncovered helpers instead.
                            session.excessSpan = AssetTextLoader.buildSpannable(context, damageExcess, R.color.callUsActive);
                        } else if (!(Intrinsics.areEqual(theftExcess, damageExcess)) && !session.isExcessCovered()) {
                            damageExcess = HandsetUtils.formatString(context, R.string.androidp_preload_ins_damage_and_theft_excess_not_covered,
                                    new String[]{damageExcess, theftExcess});

                            context.getAssets();
                            session.excessSpan = AssetTextLoader.buildSpannable(context, damageExcess, R.color.callUsActive);
                        }
                    }
                    else if (damageExcess != null) {
                        // Only the damage amount is formatted, so it alone feeds the covered or
                        // uncovered text.
                        session.excessSpan = session.isExcessCovered() ? session.getCoveredText(damageExcess) :
                                session.getUncoveredText(damageExcess);
                    }
                    else if (theftExcess != null) {
                        // Only the theft amount is formatted. If neither amount is formatted,
                        // excessSpan is left unchanged.
                        session.excessSpan = session.isExcessCovered() ? session.getCoveredText(theftExcess) :
                                session.getUncoveredText(theftExcess);
                    }
                }
            }

            // isFullInsurance is tested before isDER, so an extra that matches both gets the
            // full-insurance subtitle.
            if (ExtraTypeChecks.isFullInsurance(extra2)) {
                if (isPayLocal) {
                    // Pay-local full insurance: the title follows coverage, and the card carries
                    // the excess span, key facts and policy wording URLs, and the more-details
                    // flag.
                    String title = session.isExcessCovered() ?
                            insurance.getCoveredTitle() : insurance.getUncoveredTitle();

                    StringResolver.INSTANCE.setContext(context);
                    String subtitle = stringResolver.getString(R.string.androidp_preload_rcinsurance_der_full_subtitle);
                    String description = insurance.getDescription();
                    StringResolver.INSTANCE.setContext(context);
                    String logo = stringResolver.getString(R.string.rcicons_solid_tick);
                    boolean isCovered = session.isExcessCovered();
                    SpannableString subTitleExcess = session.excessSpan;
                    StringResolver.INSTANCE.setContext(context);
                    String findOutMore = stringResolver.getString(R.string.androidp_preload_rcinsurance_find_out_more);

                    Extra keyFactsExtra = session.getExtra();
                    InsuranceURLs keyFactsUrls;
                    String keyFactsUrl;
                    // Each step from the extra to its URLs to the key facts URL may be null, and
                    // any null gives an empty string instead of a null URL.
                    if (keyFactsExtra == null || (keyFactsUrls = keyFactsExtra.getInsuranceUrls()) == null
                            || (keyFactsUrl = keyFactsUrls.getKeyFactsUrl()) == null) {
                        keyFactsUrl = "";
                    }
                    Extra policyExtra = session.getExtra();
                    InsuranceURLs policyUrls;
                    String policyWordingUrl;
                    if (policyExtra == null || (policyUrls = policyExtra.getInsuranceUrls()) == null
                            || (policyWordingUrl = policyUrls.getPolicyWordingUrl()) == null) {
                        policyWordingUrl = "";
                    }

                    // Taken from the session flag, which isPayLocal was copied from, so it is true
                    // in this branch.
                    boolean hasMoreDetails = session.isPayLocal;

                    detail = new InsuranceDetailsData(title, subtitle, description, logo, R.drawable.shield_fp,
                            isCovered, subTitleExcess, findOutMore, keyFactsUrl, policyWordingUrl, hasMoreDetails);

                } else {
                    // Not pay-local: always the uncovered title, no excess span, a
                    // protect-your-excess prompt, empty URLs and no more details, whatever the
                    // cover state is.
                    String title = insurance.getUncoveredTitle();
                    StringResolver.INSTANCE.setContext(context);
                    String subtitle = stringResolver.getString(R.string.androidp_preload_rcinsurance_der_full_subtitle);
                    String description = insurance.getDescription();
                    StringResolver.INSTANCE.setContext(context);
                    String logo = stringResolver.getString(R.string.rcicons_solid_tick);
                    boolean isCovered = session.isExcessCovered();
                    StringResolver.INSTANCE.setContext(context);
                    String findOutMore = stringResolver.getString(R.string.androidp_preload_ins_protect_your_excess);

                    detail = new InsuranceDetailsData(title, subtitle, description, logo, R.drawable.shield_fp,
                            isCovered, null, findOutMore, "", "", false);
                }
            }
            else if (ExtraFeesCalculator.isDER(extra2)) {
                // Same structure as the full-insurance branch; only the subtitle resource differs.
                if (isPayLocal) {
                    String title = session.isExcessCovered() ?
                            insurance.getCoveredTitle() : insurance.getUncoveredTitle();

                    StringResolver.INSTANCE.setContext(context);
                    String subtitle = stringResolver.getString(R.string.androidp_preload_der_full_subtitle);
                    String description = insurance.getDescription();
                    StringResolver.INSTANCE.setContext(context);
                    String logo = stringResolver.getString(R.string.rcicons_solid_tick);
                    boolean isCovered = session.isExcessCovered();
                    SpannableString subTitleExcess = session.excessSpan;
                    StringResolver.INSTANCE.setContext(context);
                    String findOutMore = stringResolver.getString(R.string.androidp_preload_rcinsurance_find_out_more);

                    Extra keyFactsExtra = session.getExtra();
                    InsuranceURLs keyFactsUrls;
                    String keyFactsUrl;
                    if (keyFactsExtra == null || (keyFactsUrls = keyFactsExtra.getInsuranceUrls()) == null
                            || (keyFactsUrl = keyFactsUrls.getKeyFactsUrl()) == null) {
                        keyFactsUrl = "";
                    }
                    Extra policyExtra = session.getExtra();
                    InsuranceURLs policyUrls;
                    String policyWordingUrl;
                    if (policyExtra == null || (policyUrls = policyExtra.getInsuranceUrls()) == null
                            || (policyWordingUrl = policyUrls.getPolicyWordingUrl()) == null) {
                        policyWordingUrl = "";
                    }

                    boolean hasMoreDetails = session.isPayLocal;

                    detail = new InsuranceDetailsData(title, subtitle, description, logo, R.drawable.shield_fp,
                            isCovered, subTitleExcess, findOutMore, keyFactsUrl, policyWordingUrl, hasMoreDetails);

                } else {
                    String title = insurance.getUncoveredTitle();
                    StringResolver.INSTANCE.setContext(context);
                    String subtitle = stringResolver.getString(R.string.androidp_preload_der_full_subtitle);
                    String description = insurance.getDescription();
                    StringResolver.INSTANCE.setContext(context);
                    String logo = stringResolver.getString(R.string.rcicons_solid_tick);
                    boolean isCovered = session.isExcessCovered();
                    StringResolver.INSTANCE.setContext(context);
                    String findOutMore = stringResolver.getString(R.string.androidp_preload_ins_protect_your_excess);

                    detail = new InsuranceDetailsData(title, subtitle, description, logo, R.drawable.shield_fp,
                            isCovered, null, findOutMore, "", "", false);
                }
            } else {
                // An extra of any other type produces no card.
                detail = null;
            }
        }
        else if (booking.getCoverPolicy() != null) {
            if (ChangedFlagsKt.isDestinationCover(booking.getCoverPolicy())) {
                StringResolver.INSTANCE.setContext(context);
                String title = stringResolver.getString(R.string.androidp_preload_extra_cover);
                StringResolver.INSTANCE.setContext(context);
                String subtitle = stringResolver.getString(R.string.androidp_preload_der_full_subtitle);
                StringResolver.INSTANCE.setContext(context);
                String description = stringResolver.getString(R.string.androidp_preload_all_about_extra_cover);
                StringResolver.INSTANCE.setContext(context);
                String logo = stringResolver.getString(R.string.rcicons_solid_tick);
                // Destination cover uses its own shield drawable. Both cover-policy variants have
                // no excess span, empty URLs and no more details.
                int icon = R.drawable.rentalcover_shield;
                boolean isCovered = session.isExcessCovered();
                StringResolver.INSTANCE.setContext(context);
                String findOutMore = stringResolver.getString(R.string.androidp_preload_all_about_full_protection);
                String keyFactsUrl = "";
                String policyWordingUrl = "";
                boolean hasMoreDetails = false;

                detail = new InsuranceDetailsData(title, subtitle, description, logo, icon,
                        isCovered, null, findOutMore, keyFactsUrl, policyWordingUrl, hasMoreDetails);
            }
            else if (ChangedFlagsKt.isFullProtection(booking.getCoverPolicy())) {
                StringResolver.INSTANCE.setContext(context);
                String title = stringResolver.getString(R.string.androidp_preload_der_text_fullprotection);
                StringResolver.INSTANCE.setContext(context);
                String subtitle = stringResolver.getString(R.string.androidp_preload_der_full_subtitle);
                StringResolver.INSTANCE.setContext(context);
                String description = stringResolver.getString(R.string.androidp_preload_all_about_full_protection);
                StringResolver.INSTANCE.setContext(context);
                String logo = stringResolver.getString(R.string.rcicons_solid_tick);
                // Full protection uses a different shield drawable, and its description and
                // find-out-more text are the same string.
                int icon = R.drawable.ic_shield_fp_iteration_2;
                boolean isCovered = session.isExcessCovered();
                StringResolver.INSTANCE.setContext(context);
                String findOutMore = stringResolver.getString(R.string.androidp_preload_all_about_full_protection);
                String keyFactsUrl = "";
                String policyWordingUrl = "";
                boolean hasMoreDetails = false;

                detail = new InsuranceDetailsData(title, subtitle, description, logo, icon,
                        isCovered, null, findOutMore, keyFactsUrl, policyWordingUrl, hasMoreDetails);
            } else {
                detail = null;
            }
        } else {
            // With neither an extra nor a cover policy there is no card.
            detail = null;
        }

        // Hides the view and returns early, so none of the setters below run.
        if (detail == null) {
            ((InsuranceDetailsView) getView()).hide();
            return;
        }

        ((InsuranceDetailsView) getView()).setTitle(detail.title);
        ((InsuranceDetailsView) getView()).setSubtitle(detail.subtitle);
        ((InsuranceDetailsView) getView()).setDescription(detail.description);
        ((InsuranceDetailsView) getView()).setExcessVisible(!detail.isCovered);
        ((InsuranceDetailsView) getView()).setIcon(detail.icon, detail.logo);
        ((InsuranceDetailsView) getView()).setLogo(detail.logoImage);
        ((InsuranceDetailsView) getView()).setCovered(detail.isCovered);

        // Excess details are shown only when an excess text was built
        if (detail.excessSpan != null) {
            ((InsuranceDetailsView) getView()).showFullProtectionButton(detail.findOutMore, detail.isCovered);
            ((InsuranceDetailsView) getView()).setSubTitleExcess(detail.excessSpan);
        }

        // Only the pay-local extra variants set hasMoreDetails.
        if (detail.hasMoreDetails) {
            ((InsuranceDetailsView) getView()).showMoreDetails();
        }
    }

    public interface View2 {

    }
}
