package ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.ScrollView

/** Small view helpers shared by view holders, the login screen and the player controls. */
object ViewUtils {

    /** Shows the view when [visible], otherwise removes it from layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Scrolls to the end once the pending layout pass has run. */
    @JvmStatic
    fun scrollToBottom(scrollView: ScrollView) {
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    /** The activity the view's context wraps; throws when the view lives outside an activity. */
    @JvmStatic
    fun getActivity(view: View): Activity {
        var context: Context = view.context
        while (context !is Activity) {
            context = (context as? ContextWrapper)?.baseContext ?: throw IllegalStateException("View is not in an activity")
        }
        return context
    }
}
