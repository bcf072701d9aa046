package unnamed;

/** The rows of the legacy contact-us screen that its presenter fills or hides. */
public interface ContactUsView {
    void showEmailRow(String email);

    void hideEmailRow();

    void showDetailsRow(String title, String details);

    void hideDetailsRow();

    void setCallSupportSubtitle(String customerServiceNumber);

    void hideCallSupportRow();
}
