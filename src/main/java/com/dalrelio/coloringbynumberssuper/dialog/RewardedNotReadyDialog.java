/*
 * Shows a fixed message that no rewarded video is ready yet. It needs no arguments, and both of
 * its buttons only close it.
 */
package com.dalrelio.coloringbynumberssuper.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalrelio.coloringbynumberssuper.databinding.DialogRewardedNotReadyBinding;

/**
 * Tells the user that no rewarded video has loaded yet; both buttons just close it.
 */
public class RewardedNotReadyDialog extends BaseDialog {

    public static RewardedNotReadyDialog createDialog() {
        return new RewardedNotReadyDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogRewardedNotReadyBinding binding = DialogRewardedNotReadyBinding.inflate(inflater, container, false);
        // Dismissing with state loss allowed means a tap after the host has saved its state does
        // not throw.
        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.closeIcon.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
