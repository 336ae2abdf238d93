/*
 * Receives a changed media format together with its stream type.
 */
package com.lanvonex.core.player

import androidx.media3.common.Format
import com.lanvonex.core.model.StreamType

interface PlayerFormatListener {
    fun onFormatChanged(type: StreamType, format: Format)
}
