package viewholder;

import android.view.ViewGroup;

import com.lanvonex.mobile.components.channel.list.ChannelListAdapter;
import com.lanvonex.mobile.components.channel.list.ChannelViewHolder;

import di.modules.ScreenInjector;

/**
 * Makes the channel list's rows; each row is injected through the screen's injector.
 */
public class ChannelViewHolderFactory {
    private final ScreenInjector screenInjector;

    public ChannelViewHolderFactory(ScreenInjector screenInjector) {
        this.screenInjector = screenInjector;
    }

    public ChannelViewHolder create(ViewGroup parent, ChannelListAdapter.ProgramClickListener listener) {
        return new ChannelViewHolder(parent, screenInjector, listener);
    }
}
