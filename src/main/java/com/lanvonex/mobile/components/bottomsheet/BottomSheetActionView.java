/*
 * Shows one recording action as a two-line row. The constructor inflates the binding straight into
 * this LinearLayout. setBottomSheetActionItem then fills both text views and tints them from the
 * action's flags.
 */
package com.lanvonex.mobile.components.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lanvonex.core.ColorIds;
import com.lanvonex.core.component.recording.RecordingButtonState;

import databinding.ViewBottomSheetActionBinding;

public class BottomSheetActionView extends LinearLayout{

    ViewBottomSheetActionBinding binding;

    public BottomSheetActionView(final Context context) {
        super(context);
        initView(context);
    }

    private void initView(final Context context) {
        binding = ViewBottomSheetActionBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setBottomSheetActionItem(RecordingButtonState.RecordingAction action) {
        binding.title.setText(action.getIcon());
        binding.subtitle.setText(action.getText());

        // A disabled action tints only the subtitle. The destructive check runs afterwards, so a
        // disabled destructive action ends with both lines in the cancel color.
        if(action.isDisabled()) {
            binding.subtitle.setTextColor(ContextCompat.getColor(getContext(), ColorIds.actionHighlight));
        }

        if (action.isDestructive()) {
            int recordingCancelColor = ContextCompat.getColor(getContext(), ColorIds.actionCancel);
            binding.subtitle.setTextColor(recordingCancelColor);
            binding.title.setTextColor(recordingCancelColor);
        }
    }

}
