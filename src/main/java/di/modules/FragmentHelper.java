/*
 * Wraps one Fragment and exposes what the provider classes in this package need from it: its host,
 * its fragment and child fragment managers, its loader manager, and three show search
 * repositories. Each getter reads through to the fragment on every call, so results follow the
 * fragment's current lifecycle state. The provider classes call these package-private methods and
 * null-check what they return.
 */
package di.modules;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.search.results.shows.ShowSearchRepository;
import com.lanvonex.core.search.results.shows.ShowSearchResultFactory;
import com.lanvonex.core.service.retrofit.SessionService;

import channel.ChannelDataSource;

import base.FragmentHost;

import session.ZSessionManager;

public class FragmentHelper {
    private Fragment fragment;

    public FragmentHelper(Fragment fragment){
        this.fragment = fragment;
    }

    /**
     * Casts the wrapped fragment, so a fragment that does not implement FragmentHost throws
     * ClassCastException when this is called.
     */
    FragmentHost getHost() {
        return ((FragmentHost) fragment);
    }

    FragmentManager getChildFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    FragmentManager getFragmentManager() {
        // Returns null when the fragment is not associated with a manager, such as before it is
        // added. FragmentManagerProvider then fails its null check.
        return fragment.getFragmentManager();
    }

    /**
     * The three provideShowsSearch methods each build a new ShowSearchRepository per call. Their
     * arguments are identical except for the literal passed fifth, which is "e" here.
     */
    ShowSearchRepository provideShowsSearchE(ZSessionManager sessionManager, SessionService sessionService, ChannelDataSource channelDataSource, RecordingDataSource recordingDataSource, ShowSearchResultFactory showSearchResultFactory, ProgressRepository progressRepository) {
        return new ShowSearchRepository(sessionManager, sessionService, channelDataSource, recordingDataSource, "e", showSearchResultFactory, progressRepository);
    }

    LoaderManager getLoaderManager() {
        return fragment.getLoaderManager();
    }

    ShowSearchRepository provideShowsSearchL(ZSessionManager sessionManager, SessionService sessionService, ChannelDataSource channelDataSource, RecordingDataSource recordingDataSource, ShowSearchResultFactory showSearchResultFactory, ProgressRepository progressRepository) {
        // Same as provideShowsSearchE, but the fifth argument is "l".
        return new ShowSearchRepository(sessionManager, sessionService, channelDataSource, recordingDataSource, "l", showSearchResultFactory, progressRepository);
    }

    ShowSearchRepository provideShowsSearchG(ZSessionManager sessionManager, SessionService sessionService, ChannelDataSource channelDataSource, RecordingDataSource recordingDataSource, ShowSearchResultFactory showSearchResultFactory, ProgressRepository progressRepository) {
        // Only the fifth argument, "g", differs from the other two methods.
        return new ShowSearchRepository(sessionManager, sessionService, channelDataSource, recordingDataSource, "g", showSearchResultFactory, progressRepository);
    }
}
