package com.dalrelio.coloringbynumberssuper.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * What the app's dialogs share: no title, and shown over the given activity under the dialog's
 * class name as its tag.
 */
public abstract class BaseDialog extends DialogFragment {

    public void show(FragmentActivity activity) {
        // commitAllowingStateLoss lets show run after the activity saved its state without
        // throwing, though the dialog may then be missing after a restore.
        activity.getSupportFragmentManager().beginTransaction()
                .add(this, getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }
}
