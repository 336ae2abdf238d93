package app.drawer;

import androidx.annotation.DrawableRes;

/**
 * Presenter of the navigation drawer: loads its header image into the attached DrawerView.
 */
public interface DrawerPresenter {
    void attachView(DrawerView view);

    void detachView();

    void loadHeaderImage(@DrawableRes int fallbackRes);
}
