package drawer;

import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.util.LogoUrlBuilder;

import app.drawer.DrawerPresenter;
import app.drawer.DrawerView;
import presenter.BasePresenter;

/**
 * Shows the brand logo of the session in the drawer header; without one (no session or no web hash)
 * the given drawable, as a res:// uri. The tenant config is taken for AppModule's signature; nothing here
 * depends on it.
 */
public class DrawerPresenterImpl extends BasePresenter<DrawerView> implements DrawerPresenter {
    private final LogoUrlBuilder logoUrlBuilder;
    private final UriBuilderProvider uriBuilderProvider;

    public DrawerPresenterImpl(LogoUrlBuilder logoUrlBuilder, UriBuilderProvider uriBuilderProvider,
                               DefaultTenantConfig tenantConfig) {
        this.logoUrlBuilder = logoUrlBuilder;
        this.uriBuilderProvider = uriBuilderProvider;
    }

    @Override
    public void loadHeaderImage(@DrawableRes int fallbackRes) {
        DrawerView view = getView();
        if (view == null) {
            return;
        }
        Uri logo = logoUrlBuilder.buildLogoUrl(LogoBackColor.WHITE, LogoUrlBuilder.MEDIUM);
        view.setHeaderImage(logo != null ? logo
                : uriBuilderProvider.builder().scheme("res").path(String.valueOf(fallbackRes)).build());
    }
}
