/*
 * Builds a new UiCustomization for the challenge screens on each call, taking every color and the
 * corner radius from the current theme. It reads themeHolder.theme once per call, so later theme
 * changes affect only later calls. It sets the status bar and toolbar, then the shared action
 * buttons and the separate resend button, and finally text boxes and selection items.
 */
package unnamed

import com.adyen.threeds2.customization.ButtonCustomization
import com.adyen.threeds2.customization.SelectionItemCustomization
import com.adyen.threeds2.customization.TextBoxCustomization
import com.adyen.threeds2.customization.ToolbarCustomization
import com.adyen.threeds2.customization.UiCustomization

class UiCustomizationBuilder(
    val themeHolder: ThemeHolder,
) : () -> UiCustomization {

    override fun invoke(): UiCustomization {
        return UiCustomization().apply {
            val theme = themeHolder.theme

            statusBarColor = theme.statusBarColor()
            toolbarCustomization = ToolbarCustomization().apply {
                backgroundColor = theme.toolbarBackgroundColor()
                textColor = theme.toolbarTextColor()
            }

            // One ButtonCustomization object is shared by CONTINUE, NEXT and VERIFY, so a change
            // to it affects all three. Only its background and corner radius are set here.
            val buttonCustomization = ButtonCustomization().apply {
                backgroundColor = theme.buttonBackgroundColor()
                cornerRadius = theme.buttonCornerRadius()
            }

            // The resend button gets its own object with a background and text color but no corner
            // radius.
            val resendButtonCustomization = ButtonCustomization().apply {
                backgroundColor = theme.resendBackgroundColor()
                textColor = theme.resendTextColor()
            }

            // Buttons are registered by type; any ButtonType not listed here gets no customization
            // from this builder.
            setButtonCustomization(buttonCustomization, UiCustomization.ButtonType.CONTINUE)
            setButtonCustomization(buttonCustomization, UiCustomization.ButtonType.NEXT)
            setButtonCustomization(buttonCustomization, UiCustomization.ButtonType.VERIFY)
            setButtonCustomization(resendButtonCustomization, UiCustomization.ButtonType.RESEND)

            // Only the border color is set for text boxes, and only the indicator tint for
            // selection items below.
            textBoxCustomization = TextBoxCustomization().apply {
                borderColor = theme.textBoxBorderColor()
            }

            selectionItemCustomization = SelectionItemCustomization().apply {
                selectionIndicatorTintColor = theme.selectionIndicatorColor()
            }
        }
    }
}
