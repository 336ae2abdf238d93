package com.lanvonex.mobile.components.bottomsheet;

/**
 * Chooses how the activity's bottom sheets are shown; UiModule binds one per activity.
 */
public interface BottomSheetSelector {
}
