/*
 * Adds three environment getters to ComposeBase; none has a default body, so each implementer must
 * provide them.
 */
package unnamed

interface ComposeEnvironment : ComposeBase {

    fun getDensity(): Density

    fun getViewConfiguration(): CollectionSource

    fun getLayoutDirection(): LayoutDirection

}
