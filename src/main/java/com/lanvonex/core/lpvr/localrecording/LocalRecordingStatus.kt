/*
 * Lists the statuses a local recording's download can resolve to.
 */
package com.lanvonex.core.lpvr.localrecording

enum class LocalRecordingStatus {
    Completed,
    CompletedPartially,
    Failed,
    FailedPartially,
    Downloading,
    Unknown
}
