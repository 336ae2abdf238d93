/*
 * Builds a DetailFragment whose arguments hold the show id, channel cid and type under fixed keys.
 * DetailsActivity passes type 1 and DetailsPresenter passes type 0, and no value is checked here.
 */
package com.lanvonex.mobile.components.detail

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment

@StabilityInferred(parameters = 1)
class DetailsFragmentFactory {
    fun createFragment(
        cid: String,
        showId: Long,
        type: Int,
    ): Fragment {
        val fragment: Fragment = DetailFragment()
        val args = Bundle()
        args.putLong("details_bundle_show_id", showId)
        args.putString("details_bundle_channel_cid", cid)
        args.putInt("details_bundle_type", type)
        fragment.arguments = args
        return fragment
    }
}
