/*
 * An Action to play a VOD movie, with optional status and SVOD term and a sensitivity flag.
 */
package app.collection.action

import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus

data class PlayVodMovie(val vodMovie: VodMovie, val vodStatus: VodStatus?, val svodTerm: Term?, val isContentSensitive: Boolean) : Action()
