/*
 * Shows a bottom sheet of recording actions, one button per action item, and hands the user's
 * choice back to a caller through a listener. The action list and list position arrive as fragment
 * arguments from newInstance, while the program or episode data arrives through showBottomSheet
 * before the dialog is shown. When the dialog is built, the injected presenter is attached with
 * this fragment as its view and is given the items and data. Button clicks go to the presenter,
 * and the presenter-facing callbacks here forward to the listener and then dismiss. Dismissal
 * detaches the presenter and drops the listener.
 */
package app.recording.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.bottomsheet.BottomSheetPresenter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvonex.core.BaseActivity
import com.lanvonex.core.ResourceIds
import com.lanvonex.core.ViewIds
import com.lanvonex.core.component.recording.RecordingButtonState.RecordingAction as BottomSheetActionItem
import com.lanvonex.core.model.BottomSheetData
import com.lanvonex.core.model.EpisodeBottomSheetData
import com.lanvonex.core.model.ProgramBottomSheetData
import com.lanvonex.mobile.components.bottomsheet.BottomSheetActionView
import java.io.Serializable
import javax.inject.Inject

/**
 * Users can interact with actions relating to a specific recorded program. This bottom sheet is displayed upon user
 * interaction.
 */
class RecordingBottomSheetFragment : BottomSheetDialogFragment(), RecordingBottomSheetView {
    /**
     * Receives the chosen action; it is cleared on dismiss, so it must be set again before each
     * showing.
     */
    private var listener: RecordingBottomSheetListener? = null
    private var actionItems: List<BottomSheetActionItem> = emptyList()
    /**
     * List position sent to the presenter with every click; it stays -1 when no position was
     * supplied.
     */
    private var selectedPosition = -1
    /**
     * Set only by showBottomSheet; it is not written to the saved state bundle.
     */
    private var bottomSheetData: BottomSheetData? = null
    /**
     * Kept so the show and hide methods can look up views; each of them does nothing while this is
     * null.
     */
    private var dialog: Dialog? = null

    /**
     * Injected in onAttach, so it is ready before setupDialog attaches it.
     */
    @Inject
    lateinit var bottomSheetPresenter: BottomSheetPresenter

    /**
     * The hosting activity must be a BaseActivity; any other activity makes the cast throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as BaseActivity).activityComponent.injectDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this view.
        if (savedInstanceState != null && savedInstanceState.containsKey(RECORDING_BOTTOM_SHEET_LIST)) {
            actionItems = savedInstanceState.getSerializable(RECORDING_BOTTOM_SHEET_LIST) as List<BottomSheetActionItem>
        }

        // Arguments set in newInstance
        val arguments = arguments
        // Arguments are read after the saved state, so when both hold a list, the argument list is
        // the one kept.
        if (arguments != null) {
            actionItems = arguments.getSerializable(RECORDING_BOTTOM_SHEET_LIST) as List<BottomSheetActionItem>
            // Falls back to -1 if the position key is missing.
            selectedPosition = arguments.getInt(HUB_ADAPTER_ITEM_POSITION, -1)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with attachView in setupDialog.
        bottomSheetPresenter.detachView()
        listener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The cast requires the list passed to newInstance to be serializable at runtime.
        outState.putSerializable(RECORDING_BOTTOM_SHEET_LIST, actionItems as Serializable)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        this.dialog = dialog
        val contentView = View.inflate(context, ResourceIds.recordingBottomSheetLayout, null)
        this.dialog?.setContentView(contentView)
        // Attached before populateActions so the presenter already has its view when the item and
        // data setters run.
        bottomSheetPresenter.attachView(this)
        // The content view's parent is the sheet container inside the dialog's CoordinatorLayout,
        // and its layout params carry the bottom sheet behavior.
        val parent = contentView.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val bottomSheetBehavior = params.behavior as BottomSheetBehavior<*>?
        if (bottomSheetBehavior != null) {
            // Opens the sheet fully instead of at its collapsed peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        populateActions(this.dialog)
    }

    /**
     * Adds action buttons to the current bottom sheet
     *
     * @param dialog dialog that holds the action buttons
     */
    private fun populateActions(dialog: Dialog?) {
        if (dialog == null) return
        // Clearing first keeps buttons from piling up if the actions are populated again.
        dialog.findViewById<LinearLayout>(ViewIds.bottomSheetActionContainer).removeAllViews()

        bottomSheetPresenter.setActionItems(actionItems)
        bottomSheetPresenter.setBottomSheetData(bottomSheetData)
        for (item in actionItems) {
            val actionItemView = BottomSheetActionView(dialog.context).apply {
                setBottomSheetActionItem(item)
                setOnClickListener {
                    // Every button reports the same shared data and position together with its own
                    // item.
                    bottomSheetPresenter.onActionSelected(bottomSheetData, item, selectedPosition)
                }
            }
            dialog.findViewById<LinearLayout>(ViewIds.bottomSheetActionContainer).addView(actionItemView)
        }
        // The teaser text is the only other click target; it asks the presenter to bind teaser
        // information for the current data.
        dialog.findViewById<TextView>(ViewIds.bottomSheetTeaserInfo).setOnClickListener {
            bottomSheetPresenter.bindTeaserInfo(bottomSheetData)
        }
    }

    override fun showLoading() {
        val bottomSheetActionProgressBar = dialog?.findViewById<View>(ViewIds.bottomSheetProgress)
        bottomSheetActionProgressBar?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        val bottomSheetActionProgressBar = dialog?.findViewById<View>(ViewIds.bottomSheetProgress)
        bottomSheetActionProgressBar?.visibility = View.GONE
    }

    override fun showChannelLogo(channelLogoString: String) {
        val channelLogo = dialog?.findViewById<SimpleDraweeView>(ViewIds.bottomSheetChannelLogo)
        channelLogo?.visibility = View.VISIBLE
        channelLogo?.setImageURI(channelLogoString)
    }

    override fun hideChannelLogo() {
        // INVISIBLE rather than GONE keeps the logo's space so the header does not shift, unlike
        // the other hide methods.
        dialog?.findViewById<SimpleDraweeView>(ViewIds.bottomSheetChannelLogo)?.visibility = View.INVISIBLE
    }

    override fun showEpisodeTitle(episodeTitle: String) {
        val episodeTitleView = dialog?.findViewById<TextView>(ViewIds.bottomSheetEpisodeTitle)
        episodeTitleView?.text = episodeTitle
        episodeTitleView?.visibility = View.VISIBLE
    }

    override fun hideEpisodeTitle() {
        dialog?.findViewById<TextView>(ViewIds.bottomSheetEpisodeTitle)?.visibility = View.GONE
    }

    override fun showSubtitle(title: String) {
        val subtitle = dialog?.findViewById<TextView>(ViewIds.bottomSheetTitle)
        subtitle?.text = title
        subtitle?.visibility = View.VISIBLE
    }

    override fun hideSubtitle() {
        dialog?.findViewById<TextView>(ViewIds.bottomSheetTitle)?.visibility = View.GONE
    }

    override fun onProgramActionClicked(programBottomSheetData: ProgramBottomSheetData, bottomSheetActionItem: BottomSheetActionItem, position: Int) {
        listener?.onProgramAction(bottomSheetActionItem, programBottomSheetData, position)
        // Each action callback notifies the listener first and then dismisses; onDismiss then
        // detaches the presenter and clears the listener.
        dismiss()
    }

    override fun onEpisodeActionClicked(episodeBottomSheetData: EpisodeBottomSheetData, bottomSheetActionItem: BottomSheetActionItem) {
        listener?.onEpisodeAction(bottomSheetActionItem, episodeBottomSheetData)
        dismiss()
    }

    override fun onStartRecording(programId: Long, cid: String) {
        listener?.startRecording(programId, cid)
        dismiss()
    }

    fun setListener(listener: RecordingBottomSheetListener?) {
        this.listener = listener
    }

    fun showBottomSheet(fragmentManager: FragmentManager, bottomSheetData: BottomSheetData?) {
        // Stored before show so setupDialog, which runs later when the dialog is created, can pass
        // it to the presenter.
        this.bottomSheetData = bottomSheetData
        show(fragmentManager, TAG)
    }

    /**
     * The state of a shown bottom sheet dialog; the graph hands out a new one on each request.
     */
    class DialogState

    companion object {
        private val TAG = RecordingBottomSheetFragment::class.java.simpleName
        private const val RECORDING_BOTTOM_SHEET_LIST = "recordingBottomSheetVariantList"
        private const val HUB_ADAPTER_ITEM_POSITION = "hubAdapterItemPosition"

        /**
         * Returns the same tag that showBottomSheet uses, so callers can find a shown instance in
         * the FragmentManager.
         */
        fun getFragmentTag(): String {
            return TAG
        }

        /**
         * Creates a new bottom sheet instance for a program.
         *
         * @param bottomSheetActionItemList list of action items which will be available in the bottom sheet
         * @param position list position the element holding the program resides in
         * @return The resulting new [RecordingBottomSheetFragment]
         */
        fun newInstance(bottomSheetActionItemList: List<BottomSheetActionItem>, position: Int = -1): RecordingBottomSheetFragment {
            val bottomSheetVariant = RecordingBottomSheetFragment()
            val args = Bundle()
            args.putSerializable(RECORDING_BOTTOM_SHEET_LIST, bottomSheetActionItemList as Serializable)
            // The default of -1 becomes selectedPosition in onCreate when no list position
            // applies.
            args.putInt(HUB_ADAPTER_ITEM_POSITION, position)
            bottomSheetVariant.arguments = args
            return bottomSheetVariant
        }
    }
}
