package imageloader

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType

/**
 * Starts the image pipeline (Fresco) that the app's drawee views load their images through; a
 * pipeline already started is kept.
 */
class ImageLoader(config: Config) {

    init {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(config.context, config.pipelineConfig)
        }
    }

    class Config(val context: Context, val pipelineConfig: ImagePipelineConfig)

    /**
     * Builds the [Config] from the application context; large images are downsampled to the view size. Image
     * bytes are pooled in Java buffers (fresco memory-type-java), which need no native library.
     */
    class Builder(context: Context) {
        private val context = context.applicationContext ?: context

        fun build(): Config = Config(context, ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build())
    }
}
