package unnamed;

import com.syralor.handset.model.response.Vehicle;

/**
 * The car summary cell of the car details screen as its presenter drives it (CarDetailsCarCellView):
 * name, image, price and its labels, free-offer, hub points, supplier logo or best-price badge,
 * fees texts, promotion and full-protection banners. The car details tab names it CarCellDisplay.
 */
public interface CarDetailsCarCellMvpView {
    void setCarName(String name);

    void setCarImage(String url);

    void setCarPrice(String price);

    void showApproxLabel();

    void showApproxLabelOnPromotion();

    void showPromotionView();

    void setDiscountLabelForSupplierFundedPromotionUI(String label);

    void setYouAreSavingLabelForSupplierFundedPromotionUI(String label);

    void setFreeOfferText(String text);

    void hideFreeOfferText();

    void setHubPoints(String text);

    void hideHubPoints();

    void setSupplierLogo(String url);

    void hideSupplierLogo();

    void setBestPriceAndRcRecommendsVisible(boolean showBestPrice, boolean showRcRecommends);

    void setBestPriceRcRecommendsView(Vehicle vehicle);

    void setWhatDoesThisPriceIncludeText(String text);

    void hideWhatDoesThisPriceMean();

    void setAllPricesPanelTitle(String title);

    void setCarHireCompanyFees(String text);

    void setCarHireCompanyFeesIcon(String icon);

    void setCarHireCompanyFeesInPromotionEnabledCarCell(String text);

    void hideCarHireCompanyFees();

    void hideFeesNotIncludedPanel();

    void hideFeesNotIncludedText();

    void showAppliesToCarPriceNotice();

    void showFullProtectionGoodNews(String title, String body);

    void openTermsAndConditions();

    void hidePriceViews();

    void setPromotionPrice(String price);

    void showSupplierFundedPromotion();

    void hideCarHireCompanyFeesIcon();
}
