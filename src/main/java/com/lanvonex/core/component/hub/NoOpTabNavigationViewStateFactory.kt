/*
 * Tab navigation factory that never builds a state, so tab navigation elements are dropped from
 * the hub list.
 */
package com.lanvonex.core.component.hub

import com.lanvonex.core.component.hub.item.TabNavigationViewState
import com.lanvonex.core.model.PageElement

class NoOpTabNavigationViewStateFactory : TabNavigationViewStateFactory {
    override fun create(pageElement: PageElement): TabNavigationViewState? {
        return null
    }
}
