package app.collection.action

import com.lanvonex.core.component.hub.hubcontent.HubContent

/**
 * Opens a teaser collection's own content, for collections without a hub page.
 */
data class OpenHubContent(val data: HubContent) : Action()
