// Stand-in for the Adyen 3DS2 SDK (com.adyen.threeds2), which is not served on Maven Central:
// only the members the app calls.
package com.adyen.threeds2.customization;

public class TextBoxCustomization {
    private String borderColor;

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
