/*
 * Specializes ListStateHolder to SearchResult items without adding members.
 */
package unnamed

class SearchResultList : ListStateHolder<SearchResult>()
