package navigation;

import androidx.fragment.app.Fragment;

/**
 * Makes a screen's fragment on demand; the tag names the screen (IntentProvider) so a host can find
 * the fragment again.
 */
public abstract class FragmentFactory {
    private final String tag;

    protected FragmentFactory(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public abstract Fragment createFragment();
}
