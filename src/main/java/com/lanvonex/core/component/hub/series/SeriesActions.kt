package com.lanvonex.core.component.hub.series

/** Callbacks of the series teasers shown on a hub; part of HubActions. */
interface SeriesActions
