package app.collection.action

import com.lanvonex.core.component.recording.RecordingButtonState

/** Opens the recording choices of a teaser whose recording badge is stacked. */
data class ContentAction(val buttonState: RecordingButtonState) : Action()
