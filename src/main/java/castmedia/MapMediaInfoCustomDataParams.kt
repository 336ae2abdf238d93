package castmedia

import com.google.android.gms.cast.MediaInfo

/** The cast MediaInfo whose custom data is read back. */
class MapMediaInfoCustomDataParams(val mediaInfo: MediaInfo)
