/*
 * Immutable set of container display flags with an optional parent; first and second default to
 * that parent.
 */
package unnamed

class ContainerConfig(
    val showHeader: Boolean = true,
    val showFooter: Boolean = true,
    val showDivider: Boolean = false,
    val expanded: Boolean = false,
    val enabled: Boolean = false,
    val parent: ContainerConfig? = null,
    val visible: Boolean = true,
    val first: ContainerConfig? = parent,
    val second: ContainerConfig? = parent,
    val dense: Boolean = false,
) {
    companion object{
        /**
         * first and second also default to this all-defaults parent.
         */
        val DEFAULT = ContainerConfig(showHeader = false, showFooter =  false, parent = ContainerConfig())
    }
}
