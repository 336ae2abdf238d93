package action

import app.collection.action.Action
import com.lanvonex.core.model.VodMovie

/** Opens the details of a VOD movie (playing it is PlayVodMovie). */
data class OpenVodMovie(val vodMovie: VodMovie) : Action()
