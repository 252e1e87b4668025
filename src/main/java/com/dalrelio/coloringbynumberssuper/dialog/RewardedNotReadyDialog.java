package com.dalrelio.coloringbynumberssuper.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrelio.coloringbynumberssuper.databinding.DialogRewardedNotReadyBinding;

/**
 * Tells the user that no rewarded video has loaded yet; both buttons just close it.
 */
public class RewardedNotReadyDialog extends DialogFragment {
    private static final String TAG = "rewarded_not_ready_dialog";

    public static RewardedNotReadyDialog createDialog() {
        return new RewardedNotReadyDialog();
    }

    public void show(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogRewardedNotReadyBinding binding = DialogRewardedNotReadyBinding.inflate(inflater, container, false);
        binding.cancelButton.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.closeIcon.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
