/*
 * Supplies the two pages of the channels pager. Position 0 is a list fragment and any other
 * position is a grid fragment. Each is created on first request, given the host and then reused.
 * Page titles are the all-channels and favorites strings, upper-cased with the DateFormatter's
 * locale.
 */
package com.lanvonex.mobile.components.channel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.DateFormatter;
import app.ui.ResourceStrings;

import com.lanvonex.core.StringIds;
import com.lanvonex.mobile.components.channel.list.ChannelGridFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListView;

class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private final ResourceStrings resourceStrings;
    private final DateFormatter dateFormatter;
    private ChannelListFragment listFragment;
    private ChannelGridFragment gridFragment;
    private ChannelListView.Host host;

    ChannelPagerAdapter(final ResourceStrings resourceStrings, final FragmentManager fm, final DateFormatter dateFormatter, final ChannelListView.Host host) {
        super(fm);
        this.resourceStrings = resourceStrings;
        this.dateFormatter = dateFormatter;
        this.host = host;
    }

    @Override
    public int getCount() {
        // ChannelFragment treats index 1 as the favorites page, so this count and that index must
        // agree.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // Caching the instance means getItem returns the same fragment that
            // ChannelFragment.filter and currentChannelList cast and call.
            if (listFragment == null) {

                listFragment = ChannelListFragment.newInstance();
                listFragment.setHost(host);
            }
            return listFragment;

        } else {
            if (gridFragment == null) {
                gridFragment = ChannelGridFragment.newInstance();
                gridFragment.setHost(host);
            }

            return gridFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return resourceStrings.getString(StringIds.allChannels).toUpperCase(dateFormatter.getLocale());
        } else {
            return resourceStrings.getString(StringIds.favorites).toUpperCase(dateFormatter.getLocale());
        }
    }
}
