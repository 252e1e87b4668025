/*
 * Builds a two-answer question dialog with chained setters, then shows it through BaseDialog.show.
 * Any text left null keeps the layout's own text. Each of the three buttons calls the stored
 * callback and does nothing else.
 */
package com.dalrelio.coloringbynumberssuper.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalrelio.coloringbynumberssuper.databinding.DialogRateCustomBinding;

/**
 * A question with ok and cancel answers, on the message/ok/cancel layout the rate dialog uses.
 * The answers go to the callback, which dismisses the dialog; the close icon counts as cancel.
 */
public class DefaultDialog extends BaseDialog {

    /**
     * A null text means the matching view keeps whatever the layout gives it.
     */
    private String mainText, okText, cancelText;
    private IDefaultDialogCallback dialogCallback;

    /**
     * Start of the chain:
     * createDialog().setMainText(...).setOkText(...).setDialogCallback(...).show(activity).
     */
    public static DefaultDialog createDialog() {
        return new DefaultDialog();
    }

    public DefaultDialog setMainText(String mainText) {
        this.mainText = mainText;
        return this;
    }

    public DefaultDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public DefaultDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DefaultDialog setDialogCallback(IDefaultDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogRateCustomBinding binding = DialogRateCustomBinding.inflate(inflater, container, false);
        if (mainText != null) binding.mainText.setText(mainText);
        if (okText != null) binding.okButton.setText(okText);
        if (cancelText != null) binding.cancelButton.setText(cancelText);
        // The callback must be set before the dialog is shown, because each click calls it
        // directly and the dialog does not close itself.
        binding.okButton.setOnClickListener(v -> dialogCallback.onOkClick());
        binding.cancelButton.setOnClickListener(v -> dialogCallback.onCancelClick());
        // The close icon gives the same answer as the cancel button.
        binding.closeIcon.setOnClickListener(v -> dialogCallback.onCancelClick());
        return binding.getRoot();
    }
}
