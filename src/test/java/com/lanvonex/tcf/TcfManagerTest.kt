/*
 * Checks the consent banner flow when a TC string is already stored. The manager is built over the
 * application's preferences, and the banner is shown on a bare activity. The test then runs the
 * main looper and counts how often the listener reports the end of the flow.
 */
package com.lanvonex.tcf

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class TcfManagerTest {
    @Test
    fun bannerFlowStoresTheConsentStringAndEndsOnce() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The final assertion expects consentString to give back exactly this pre-stored value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IABTCF_TCString", "CP-tc").apply()
        val manager = TcfManager.create(context, TcfConfig(false, "domain", "de"), context.getSharedPreferences("app", 0))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        var finished = 0

        manager.showBanner(activity, object : TcfListener {
            override fun onConsentFlowFinished() { finished++ }
        })
        // The flow's callbacks go through the main looper, so they run only once it is idled,
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one call: the flow must report its end once, not once per step.
        assertEquals(1, finished)
        assertEquals("CP-tc", manager.consentString())
    }
}
