package programs

import com.lanvonex.core.model.ProgramBaseInfo

/**
 * A program together with the channel (cid) it airs on; the program's own cid may be missing, as
 * with recordings, so the channel's is kept beside it.
 */
class ProgramWithChannel(val cid: String?, val program: ProgramBaseInfo) {
    companion object {
        @JvmStatic
        fun create(cid: String?, program: ProgramBaseInfo) = ProgramWithChannel(cid, program)
    }
}
