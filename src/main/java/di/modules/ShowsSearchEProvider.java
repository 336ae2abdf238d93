/*
 * Supplies a ShowSearchRepository by forwarding six dependencies to
 * FragmentHelper.provideShowsSearchE, which builds a new repository with the literal "e" as its
 * fifth argument. Dagger's checkNotNullFromProvides turns a null result into a
 * NullPointerException. The G and L providers differ only in which FragmentHelper method they
 * call.
 */
package di.modules;

import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.search.results.shows.ShowSearchRepository;
import com.lanvonex.core.search.results.shows.ShowSearchResultFactory;
import com.lanvonex.core.service.retrofit.SessionService;

import channel.ChannelDataSource;

import session.ZSessionManager;

public final class ShowsSearchEProvider {
    public static ShowSearchRepository provide(FragmentHelper fragmentHelper, ZSessionManager sessionManager, SessionService sessionService, ChannelDataSource channelDataSource, RecordingDataSource recordingDataSource, ShowSearchResultFactory showSearchResultFactory, ProgressRepository progressRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(fragmentHelper.provideShowsSearchE(sessionManager, sessionService, channelDataSource, recordingDataSource, showSearchResultFactory, progressRepository));
    }
}
