package search.result

/** One row of the search results; [searchAction] is where a tap on it leads. */
abstract class SearchResult(open val searchAction: ShowLink)
