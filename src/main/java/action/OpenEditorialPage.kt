package action

import app.collection.action.Action

/** Opens an editorial page: [cid] is the page's id, [title] the title to show. */
data class OpenEditorialPage(val cid: String, val title: String?) : Action()
