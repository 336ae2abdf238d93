/*
 * Projection that counts rows under the alias count, which RecordingCursorMapper.readCount reads.
 */
package com.lanvonex.core.provider;

public class CountProjection {
    public static final String[] countColumns = new String[]{"count(*) AS count"};
}
