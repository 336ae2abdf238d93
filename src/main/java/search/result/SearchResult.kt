package search.result

/** One row of the search results; [searchAction] is where a tap on it leads. Sealed: the list adapter maps every kind to its row. */
sealed class SearchResult(open val searchAction: ShowLink)
