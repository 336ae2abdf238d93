package externalapps

import com.lanvonex.core.component.hub.item.CarouselViewState
import com.lanvonex.core.component.hub.item.HubItemViewState
import com.lanvonex.core.model.PageElement

/** Turns a page element listing other apps' programs into its hub lane: a carousel of the element's collection. */
class ExternalAppProgramViewStateFactory {

    suspend fun create(pageElement: PageElement): List<HubItemViewState> =
        listOfNotNull(pageElement.elementContentId?.let {
            CarouselViewState(it, pageElement.teasableType, pageElement.pageContent.perPage, pageElement.pageContent.hideDescriptionFlag)
        })
}
