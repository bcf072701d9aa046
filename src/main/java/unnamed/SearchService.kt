/*
 * Marker interface that adds nothing to BaseContract.
 */
package unnamed

interface SearchService: BaseContract {
}
