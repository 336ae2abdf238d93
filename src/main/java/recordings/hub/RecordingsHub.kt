package recordings.hub

/** The recordings lists (recordings hub, series page) and what they report to their screen. */
interface RecordingsHub {
    interface HubListener {
        /** The selection of recordings changed; [selectedRecordingProvider] tells which are selected. */
        fun onRecordingProviderSelected(selectedRecordingProvider: RecordingSelectionProvider)
        fun onRecordingAction(action: HubEvent.HubActions)
        fun onRefreshAction()
    }
}
