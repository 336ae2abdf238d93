package action

import app.collection.action.Action
import app.collection.action.CancelRecording
import app.collection.action.RecordProgram

/** Recording or cancelling changes what the hub's teasers show, so the hub is reloaded after it. */
fun shouldRefresh(action: Action): Boolean = action is RecordProgram || action is CancelRecording
