package com.lanvonex.core;

/**
 * Holds the state of the channel session in memory: the channel and program being watched, the
 * last playback position and the session credentials, which are dropped when the session resets.
 */
public class ChannelSessionCache {

    private String channelId;
    private boolean live = true;
    private String programId;
    private long lastPosition;
    private boolean invalidated;
    private String sessionKey;
    private String sessionToken;

    public synchronized void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public synchronized void setLive(boolean live) {
        this.live = live;
    }

    public synchronized void setProgramId(String programId) {
        this.programId = programId;
    }

    public synchronized void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public synchronized void setInvalidated(boolean invalidated) {
        this.invalidated = invalidated;
    }

    public synchronized void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public synchronized void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
