package com.lanvonex.core.component.hub.item

/** The lane of partner apps installed on the device. */
object InstalledAppsViewState : HubItemViewState() {
    override val id = "installed_apps"
}
