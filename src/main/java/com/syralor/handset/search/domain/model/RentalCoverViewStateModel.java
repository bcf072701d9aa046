/*
 * Declares the visibility state of a rental cover view as eleven read-only accessors, ten booleans
 * and one set of shown button types, with a fluent Builder to fill them. builder() returns the
 * concrete Builder, whose build() throws unless every property, false ones included, was set
 * explicitly.
 */
package com.syralor.handset.search.domain.model;

import java.util.Set;

import unnamed.ProtectionView;

public abstract class RentalCoverViewStateModel {
    public abstract boolean showSubtitle();

    public abstract boolean showPoweredBy();

    public abstract boolean showLogo();

    public abstract boolean showExplanation();

    public abstract boolean showDisclaimer();

    public abstract boolean showFooter();

    public abstract boolean showShield();

    public abstract Set<ProtectionView.ButtonType> buttonShowState();

    public abstract boolean showCertificateButton();

    public abstract boolean showProtectionBanner();

    public abstract boolean showPrice();

    /**
     * Returns a new Builder with every property unset; there are no default values, so even flags
     * meant to be false need a setter call.
     */
    public static Builder builder() {
        return new AutoValue_RentalCoverViewStateModel.Builder();
    }

    public abstract static class Builder {

        public abstract Builder setShowSubtitle(boolean value);

        public abstract Builder setShowPoweredBy(boolean value);

        public abstract Builder setShowLogo(boolean value);

        public abstract Builder setShowExplanation(boolean value);

        public abstract Builder setShowDisclaimer(boolean value);

        public abstract Builder setShowFooter(boolean value);

        public abstract Builder setShowShield(boolean value);

        /**
         * The set lists the button types to show; an empty set is accepted and means no buttons,
         * while null leaves the property unset.
         */
        public abstract Builder setButtonShowState(Set<ProtectionView.ButtonType> value);

        public abstract Builder setShowCertificateButton(boolean value);

        public abstract Builder setShowProtectionBanner(boolean value);

        public abstract Builder setShowPrice(boolean value);

        public abstract RentalCoverViewStateModel build();
    }
}
