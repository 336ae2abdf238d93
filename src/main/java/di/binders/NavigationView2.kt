package di.binders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.lanvonex.core.CoreApplication
import com.lanvonex.core.R
import com.lanvonex.core.component.hub.HubPageData
import com.lanvonex.core.util.RxUtil
import hubview.HubViewType
import io.reactivex.rxjava3.disposables.Disposable
import scheduling.AppSchedulers

/**
 * The sub navigation of a hub page: one tab per sub page, loaded from zapi when the hub selects a
 * sub navigation, and a grid/list toggle. The parent fragment implements Listener.
 */
class NavigationView2 : Fragment() {
    private var tabs: TabLayout? = null
    private var pages: List<HubPageData> = emptyList()
    private var subNavigationId: String? = null
    private var hubViewType = HubViewType.GRID
    private var loading: Disposable? = null

    private val listener: Listener?
        get() = parentFragment as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_hub_navigation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabs = view.findViewById<TabLayout>(R.id.navigationTabs).apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    pages.getOrNull(tab.position)?.let { listener?.onHubPageSelected(it) }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        // the toggle starts from the stored type (the hub's content shows it)
        hubViewType = (requireContext().applicationContext as CoreApplication).applicationComponent.getAppPrefs()?.selectedHubViewType ?: HubViewType.GRID
        view.findViewById<View>(R.id.hubViewTypeToggle).setOnClickListener {
            hubViewType = if (hubViewType == HubViewType.GRID) HubViewType.LIST else HubViewType.GRID
            listener?.onHubViewTypeSelected(hubViewType)
        }
        showPages()
    }

    override fun onDestroyView() {
        tabs = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        loading?.dispose()
        super.onDestroy()
    }

    /** Shows the pages of the given sub navigation. */
    fun select(subNavigationId: String) {
        // A tab's page with the same sub navigation keeps the tabs (and the selected one).
        if (subNavigationId == this.subNavigationId && pages.isNotEmpty()) return
        this.subNavigationId = subNavigationId
        refresh()
    }

    /** No sub navigation: no tabs. */
    fun reset() {
        loading?.dispose()
        subNavigationId = null
        pages = emptyList()
        showPages()
    }

    /** Loads the selected sub navigation's pages again. */
    fun refresh() {
        val id = subNavigationId ?: return
        val zapiService = (requireContext().applicationContext as CoreApplication).applicationComponent.getStatusService()
        loading?.dispose()
        loading = RxUtil.subscribeOnSuccess(
            zapiService.getSubNavigation(id).subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.ui()),
        ) { response ->
            pages = response.pages.orEmpty().mapNotNull { it as? JsonObject }.mapNotNull { page ->
                page.get("public_id")?.asString?.let { HubPageData(it, page.get("title")?.asString) }
            }
            showPages()
        }
    }

    private fun showPages() {
        val tabLayout = tabs ?: return
        tabLayout.removeAllTabs()
        pages.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.title), false) }
    }

    /** The hub screen around the navigation. */
    interface Listener {
        fun onHubPageSelected(hubPage: HubPageData)

        fun onHubViewTypeSelected(type: HubViewType)
    }

    companion object {
        @JvmField
        val TAG: String = NavigationView2::class.java.simpleName

        @JvmStatic
        fun newInstance(): NavigationView2 = NavigationView2()
    }
}
