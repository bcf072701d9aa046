package unnamed;

import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Vehicle;

/**
 * Presenter of the car cell on the car details screen (CarDetailsCarCellView). The car information
 * tab sets its fields, binds the cell and then fills the cell through getView(); the cell hands its
 * taps back here.
 */
public final class CarDetailsCarCellPresenter extends BasePresenter2 {

    /** The tab that hosts the cell; the cell builds its price breakdown panel over it. */
    public interface CellListener {
    }

    /** Told when the car hire company fees are tapped. */
    public interface InfoListener {
        void onFeesInfoClicked();
    }

    public ContextProvider contextHolder;
    public Vehicle vehicle;
    public AppLoyaltyPointsAndDiscountsRS hubPoints;
    public boolean payLocal;
    public Currency currency;
    public boolean isTablet;
    public boolean isUk;
    public String heading;
    public String body;
    public int iconRes;
    public boolean hasPromotion;
    public PromotionMatcher promotionHelper;
    public CellListener cellListener;
    public InfoListener infoListener;

    public CarDetailsCarCellPresenter(int seed) {
        super(seed);
    }

    public void bind(CarDetailsCarCellMvpView view) {
        attachView(view);
    }

    /**
     * The price's extra line (fees or the approximate note): a promotion cell shows it in its
     * promotion panel, any other cell beside the fees info icon.
     */
    public void setPriceInfoText(String text) {
        CarDetailsCarCellMvpView view = (CarDetailsCarCellMvpView) getView();
        if (hasPromotion) {
            view.setCarHireCompanyFeesInPromotionEnabledCarCell(text);
        } else {
            view.setCarHireCompanyFees(text);
        }
    }

    public void onFeesInfoClicked() {
        if (infoListener != null) {
            infoListener.onFeesInfoClicked();
        }
    }
}
