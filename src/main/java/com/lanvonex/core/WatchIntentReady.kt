package com.lanvonex.core

import com.lanvonex.core.model.watchintent.WatchIntentParams

/** Nothing plays, but [params] say what to watch again (a watch intent is built from them). */
class WatchIntentReady(val params: WatchIntentParams) : BaseConfig()
