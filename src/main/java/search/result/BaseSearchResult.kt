/*
 * Sealed base for search results that passes the ShowLink on to SearchResult.
 */
package search.result

sealed class BaseSearchResult(
    private val key: String,
    searchAction: ShowLink
) : SearchResult(searchAction)
