package channel;

import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ChannelLogoDimension;

/**
 * A channel as the screens and the player use it: wraps the backend's {@link Channel}.
 */
public class ChannelData {

    /** Size of the channel logos in lists and details. */
    public static final ChannelLogoDimension LOGO_DIMENSION = new ChannelLogoDimension(210, 120);

    private final Channel channel;

    public ChannelData(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getCid() {
        return channel.getCid();
    }

    /** The channel's numeric id, stable for list adapters. */
    public long getLongId() {
        return channel.getId();
    }

    /** The channel's index among the user's favourites; -1 when it is not a favourite. */
    public int getFavorite() {
        return channel.getFavorite();
    }

    /** Past programs of the channel can be watched (replay) when it allows recording. */
    public boolean isCatchupEnabled() {
        return channel.isRecordingAvailable();
    }

    /** A running program can be restarted from its beginning only where replay is possible. */
    public boolean isRestartSupported() {
        return isCatchupEnabled();
    }

    /** Recordings can be made on this channel. */
    public boolean isRecordingSupported() {
        return channel.isRecordingAvailable();
    }

    /** The channel belongs to the GT12 group, whose programs carry the GT12 label. */
    public boolean isGroup12Channel() {
        return channel.isGt12BV();
    }

    /** Builds the ChannelData of a channel read from the backend or the channel table. */
    public static class ChannelDataFactory {

        public ChannelData create(Channel channel) {
            return new ChannelData(channel);
        }
    }
}
