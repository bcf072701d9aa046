package unnamed;

/** Fills the legacy contact-us screen. */
public interface ContactUsPresenter {
    void attachView(ContactUsView view);
}
