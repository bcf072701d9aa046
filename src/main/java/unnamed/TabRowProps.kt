package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Props for a tab row.
 */
data class TabRowProps(
  /**
   * The [TabHeader]s of the tabs.
   */
  val items: List<TabHeader>,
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
   * The style of the tab row.
   */
  val style: TabBarStyle.Type,
  val tabHorizontalEdgeSpacing: Dp? = null,
  /**
   * Optional content shown with the tab row.
   */
  val content: (@Composable () -> Unit)? = null,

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
      fillEqually + ", style=" + style + ", tabHorizontalEdgeSpacing=" + tabHorizontalEdgeSpacing +
      ", content=" + content + ", onTabChangedListener=" + onTabChangedListener + ")"
  }
}
