/*
 * Feeds a RecyclerView pager with one page per stream of a StreamDataSource, spread over a fixed
 * large page count so that swiping wraps around. A full bind shows the channel or program title,
 * the subtitle and the artwork. Partial binds get typed payloads, each updating one part of the
 * page; a ProgramBaseInfo payload also takes a recording presenter from the provider. The setters
 * store the owner, listeners and callback that pages read when bound or tapped. setDataSource
 * swaps the source without notifying the view.
 */
package com.lanvonex.mobile.views.fullcastcontroller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.contextwrap.PlayPauseIcons
import channel.ChannelData
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.R
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.component.player.StreamInfoViewState
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.util.ImageUrlFactory
import com.lanvonex.core.views.OverlayState
import com.lanvonex.core.views.RecordingState
import com.lanvonex.core.views.VideoState
import com.lanvonex.mobile.components.mediaplayer.Pause
import com.lanvonex.mobile.components.mediaplayer.PlayerAction
import com.lanvonex.mobile.components.mediaplayer.SubtitlesAction
import com.lanvonex.mobile.views.zapping.ProgramBaseInfoMapper
import javax.inject.Provider
import pin.input.PinInputPresenter
import recording.MobileRecordingPresenter
import snackbar.ActivityPresenter
import stream.StreamDataSource

/**
 * The pages of the full cast controller, one per stream of the data source, repeated around
 * [getPositionOffset] so the pager swipes on endlessly both ways (a raw position modulo the count
 * is the stream). Live updates reach the selected page as payloads: its program, header, controls,
 * recording, video, overlay and PIN state, and the action listener.
 */
class StreamAdapter(
    private var dataSource: StreamDataSource,
    @ColorInt private val itemColor: Int,
    private val programBaseInfoMapper: ProgramBaseInfoMapper,
    private val subtitle: CharSequence,
    private val recordingPresenterProvider: Provider<MobileRecordingPresenter>,
    private val imageUrlFactory: ImageUrlFactory,
    private val snackBarProvider: ActivityPresenter,
) : RecyclerView.Adapter<StreamAdapter.StreamViewHolder>() {
    /**
     * Null until setOwner runs; once set, each recording presenter made in bindProgram is bound to
     * it.
     */
    private var owner: FullCastControllerDialog? = null
    /**
     * The fallback action target for pages that have not received an ActionPayload.
     */
    private var actionListener: ((PlayerAction) -> Unit)? = null
    /**
     * Read in bindStream, so a new listener reaches a page only at its next full bind.
     */
    private var touchListener: View.OnTouchListener? = null
    /**
     * Run by every page's close view; nothing happens while it is unset.
     */
    private var dismissCallback: (() -> Unit)? = null

    /** The listener the selected page sends its actions to (unwrapped: without the dialog's IdleState handling). */
    class ActionPayload(val listener: ((PlayerAction) -> Unit)?)

    /** The dialog whose recording messages the pages' recording presenters report to. */
    fun setOwner(owner: FullCastControllerDialog) {
        this.owner = owner
    }

    fun setActionListener(listener: ((PlayerAction) -> Unit)?) {
        actionListener = listener
    }

    fun setTouchListener(listener: View.OnTouchListener?) {
        touchListener = listener
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    fun setDataSource(dataSource: StreamDataSource) {
        this.dataSource = dataSource
    }

    /** The middle of the pages, a whole number of turns, so offset + index is the page of stream index. */
    fun getPositionOffset(): Int = dataSource.count().let { if (it == 0) 0 else PAGES / 2 - PAGES / 2 % it }

    /**
     * An empty source gives no pages; otherwise there are always PAGES pages, whatever the stream
     * count. For 3 streams, getPositionOffset gives 50000 - 50000 % 3 = 49998, a multiple of 3, so
     * page 49998 + 2 shows stream 2.
     */
    override fun getItemCount(): Int = if (dataSource.count() == 0) 0 else PAGES

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamViewHolder =
        StreamViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.e2_cast_stream_item, parent, false))

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int) {
        // This can't divide by zero because getItemCount reports no pages for an empty source. For
        // example, page 50001 of 3 streams binds stream 0.
        val index = position % dataSource.count()
        holder.bindStream(dataSource.getChannelDataAt(index), dataSource.getStreamAt(index)?.program)
    }

    override fun onBindViewHolder(holder: StreamViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Otherwise each payload updates only its own
        // part, so the page keeps its recording presenter and action listener.
        if (payloads.isEmpty()) onBindViewHolder(holder, position) else payloads.forEach(holder::bindPayload)
    }

    /**
     * Releases the page's recording presenter, so a reused holder doesn't carry one for another
     * program.
     */
    override fun onViewRecycled(holder: StreamViewHolder) = holder.unbindRecording()

    inner class StreamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: SimpleDraweeView = view.findViewById(R.id.e2_castItemImage)
        private val overlay: View = view.findViewById(R.id.e2_castItemOverlay)
        private val title: TextView = view.findViewById(R.id.e2_castItemTitle)
        private val subtitleView: TextView = view.findViewById(R.id.e2_castItemSubtitle)
        private val progress: ProgressBar = view.findViewById(R.id.e2_castItemProgress)
        private val playPause: TextView = view.findViewById(R.id.e2_castItemPlayPause)
        private val record: TextView = view.findViewById(R.id.e2_castItemRecord)
        private val tracks: TextView = view.findViewById(R.id.e2_castItemTracks)
        private val pin: EditText = view.findViewById(R.id.e2_castItemPin)
        private var recordingPresenter: MobileRecordingPresenter? = null
        private var listener: ((PlayerAction) -> Unit)? = null
        private var paused = false

        init {
            view.setBackgroundColor(itemColor)
            // The callback is read at tap time, so a later setDismissCallback also applies to
            // pages that already exist.
            view.findViewById<View>(R.id.e2_castItemClose).setOnClickListener { dismissCallback?.invoke() }
            // the player view's play/pause action (Pause; it toggles what the cast device plays)
            playPause.setOnClickListener { (listener ?: actionListener)?.invoke(Pause) }
            // the player view's track choice (SubtitlesAction; it lists the tracks of what the cast device plays)
            tracks.setOnClickListener { (listener ?: actionListener)?.invoke(SubtitlesAction) }
            // A snackbar says there is nothing to record when no presenter is bound or when the
            // call yields null. No presenter is bound before a ProgramBaseInfo payload arrives or
            // after unbindRecording.
            record.setOnClickListener {
                recordingPresenter?.recordCurrentShow(null)
                    ?: snackBarProvider.showSnackbar(itemView, R.string.e2_cast_nothing_to_record)
            }
        }

        fun bindStream(channel: ChannelData?, program: ProgramBaseInfo?) {
            itemView.setOnTouchListener(touchListener)
            // A full bind drops any recording presenter, since the page may now show a different
            // stream.
            unbindRecording()
            // The program's title wins over the channel's; with neither, the title is cleared.
            title.text = program?.title ?: channel?.channel?.title
            subtitleView.text = program?.let(programBaseInfoMapper::subtitle) ?: subtitle
            image.setImageURI(program?.let { imageUrlFactory.buildImageUrl(it.imageToken) })
        }

        /** The selected page learns its program: texts, artwork and a recording presenter for it. */
        private fun bindProgram(program: ProgramBaseInfo) {
            // Reuses the full bind with no channel, which also unbinds the previous presenter; a
            // program without a title then leaves the title empty.
            bindStream(null, program)
            // Each program payload asks the provider for a presenter and keeps it until
            // unbindRecording.
            val presenter = recordingPresenterProvider.get()
            // The presenter is bound to the dialog only after setOwner has run.
            owner?.let(presenter::bind)
            presenter.setShow(program)
            recordingPresenter = presenter
        }

        fun unbindRecording() {
            recordingPresenter?.unbind()
            recordingPresenter = null
        }

        fun bindPayload(payload: Any) {
            when (payload) {
                is ProgramBaseInfo -> bindProgram(payload)
                is StreamInfoViewState -> {
                    // A null title keeps the current one, while a null subtitle falls back to the
                    // constructor's subtitle.
                    payload.title?.let { title.text = it }
                    subtitleView.text = payload.subtitle ?: subtitle
                }
                is PlayerControlsViewState -> {
                    paused = payload.paused
                    // The button shows the action a tap would take: play while paused, pause while
                    // playing.
                    playPause.setText(if (paused) PlayPauseIcons.playIcon else PlayPauseIcons.pauseIcon)
                    progress.isIndeterminate = payload.loading
                }
                is RecordingState -> {
                    record.setText(payload.icon)
                    record.isActivated = payload.recording
                }
                is VideoState -> progress.progress = payload.percent
                is OverlayState -> overlay.visibility = if (payload.remoteOverlayVisible) View.VISIBLE else View.GONE
                is PinInputPresenter -> pin.visibility = if (payload.isActive()) View.VISIBLE else View.GONE
                is ActionPayload -> listener = payload.listener
            }
        }
    }

    private companion object {
        /**
         * The pager starts at half of this, leaving about 50000 pages of swiping in each
         * direction.
         */
        const val PAGES = 100_000
    }
}
