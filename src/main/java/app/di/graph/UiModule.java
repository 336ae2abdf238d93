/*
 * Holds the UI-level construction recipes called by this package's factories; every method builds
 * a new object per call except provideBottomSheet, which returns its argument, and
 * createPurchaseClient, which defers to PurchaseClient.Companion.create. The methods are
 * package-private and the class keeps no state.
 */
package app.di.graph;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.lanvonex.android.iab.purchase.PurchaseClient;
import com.lanvonex.core.DefaultTenantConfig;
import com.lanvonex.mobile.components.bottomsheet.BottomSheet;
import com.lanvonex.mobile.components.bottomsheet.BottomSheetDisplay;
import com.lanvonex.mobile.components.bottomsheet.BottomSheetSelector;
import com.lanvonex.mobile.components.bottomsheet.FragmentBottomSheetSelector;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;
import app.recording.bottomsheet.RecordingBottomSheetFragment;
import store.IabStore;
import app.variant.VariantHolder;

public class UiModule {


    AlertDialog.Builder createAlertDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    PurchaseClient createPurchaseClient(Application app, IabStore iabStore) {
        return PurchaseClient.Companion.create(app, iabStore);
    }

    /**
     * Returns the presenter itself as the BottomSheet, so both bindings point at one object and no
     * adapter is created.
     */
    BottomSheet provideBottomSheet(MediaBottomSheetPresenter bottomSheetPresenter) {
        return bottomSheetPresenter;
    }

    /**
     * Each selector gets its own new BottomSheetDisplay alongside the given FragmentManager.
     */
    BottomSheetSelector createBottomSheetSelector(FragmentManager fragmentManager) {
        return new FragmentBottomSheetSelector(new BottomSheetDisplay(), fragmentManager);
    }

    RecordingBottomSheetFragment.DialogState createDialogState() {
       return new RecordingBottomSheetFragment.DialogState();
    }

    IabStore createIabPurchase(DefaultTenantConfig defaultTenantConfig) {
        return new VariantHolder(defaultTenantConfig);
    }

}
