package search.viewholder

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.R

/** The views of a search result row (program_list_item, vod_movie_list_item): picture, logo, title, subtitle, info, progress. */
abstract class ResultRowViewHolder(val view: View) {
    protected val image: SimpleDraweeView = view.findViewById(R.id.resultImage)
    protected val logo: SimpleDraweeView = view.findViewById(R.id.resultLogo)
    protected val title: TextView = view.findViewById(R.id.resultTitle)
    protected val subtitle: TextView = view.findViewById(R.id.resultSubtitle)
    protected val info: TextView = view.findViewById(R.id.resultInfo)
    private val progressBar: ProgressBar? = view.findViewById(R.id.resultProgress)

    /** Shows [text], or hides the view when there is none. */
    protected fun TextView.show(text: CharSequence?) {
        this.text = text
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** A fraction 0..1 fills the bar; null hides it. */
    protected fun showProgress(fraction: Float?) {
        progressBar?.visibility = if (fraction == null) View.GONE else View.VISIBLE
        progressBar?.progress = ((fraction ?: 0f) * 100).toInt()
    }
}
