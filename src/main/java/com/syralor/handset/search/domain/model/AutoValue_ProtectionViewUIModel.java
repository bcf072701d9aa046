/*
 * Holds the seven text values of a protection view as an immutable value type: six strings plus a
 * map from ProtectionView.ButtonType to button label. The private constructor is reached only
 * through the nested Builder, whose build() rejects any unset property before creating the
 * instance. Equality and hashing cover every property, so two models with the same texts are
 * interchangeable as map keys or in comparisons. The Builder can also be seeded from an existing
 * model to change one text and rebuild.
 */
package com.syralor.handset.search.domain.model;

import java.util.Map;

import unnamed.ProtectionView;

public final class AutoValue_ProtectionViewUIModel extends ProtectionViewUIModel {

  public final String title;

  public final String subtitle;

  public final String explanation;

  public final String worthOfCover;

  public final String disclaimer;

  public final String footer;

  /**
   * Stored by reference: the map passed to the Builder is the one this model returns, so changes
   * to it later also change equals and hashCode results.
   */
  public final Map<ProtectionView.ButtonType,String> buttonText;

  /**
   * Private, so Builder.build() is the only way in, which guarantees no field is null and lets
   * equals and hashCode call methods on every field without null checks.
   */
  private AutoValue_ProtectionViewUIModel(
      String title,
      String subtitle,
      String explanation,
      String worthOfCover,
      String disclaimer,
      String footer,
      Map<ProtectionView.ButtonType, String> buttonText) {
    this.title = title;
    this.subtitle = subtitle;
    this.explanation = explanation;
    this.worthOfCover = worthOfCover;
    this.disclaimer = disclaimer;
    this.footer = footer;
    this.buttonText = buttonText;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String subtitle() {
    return subtitle;
  }

  @Override
  public String explanation() {
    return explanation;
  }

  @Override
  public String worthOfCover() {
    return worthOfCover;
  }

  @Override
  public String disclaimer() {
    return disclaimer;
  }

  @Override
  public String footer() {
    return footer;
  }

  @Override
  public Map<ProtectionView.ButtonType,String> buttonText() {
    return buttonText;
  }

  @Override
  public String toString() {
    return "ProtectionViewUIModel{"
         + "title=" + title + ", "
         + "subtitle=" + subtitle + ", "
         + "explanation=" + explanation + ", "
         + "worthOfCover=" + worthOfCover + ", "
         + "disclaimer=" + disclaimer + ", "
         + "footer=" + footer + ", "
         + "buttonText=" + buttonText
        + "}";
  }

  /**
   * Accepts any ProtectionViewUIModel, not only this class, and reads the other side through its
   * accessors, so equality holds across implementations with the same values.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProtectionViewUIModel) {
      ProtectionViewUIModel that = (ProtectionViewUIModel) o;
      return (this.title.equals(that.title()))
           && (this.subtitle.equals(that.subtitle()))
           && (this.explanation.equals(that.explanation()))
           && (this.worthOfCover.equals(that.worthOfCover()))
           && (this.disclaimer.equals(that.disclaimer()))
           && (this.footer.equals(that.footer()))
           && (this.buttonText.equals(that.buttonText()));
    }
    return false;
  }

  /**
   * Each step multiplies by 1000003 and then XORs in the next field's hash, so field order
   * matters; for example, title "A" (hash 65) gives 1000003 ^ 65 = 999938 after the first step,
   * and later multiplications wrap around int silently.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= title.hashCode();
    h$ *= 1000003;
    h$ ^= subtitle.hashCode();
    h$ *= 1000003;
    h$ ^= explanation.hashCode();
    h$ *= 1000003;
    h$ ^= worthOfCover.hashCode();
    h$ *= 1000003;
    h$ ^= disclaimer.hashCode();
    h$ *= 1000003;
    h$ ^= footer.hashCode();
    h$ *= 1000003;
    h$ ^= buttonText.hashCode();
    return h$;
  }

  /**
   * Mutable staging object: each setter overwrites one field and returns this for chaining, and
   * nothing is checked until build().
   */
  public static final class Builder extends ProtectionViewUIModel.Builder {
    public String title;
    public String subtitle;
    public String explanation;
    public String worthOfCover;
    public String disclaimer;
    public String footer;
    public Map<ProtectionView.ButtonType,String> buttonText;
    public Builder() {
    }

    /**
     * Copies every property from an existing model, so a caller can change a few values and build
     * a modified copy; the button map is shared, not duplicated.
     */
    public Builder(ProtectionViewUIModel source) {
      this.title = source.title();
      this.subtitle = source.subtitle();
      this.explanation = source.explanation();
      this.worthOfCover = source.worthOfCover();
      this.disclaimer = source.disclaimer();
      this.footer = source.footer();
      this.buttonText = source.buttonText();
    }

    @Override
    public ProtectionViewUIModel.Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    @Override
    public ProtectionViewUIModel.Builder setSubtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    @Override
    public ProtectionViewUIModel.Builder setExplanation(String explanation) {
      this.explanation = explanation;
      return this;
    }

    @Override
    public ProtectionViewUIModel.Builder setWorthOfCover(String worthOfCover) {
      this.worthOfCover = worthOfCover;
      return this;
    }

    @Override
    public ProtectionViewUIModel.Builder setDisclaimer(String disclaimer) {
      this.disclaimer = disclaimer;
      return this;
    }

    @Override
    public ProtectionViewUIModel.Builder setFooter(String footer) {
      this.footer = footer;
      return this;
    }

    @Override
    public ProtectionViewUIModel.Builder setButtonText(Map<ProtectionView.ButtonType,String> buttonText) {
      this.buttonText = buttonText;
      return this;
    }

    /**
     * Collects the name of each null property into one message instead of failing on the first,
     * e.g. with title and footer unset it throws "Missing required properties: title footer".
     */
    @Override
    public ProtectionViewUIModel build() {
      String missing = "";
      if (title == null) {
        missing += " title";
      }
      if (subtitle == null) {
        missing += " subtitle";
      }
      if (explanation == null) {
        missing += " explanation";
      }
      if (worthOfCover == null) {
        missing += " worthOfCover";
      }
      if (disclaimer == null) {
        missing += " disclaimer";
      }
      if (footer == null) {
        missing += " footer";
      }
      if (buttonText == null) {
        missing += " buttonText";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ProtectionViewUIModel(
          this.title,
          this.subtitle,
          this.explanation,
          this.worthOfCover,
          this.disclaimer,
          this.footer,
          this.buttonText);
    }
  }

}
