package pinstate

import android.view.View
import com.lanvonex.core.player.PlayerStateStopped
import com.lanvonex.core.player.PlayingState
import com.lanvonex.mobile.views.YouthPinProtectionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The youth PIN gate: asked for while playing until a PIN is entered, which goes to the host; a stop re-arms it. */
@RunWith(RobolectricTestRunner::class)
class YouthPinPresenterTest {

    @Test
    fun asksWhilePlayingUntilEnteredAndRearmsAfterStop() {
        val view = YouthPinProtectionView(RuntimeEnvironment.getApplication(), null)
        val presenter = YouthPinPresenter()
        view.setYouthPinPresenter(presenter)
        val entered = mutableListOf<String>()
        presenter.setListener { entered.add(it) }

        presenter.onStop()
        assertEquals(View.GONE, view.visibility)
        presenter.onPlayerState(PlayingState(null, 1))
        assertEquals(View.VISIBLE, view.visibility)
        presenter.onPinEntered("1234")
        assertEquals(listOf("1234"), entered)
        assertTrue(presenter.isPinVerified)
        assertEquals(View.GONE, view.visibility)

        presenter.onPlayerState(PlayerStateStopped)
        assertFalse(presenter.isPinVerified)
        presenter.onPlayerState(PlayingState(null, 1))
        assertEquals(View.VISIBLE, view.visibility)
    }
}
