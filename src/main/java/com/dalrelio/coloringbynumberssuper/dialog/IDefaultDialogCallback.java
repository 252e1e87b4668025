package com.dalrelio.coloringbynumberssuper.dialog;

/**
 * The answer to a DefaultDialog; the dialog stays open until the callback dismisses it.
 */
public interface IDefaultDialogCallback {
    /**
     * Called from the ok button only.
     */
    void onOkClick();

    /**
     * Called from both the cancel button and the close icon.
     */
    void onCancelClick();
}
