/*
 * Checks that building an ImageLoader initialises Fresco, so that a layout holding a
 * SimpleDraweeView inflates with that view type.
 */
package imageloader

import android.view.LayoutInflater
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {

    @Test
    fun startsThePipelineSoDraweeViewsInflate() {
        val app = RuntimeEnvironment.getApplication()
        ImageLoader(ImageLoader.Builder(app).build())
        assertTrue(Fresco.hasBeenInitialized())
        // Inflated with no parent; the drawee view in this layout needs Fresco started first,
        // which the constructor call above does.
        val header = LayoutInflater.from(app).inflate(R.layout.drawer_header, null)
        assertTrue(header.findViewById<android.view.View>(R.id.header_image) is SimpleDraweeView)
    }
}
