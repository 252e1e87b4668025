/*
 * Shows the message for a rewarded video that was closed too early, and picks the text from the
 * rewarded type stored in the fragment's arguments. Both buttons only dismiss the dialog.
 */
package com.dalrelio.coloringbynumberssuper.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.ads.rewarded.RewardedType;
import com.dalrelio.coloringbynumberssuper.databinding.DialogRewardedCancelBinding;

/**
 * Tells the user that a rewarded video closed before its end earned nothing: the picture stays
 * locked, or no tool was added.
 */
public class RewardedCancelDialog extends BaseDialog {
    /**
     * Bundle key under which the rewarded type is kept, so it survives the fragment being
     * recreated.
     */
    private static final String ARG_TYPE = "rewarded_type";

    public static RewardedCancelDialog createDialog() {
        RewardedCancelDialog dialog = new RewardedCancelDialog();
        // The empty bundle is needed because setRewardedType writes into getArguments(). A dialog
        // not made through createDialog has no bundle to write into.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public RewardedCancelDialog setRewardedType(RewardedType type) {
        getArguments().putSerializable(ARG_TYPE, type);
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogRewardedCancelBinding binding = DialogRewardedCancelBinding.inflate(inflater, container, false);
        // With no arguments, or no type stored, type is null and the tool text is chosen.
        Object type = getArguments() != null ? getArguments().getSerializable(ARG_TYPE) : null;
        // PICTURE_OPEN shows the picture text. Any other type, or none, shows the tool text.
        binding.cancelRewardText.setText(type == RewardedType.PICTURE_OPEN
                ? R.string.rewarded_cancel_picture : R.string.rewarded_cancel_tool);
        // Dismissing with state loss allowed avoids an IllegalStateException when the tap lands
        // after the activity has saved its state.
        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.closeIcon.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
