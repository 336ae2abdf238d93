package com.lanvonex.mobile.components.hub

/** Component of one hub screen, built from the activity's component with a HubBuilder. */
interface HubComponent {
    fun inject(hubFragment: HubFragment)
}
