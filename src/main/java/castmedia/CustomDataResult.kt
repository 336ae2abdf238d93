package castmedia

import customdata.MediaInfoCustomData

/** Reading a MediaInfo's custom data either gives the data or fails with the cause. */
sealed class CustomDataResult {
    class Success(val customData: MediaInfoCustomData) : CustomDataResult()
    class Failure(val cause: Throwable) : CustomDataResult()
}
