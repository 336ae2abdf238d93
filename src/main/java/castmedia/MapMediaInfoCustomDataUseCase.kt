package castmedia

import parsing.CustomDataParser

/**
 * Reads back the custom data that the app put into a cast MediaInfo. A MediaInfo without custom
 * data, or with data that does not parse, fails.
 */
class MapMediaInfoCustomDataUseCase(private val customDataParser: CustomDataParser) {

    fun execute(params: MapMediaInfoCustomDataParams): CustomDataResult {
        val json = params.mediaInfo.customData
            ?: return CustomDataResult.Failure(IllegalArgumentException("MediaInfo has no custom data"))
        return try {
            CustomDataResult.Success(customDataParser.parse(json))
        } catch (e: RuntimeException) {
            CustomDataResult.Failure(e)
        }
    }
}
