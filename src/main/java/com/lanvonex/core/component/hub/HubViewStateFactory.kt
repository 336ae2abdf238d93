/*
 * Maps a page response's elements, in order, to hub item view states. The element type is checked
 * before the page style, and some types depend on the tenant's installed-apps flag. Carousels and
 * marquees are built here, and tab navigation is handed to the injected factory. Elements that map
 * to null are dropped, so the output can be shorter than the input.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.android.coremodule.Logger
import com.lanvonex.core.DefaultTenantConfig
import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.component.hub.item.InstalledAppsViewState
import com.lanvonex.core.component.hub.item.LiveHeaderViewState
import com.lanvonex.core.component.hub.item.MarqueeViewState
import com.lanvonex.core.component.hub.item.TabNavigationViewState
import com.lanvonex.core.model.ElementType
import com.lanvonex.core.model.PageElement
import com.lanvonex.core.model.PageStyle
import com.lanvonex.core.service.response.PageResponse
import externalapps.ExternalAppProgramViewStateFactory

class HubViewStateFactory(
    private val tabNavigationViewStateFactory: TabNavigationViewStateFactory,
    private val externalAppProgramViewStateFactory: ExternalAppProgramViewStateFactory,
    private val variant: DefaultTenantConfig,
) {

    /**
     * Returns null when the element has no content id, which drops it from the list. Otherwise it
     * copies the type, the per-page count and the description flag.
     */
    private fun createCarouselViewState(pageElement: PageElement): CarouselViewState? {
        val teasableId = pageElement.elementContentId
        if (teasableId != null) {
            return CarouselViewState(
                teasableId,
                pageElement.teasableType,
                pageElement.pageContent.perPage,
                pageElement.pageContent.hideDescriptionFlag,
            )
        }

        return null
    }

    /**
     * Follows the same null rule as carousels, but carries over only the per-page count.
     */
    private fun createMarqueeViewState(pageElement: PageElement): MarqueeViewState? {
        val teasableId = pageElement.elementContentId

        if (teasableId != null) {
            return MarqueeViewState(teasableId, pageElement.pageContent.perPage)
        }

        return null
    }

    private fun createTabNavigationViewState(pageElement: PageElement): TabNavigationViewState? {
        return tabNavigationViewStateFactory.create(pageElement)
    }

    /**
     * The branch order matters: an INSTALLED_APPS element with the flag off falls through to its
     * page style. CAROUSEL and CHANNEL_CAROUSEL both produce the same carousel state.
     */
    private fun createHubItemViewState(pageElement: PageElement): HubItemViewState? {
        return when {
            pageElement.elementType == ElementType.INSTALLED_APPS && variant.isInstalledAppsEnabled -> InstalledAppsViewState
            pageElement.elementType == ElementType.LIVE_PLAYER_HEADER -> LiveHeaderViewState
            else -> when (pageElement.pageContent.pageStyle) {
                PageStyle.CAROUSEL -> createCarouselViewState(pageElement)
                PageStyle.CHANNEL_CAROUSEL -> createCarouselViewState(pageElement)
                PageStyle.MARQUEE -> createMarqueeViewState(pageElement)
                PageStyle.TAB_NAVIGATION -> createTabNavigationViewState(pageElement)
                else -> {
                    // Any other style, including an unset one, logs a warning and returns null, so
                    // the element is skipped.
                    Logger.logWarn(HubLogTag.TAG, "PageStyle not set from ZAPI")
                    null
                }
            }
        }
    }

    private suspend fun toHubViewState(pageResponse: PageResponse): List<HubItemViewState> {
        return buildList {
            pageResponse.elements.forEach { pageElement ->
                if (pageElement.elementType == ElementType.EXTERNAL_CONTENT_CHANNELS_API && variant.isInstalledAppsEnabled) {
                    // Adds every state the external factory returns. With the flag off, the
                    // element is mapped by its page style instead.
                    addAll(externalAppProgramViewStateFactory.create(pageElement))
                } else {
                    val hubItemViewState = createHubItemViewState(pageElement)
                    if (hubItemViewState != null) {
                        add(hubItemViewState)
                    }
                }
            }
        }
    }

    /**
     * Thin public wrapper over the private conversion, so callers must run it in a coroutine.
     */
    suspend fun mapToHubViewState(pageResponse: PageResponse): List<HubItemViewState> = toHubViewState(pageResponse)
}
