package unnamed

import androidx.compose.runtime.Composer

/**
 * Props for a tab row.
 */
data class TabRowProps(
  /**
   * The [OverlayContent]s of the tabs.
   */
  val items: List<OverlayContent>,
  /**
   * The index of the selected tab.
   */
  val selectedIndex: Int,
  /**
   * Optional tint color.
   */
  val tint: ColorValue? = null,
  /**
   * Whether all tabs get the same width.
   */
  val fillEqually: Boolean = false,
  /**
   * The variant of the tab row.
   */
  val variant: LineStyle,
  val tabHorizontalEdgeSpacing: hh1? = null,
  /**
   * Optional content shown with the tab row.
   */
  val content: ((Composer, Int) -> Unit)? = null,

  /**
   * Called with the index of the selected tab.
   */
  val onTabChangedListener: ((Int) -> Unit)?,
) {
  /**
   * Printed under the name Props. Data-class equality also compares the content and listener
   * lambdas, so new lambda instances make the props unequal.
   */
  override fun toString(): String {
    return "Props(items=" + items + ", selectedIndex=" + selectedIndex + ", tint=" + tint + ", fillEqually=" +
      fillEqually + ", variant=" + variant + ", tabHorizontalEdgeSpacing=" + tabHorizontalEdgeSpacing +
      ", content=" + content + ", onTabChangedListener=" + onTabChangedListener + ")"
  }
}
