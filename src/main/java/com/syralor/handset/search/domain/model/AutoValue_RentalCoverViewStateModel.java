/*
 * Holds the visibility flags for a rental cover view: ten booleans that switch individual parts on
 * or off, plus the set of ProtectionView.ButtonType values whose buttons are shown. Instances are
 * immutable and can only be made through the nested Builder, which stores flags as nullable
 * Boolean so it can tell an unset flag from false and refuses to build while any is unset.
 * Equality and hashing cover all eleven properties, so two states with the same flags compare
 * equal. A Builder can be seeded from an existing state to flip a few flags and rebuild.
 */
package com.syralor.handset.search.domain.model;

import java.util.Set;

import unnamed.ProtectionView;

public final class AutoValue_RentalCoverViewStateModel extends RentalCoverViewStateModel {

  public final boolean showSubtitle;

  public final boolean showPoweredBy;

  public final boolean showLogo;

  public final boolean showExplanation;

  public final boolean showDisclaimer;

  public final boolean showFooter;

  public final boolean showShield;

  /**
   * Membership in this set decides which buttons are shown; it is kept by reference, so the
   * Builder's set and this one are the same object.
   */
  public final Set<ProtectionView.ButtonType> buttonShowState;

  public final boolean showCertificateButton;

  public final boolean showProtectionBanner;

  public final boolean showPrice;

  /**
   * Private, so only Builder.build() creates instances, after checking that every property was
   * set; the boolean parameters receive unboxed Boolean values from the Builder.
   */
  private AutoValue_RentalCoverViewStateModel(
      boolean showSubtitle,
      boolean showPoweredBy,
      boolean showLogo,
      boolean showExplanation,
      boolean showDisclaimer,
      boolean showFooter,
      boolean showShield,
      Set<ProtectionView.ButtonType> buttonShowState,
      boolean showCertificateButton,
      boolean showProtectionBanner,
      boolean showPrice) {
    this.showSubtitle = showSubtitle;
    this.showPoweredBy = showPoweredBy;
    this.showLogo = showLogo;
    this.showExplanation = showExplanation;
    this.showDisclaimer = showDisclaimer;
    this.showFooter = showFooter;
    this.showShield = showShield;
    this.buttonShowState = buttonShowState;
    this.showCertificateButton = showCertificateButton;
    this.showProtectionBanner = showProtectionBanner;
    this.showPrice = showPrice;
  }

  @Override
  public boolean showSubtitle() {
    return showSubtitle;
  }

  @Override
  public boolean showPoweredBy() {
    return showPoweredBy;
  }

  @Override
  public boolean showLogo() {
    return showLogo;
  }

  @Override
  public boolean showExplanation() {
    return showExplanation;
  }

  @Override
  public boolean showDisclaimer() {
    return showDisclaimer;
  }

  @Override
  public boolean showFooter() {
    return showFooter;
  }

  @Override
  public boolean showShield() {
    return showShield;
  }

  @Override
  public Set<ProtectionView.ButtonType> buttonShowState() {
    return buttonShowState;
  }

  @Override
  public boolean showCertificateButton() {
    return showCertificateButton;
  }

  @Override
  public boolean showProtectionBanner() {
    return showProtectionBanner;
  }

  @Override
  public boolean showPrice() {
    return showPrice;
  }

  @Override
  public String toString() {
    return "RentalCoverViewStateModel{"
         + "showSubtitle=" + showSubtitle + ", "
         + "showPoweredBy=" + showPoweredBy + ", "
         + "showLogo=" + showLogo + ", "
         + "showExplanation=" + showExplanation + ", "
         + "showDisclaimer=" + showDisclaimer + ", "
         + "showFooter=" + showFooter + ", "
         + "showShield=" + showShield + ", "
         + "buttonShowState=" + buttonShowState + ", "
         + "showCertificateButton=" + showCertificateButton + ", "
         + "showProtectionBanner=" + showProtectionBanner + ", "
         + "showPrice=" + showPrice
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RentalCoverViewStateModel) {
      RentalCoverViewStateModel that = (RentalCoverViewStateModel) o;
      // Compares through the other object's accessors, so any RentalCoverViewStateModel with the
      // same flags is equal; the button set uses Set.equals, which ignores order and set
      // implementation.
      return (this.showSubtitle == that.showSubtitle())
           && (this.showPoweredBy == that.showPoweredBy())
           && (this.showLogo == that.showLogo())
           && (this.showExplanation == that.showExplanation())
           && (this.showDisclaimer == that.showDisclaimer())
           && (this.showFooter == that.showFooter())
           && (this.showShield == that.showShield())
           && (this.buttonShowState.equals(that.buttonShowState()))
           && (this.showCertificateButton == that.showCertificateButton())
           && (this.showProtectionBanner == that.showProtectionBanner())
           && (this.showPrice == that.showPrice());
    }
    return false;
  }

  /**
   * Mixes fields in declaration order by multiplying by 1000003 and XORing the next value;
   * reordering fields changes every hash.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses;
    // for example the first step gives 1000003 ^ 1231 = 1001100 when showSubtitle is true and
    // 1000003 ^ 1237 = 1001110 when false.
    h$ ^= showSubtitle ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= showPoweredBy ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= showLogo ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= showExplanation ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= showDisclaimer ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= showFooter ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= showShield ? 1231 : 1237;
    h$ *= 1000003;
    // The set's hash is the sum of its members' hashes, so equal sets in different implementations
    // still hash alike, as equals requires.
    h$ ^= buttonShowState.hashCode();
    h$ *= 1000003;
    h$ ^= showCertificateButton ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= showProtectionBanner ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= showPrice ? 1231 : 1237;
    return h$;
  }

  /**
   * Flags are boxed Boolean rather than boolean so that null can mean "never set"; a primitive
   * would default to false and hide a forgotten setter call.
   */
  public static final class Builder extends RentalCoverViewStateModel.Builder {
    public Boolean showSubtitle;
    public Boolean showPoweredBy;
    public Boolean showLogo;
    public Boolean showExplanation;
    public Boolean showDisclaimer;
    public Boolean showFooter;
    public Boolean showShield;
    public Set<ProtectionView.ButtonType> buttonShowState;
    public Boolean showCertificateButton;
    public Boolean showProtectionBanner;
    public Boolean showPrice;
    public Builder() {
    }

    /**
     * Copies all eleven properties from an existing state, so flipping a single flag and calling
     * build() yields a new state with the rest unchanged; the button set is shared with the
     * source.
     */
    public Builder(RentalCoverViewStateModel source) {
      this.showSubtitle = source.showSubtitle();
      this.showPoweredBy = source.showPoweredBy();
      this.showLogo = source.showLogo();
      this.showExplanation = source.showExplanation();
      this.showDisclaimer = source.showDisclaimer();
      this.showFooter = source.showFooter();
      this.showShield = source.showShield();
      this.buttonShowState = source.buttonShowState();
      this.showCertificateButton = source.showCertificateButton();
      this.showProtectionBanner = source.showProtectionBanner();
      this.showPrice = source.showPrice();
    }

    /**
     * The primitive argument is autoboxed into the Boolean field, so once a setter has run that
     * field can no longer be null.
     */
    @Override
    public RentalCoverViewStateModel.Builder setShowSubtitle(boolean showSubtitle) {
      this.showSubtitle = showSubtitle;
      return this;
    }

    @Override
    public RentalCoverViewStateModel.Builder setShowPoweredBy(boolean showPoweredBy) {
      this.showPoweredBy = showPoweredBy;
      return this;
    }

    @Override
    public RentalCoverViewStateModel.Builder setShowLogo(boolean showLogo) {
      this.showLogo = showLogo;
      return this;
    }

    @Override
    public RentalCoverViewStateModel.Builder setShowExplanation(boolean showExplanation) {
      this.showExplanation = showExplanation;
      return this;
    }

    @Override
    public RentalCoverViewStateModel.Builder setShowDisclaimer(boolean showDisclaimer) {
      this.showDisclaimer = showDisclaimer;
      return this;
    }

    @Override
    public RentalCoverViewStateModel.Builder setShowFooter(boolean showFooter) {
      this.showFooter = showFooter;
      return this;
    }

    @Override
    public RentalCoverViewStateModel.Builder setShowShield(boolean showShield) {
      this.showShield = showShield;
      return this;
    }

    /**
     * This is the only setter that takes an object, so it is the only one through which null can
     * be passed in; build() then reports buttonShowState as missing.
     */
    @Override
    public RentalCoverViewStateModel.Builder setButtonShowState(Set<ProtectionView.ButtonType> buttonShowState) {
      this.buttonShowState = buttonShowState;
      return this;
    }

    @Override
    public RentalCoverViewStateModel.Builder setShowCertificateButton(boolean showCertificateButton) {
      this.showCertificateButton = showCertificateButton;
      return this;
    }

    @Override
    public RentalCoverViewStateModel.Builder setShowProtectionBanner(boolean showProtectionBanner) {
      this.showProtectionBanner = showProtectionBanner;
      return this;
    }

    @Override
    public RentalCoverViewStateModel.Builder setShowPrice(boolean showPrice) {
      this.showPrice = showPrice;
      return this;
    }

    /**
     * Checks all eleven properties and lists every unset one, e.g. a builder where only showLogo
     * and showPrice were never set throws "Missing required properties: showLogo showPrice".
     */
    @Override
    public RentalCoverViewStateModel build() {
      String missing = "";
      if (showSubtitle == null) {
        missing += " showSubtitle";
      }
      if (showPoweredBy == null) {
        missing += " showPoweredBy";
      }
      if (showLogo == null) {
        missing += " showLogo";
      }
      if (showExplanation == null) {
        missing += " showExplanation";
      }
      if (showDisclaimer == null) {
        missing += " showDisclaimer";
      }
      if (showFooter == null) {
        missing += " showFooter";
      }
      if (showShield == null) {
        missing += " showShield";
      }
      if (buttonShowState == null) {
        missing += " buttonShowState";
      }
      if (showCertificateButton == null) {
        missing += " showCertificateButton";
      }
      if (showProtectionBanner == null) {
        missing += " showProtectionBanner";
      }
      if (showPrice == null) {
        missing += " showPrice";
      }
      // An empty string means every check above passed; any name appended makes the message start
      // with a space after the colon.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Passing the Boolean fields to boolean parameters unboxes them, which is why the null
      // checks must come first: an unset flag here would throw NullPointerException instead of the
      // clearer IllegalStateException.
      return new AutoValue_RentalCoverViewStateModel(
          this.showSubtitle,
          this.showPoweredBy,
          this.showLogo,
          this.showExplanation,
          this.showDisclaimer,
          this.showFooter,
          this.showShield,
          this.buttonShowState,
          this.showCertificateButton,
          this.showProtectionBanner,
          this.showPrice);
    }
  }

}
