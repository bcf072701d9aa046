package unnamed;

import com.syralor.handset.model.response.Hello;

/**
 * Fills the legacy contact-us screen from the cached hello: the customer-care email, the company
 * name and address, and the international support number; a row without its value is hidden.
 */
public final class ContactUsPresenterImpl implements ContactUsPresenter {
    public final ContactUsInteractor interactor;
    public final ContactUsCallbacks callbacks;
    public final Hello hello;

    public ContactUsPresenterImpl(ContactUsInteractor interactor, ContactUsCallbacks callbacks, Hello hello) {
        this.interactor = interactor;
        this.callbacks = callbacks;
        this.hello = hello;
    }

    @Override
    public void attachView(ContactUsView view) {
        Hello.ContactInfo contactInfo = hello != null ? hello.getContactInfo() : null;
        if (contactInfo != null && StringUtils.isNotEmpty(contactInfo.email)) {
            view.showEmailRow(contactInfo.email);
        } else {
            view.hideEmailRow();
        }
        if (contactInfo != null && StringUtils.isNotEmpty(contactInfo.companyName) && StringUtils.isNotEmpty(contactInfo.address)) {
            view.showDetailsRow(contactInfo.companyName, contactInfo.address);
        } else {
            view.hideDetailsRow();
        }
        if (hello != null && StringUtils.isNotEmpty(hello.getInternationalPhoneNumber())) {
            view.setCallSupportSubtitle(hello.getInternationalPhoneNumber());
        } else {
            view.hideCallSupportRow();
        }
    }
}
