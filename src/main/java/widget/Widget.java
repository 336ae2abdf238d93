package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view of the activity that the activity graph injects (AppComponent.injectWidget).
 */
public class Widget extends FrameLayout {
    public Widget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
