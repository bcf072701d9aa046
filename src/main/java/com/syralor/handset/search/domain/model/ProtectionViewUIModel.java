/*
 * Declares the texts of a protection view as read-only accessors and a fluent Builder to set them;
 * builder() hands out the concrete Builder, whose build() fails unless all seven values are set.
 */
package com.syralor.handset.search.domain.model;

import java.util.Map;

import unnamed.ProtectionView;

public abstract class ProtectionViewUIModel {
    public abstract String title();

    public abstract String subtitle();

    public abstract String explanation();

    public abstract String worthOfCover();

    public abstract String disclaimer();

    public abstract String footer();

    public abstract Map<ProtectionView.ButtonType, String> buttonText();

    /**
     * Each call returns a fresh, empty Builder, so calling build() on it straight away throws for
     * all seven properties.
     */
    public static Builder builder() {
        return new AutoValue_ProtectionViewUIModel.Builder();
    }

    /**
     * Every setter returns the Builder itself so calls can be chained, and build() is the step
     * that checks and freezes the values.
     */
    public abstract static class Builder {
        public abstract Builder setTitle(String title);

        public abstract Builder setSubtitle(String subtitle);

        public abstract Builder setExplanation(String explanation);

        public abstract Builder setWorthOfCover(String worthOfCover);

        public abstract Builder setDisclaimer(String disclaimer);

        public abstract Builder setFooter(String footer);

        public abstract Builder setButtonText(Map<ProtectionView.ButtonType, String> buttonText);

        public abstract ProtectionViewUIModel build();
    }
}
