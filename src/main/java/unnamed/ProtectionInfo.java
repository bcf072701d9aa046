package unnamed;

/**
 * The content of the summary's protection row: icon, primary text with its icon and colours, the
 * secondary text and the info action's icon ("" for none). Integer.MIN_VALUE leaves a value unset.
 */
public final class ProtectionInfo {
    public final int icon;
    public final CharSequence primaryText;
    public final String primaryTextIcon;
    public final int iconColor;
    public final int textColor;
    public final String secondaryText;
    public final String actionIcon;

    public ProtectionInfo(int icon, CharSequence primaryText, String primaryTextIcon, int iconColor, int textColor,
            String secondaryText, String actionIcon) {
        this.icon = icon;
        this.primaryText = primaryText;
        this.primaryTextIcon = primaryTextIcon;
        this.iconColor = iconColor;
        this.textColor = textColor;
        this.secondaryText = secondaryText;
        this.actionIcon = actionIcon;
    }
}
