/*
 * Extension helpers for color lookup, hiding the keyboard, loading images into Fresco drawee views
 * and setting text from resources. The URL loader parses its string and hands off to the URI
 * loader, which picks a plain or a blurred request.
 */
package com.lanvonex.core.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder

// Context
fun Context.getColorCompat(@ColorRes colorRes: Int) =
    ResourcesCompat.getColor(resources, colorRes, theme)

// Activity
fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The flags value 0 requests no extra hide behaviour.
    inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

// SimpleDraweeView
fun SimpleDraweeView.setImageUri(imageUri: Uri?, postProcessArg: Int) {
    if (imageUri == null) {
        setImageURI("")
    } else if (postProcessArg == 0) {
        // A postProcessArg of 0 means no blur, so the URI loads directly.
        setImageURI(imageUri, context)
    } else {
        // Any nonzero postProcessArg goes to the blur postprocessor, which runs on the decoded
        // image.
        val request = ImageRequestBuilder.newBuilderWithSource(imageUri)
            .setPostprocessor(
                BlurPostProcessor(
                    postProcessArg, context,
                ),
            )
            .build()
        // Passing the current controller lets Fresco reuse it instead of allocating a new one.
        val pipelineController = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(controller)
            .build() as PipelineDraweeController

        setController(pipelineController)
    }
}

fun SimpleDraweeView.setImageUrl(imageUrl: String?, postProcessArg: Int) {
    // A null URL becomes a null URI, taking the null branch above.
    setImageUri(imageUrl?.let { Uri.parse(it) }, postProcessArg)
}

// TextView
fun TextView.setTextFromRes(@StringRes textRes: Int) {
    text = resources.getString(textRes)
}
