/*
 * Builds a tab navigation state from a page element, or returns null to skip it.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.component.hub.item.TabNavigationViewState
import com.lanvonex.core.model.PageElement

interface TabNavigationViewStateFactory {
    fun create(pageElement: PageElement): TabNavigationViewState?
}
