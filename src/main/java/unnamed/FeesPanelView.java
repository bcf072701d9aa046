package unnamed;

/**
 * The car hire company fees panel (CarHireCompanyFeesPanel) as it is filled: a title, a subtitle,
 * one row per fee and, for a supplier that is not CMA compliant, the reasons.
 */
public interface FeesPanelView {
    void setTitleQuantity(int resId, int quantity, Object... formatArgs);

    void setSubtitle(int resId, Object... formatArgs);

    void addFeeRow(String title, String cost, boolean isTaxIncluded);

    void hideCmaNonCompliantContainer();

    void setCmaNonCompliantTitle(int resId, Object... formatArgs);

    void addCmaNonCompliantReason(String reason);

    void addDivider();

    void hideCompanyFeesContainer();
}
