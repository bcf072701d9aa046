package unnamed;

/** Presenter of the protection terms panel (FullProtectionActivity fills its view). */
public class ProtectionTermsPresenter extends BasePresenter2<MessageView> {
    public ProtectionTermsPresenter(int seed) {
        super(seed);
    }
}
