package onboarding

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lanvonex.core.R
import com.lanvonex.easycast.CastManager
import com.lanvonex.easycast.EasyCastPreferences

/**
 * Tells the user once that the playing content can be cast: the first time content plays on the
 * phone while a cast device other than the phone is around. The shown flag is kept in the cast
 * preferences (resetOnboarding shows it again).
 */
class EasycastOnboardingPresenter(private val preferences: EasyCastPreferences, private val castManager: CastManager) {

    interface View {
        fun isAttached(): Boolean
        fun isCastingLocally(): Boolean
    }

    private var view: View? = null
    private var fragmentManager: FragmentManager? = null

    fun attachView(view: View?) { this.view = view }

    fun setFragmentManager(fragmentManager: FragmentManager?) { this.fragmentManager = fragmentManager }

    fun onContentPlaying() {
        val view = view ?: return
        val fragmentManager = fragmentManager ?: return
        if (preferences.isOnboardingFullPlayback || !view.isAttached() || !view.isCastingLocally()) return
        if (castManager.getAvailableRoutes().isNullOrEmpty() || fragmentManager.isStateSaved) return
        preferences.isOnboardingFullPlayback = true
        OnboardingDialog().show(fragmentManager, TAG)
    }

    class OnboardingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.c6_cast_onboarding_title)
            .setMessage(R.string.c6_cast_onboarding_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    private companion object {
        const val TAG = "EasycastOnboarding"
    }
}
