/*
 * An Action wrapping the hub page data of the page to open.
 */
package app.collection.action

import com.lanvonex.core.component.hub.HubPageData

data class OpenHubPage(val hubPage: HubPageData) : Action()
