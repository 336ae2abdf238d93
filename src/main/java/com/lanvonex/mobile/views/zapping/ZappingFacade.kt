package com.lanvonex.mobile.views.zapping

/**
 * The app-wide zapping state that the player view and the full cast controller share (the graph
 * exposes it as its zapping component).
 */
class ZappingFacade
