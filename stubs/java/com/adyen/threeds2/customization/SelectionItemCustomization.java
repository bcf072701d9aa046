// Stand-in for the Adyen 3DS2 SDK (com.adyen.threeds2), which is not served on Maven Central:
// only the members the app calls.
package com.adyen.threeds2.customization;

public class SelectionItemCustomization {
    private String selectionIndicatorTintColor;

    public String getSelectionIndicatorTintColor() {
        return selectionIndicatorTintColor;
    }

    public void setSelectionIndicatorTintColor(String selectionIndicatorTintColor) {
        this.selectionIndicatorTintColor = selectionIndicatorTintColor;
    }
}
