// Stand-in for the Adyen 3DS2 SDK (com.adyen.threeds2), which is not served on Maven Central:
// only the members the app calls. Colours are hex strings such as "#0071C2".
package com.adyen.threeds2.customization;

import java.util.EnumMap;
import java.util.Map;

public class UiCustomization {
    public enum ButtonType {
        CONTINUE, NEXT, VERIFY, RESEND
    }

    private final Map<ButtonType, ButtonCustomization> buttonCustomizations = new EnumMap<>(ButtonType.class);
    private String statusBarColor;
    private ToolbarCustomization toolbarCustomization;
    private TextBoxCustomization textBoxCustomization;
    private SelectionItemCustomization selectionItemCustomization;

    public void setButtonCustomization(ButtonCustomization customization, ButtonType type) {
        // A null customization is stored as given, unlike the EMV 3DS SDK, which throws
        // InvalidInputException; a null type gives EnumMap's NullPointerException.
        buttonCustomizations.put(type, customization);
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public ToolbarCustomization getToolbarCustomization() {
        return toolbarCustomization;
    }

    public void setToolbarCustomization(ToolbarCustomization toolbarCustomization) {
        this.toolbarCustomization = toolbarCustomization;
    }

    public TextBoxCustomization getTextBoxCustomization() {
        return textBoxCustomization;
    }

    public void setTextBoxCustomization(TextBoxCustomization textBoxCustomization) {
        this.textBoxCustomization = textBoxCustomization;
    }

    public SelectionItemCustomization getSelectionItemCustomization() {
        return selectionItemCustomization;
    }

    public void setSelectionItemCustomization(SelectionItemCustomization selectionItemCustomization) {
        this.selectionItemCustomization = selectionItemCustomization;
    }
}
