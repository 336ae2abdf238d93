package com.lanvonex.mobile.components.bottomsheet;

import androidx.fragment.app.FragmentManager;

/**
 * Shows the bottom sheets as fragments of the activity's FragmentManager.
 */
public class FragmentBottomSheetSelector implements BottomSheetSelector {
    private final BottomSheetDisplay display;
    private final FragmentManager fragmentManager;

    public FragmentBottomSheetSelector(BottomSheetDisplay display, FragmentManager fragmentManager) {
        this.display = display;
        this.fragmentManager = fragmentManager;
    }
}
