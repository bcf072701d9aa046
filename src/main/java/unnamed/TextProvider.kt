/*
 * Supplies primary, secondary, hint and footer strings, and formats a vh6.e.
 */
package unnamed

interface TextProvider {
    fun getPrimaryText(): String
    fun getSecondaryText(): String
    fun getHint(): String
    fun getFooter(): String
    fun format(context: vh6.e): String
}
