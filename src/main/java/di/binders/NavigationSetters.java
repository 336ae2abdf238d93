/*
 * Static setters that write the subnavigation, submenu and footer fields of a NavigationView2
 * directly, so those fields must stay visible to this package. Nothing is null-checked or
 * returned.
 */
package di.binders;

import com.lanvonex.core.component.hub.subnavigation.SubnavigationView;
import com.lanvonex.core.component.hub.submenu.SubmenuView;

import footer.FooterView;

public final class NavigationSetters {
    public static void setSubnavigation(final NavigationView2 instance, final SubnavigationView subnavigation) {
        instance.subnavigation = subnavigation;
    }

    public static void setSubmenu(final NavigationView2 instance, final SubmenuView submenu) {
        instance.submenu = submenu;
    }

    public static void setFooter(final NavigationView2 instance, final FooterView footer) {
        instance.footer = footer;
    }
}
