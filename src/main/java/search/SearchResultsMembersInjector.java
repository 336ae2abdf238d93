package search;

import android.content.pm.PackageManager;

import app.ui.DialogHelper;
import com.lanvonex.core.dagger.application.AppComponent;
import com.lanvonex.core.search.SearchPresenterFactory;

/**
 * Fills SearchResultsFragment's fields (ScreenInjector.injectDetailScreen) from the application component, the
 * activity's dialog helper and package manager. Staged (f3): it compiles with the knot (SearchResultsFragment).
 */
public final class SearchResultsMembersInjector {
  private SearchResultsMembersInjector() {
  }

  public static void injectMembers(SearchResultsFragment instance, AppComponent app, DialogHelper dialogHelper,
      PackageManager packageManager) {
    instance.searchPresenter = SearchPresenterFactory.create(app, packageManager);
    instance.dataStore = app.getDownloadCache();
    instance.variant = app.getVariant();
    instance.alertDialogProvider = dialogHelper;
    instance.searchResultsListAdapter = new SearchResultsListAdapter();
    instance.eventTracker = app.getDataComponent();
  }
}
