/*
 * PlayerAction subclass holding a single read-only ChannelData value.
 */
package com.lanvonex.mobile.components.mediaplayer

import channel.ChannelData

internal class ChannelLoadedState(val channelData: ChannelData) : PlayerAction()
