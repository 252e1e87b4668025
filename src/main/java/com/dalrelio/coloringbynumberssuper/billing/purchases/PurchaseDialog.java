/*
 * getNewInstance stores the price in the arguments bundle so it survives the fragment being
 * recreated, and onCreateView reads it back into the layout. The listener is a plain field set
 * after creation and is not kept in the arguments, so a recreated dialog has none until it is set
 * again.
 */
package com.dalrelio.coloringbynumberssuper.billing.purchases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalrelio.coloringbynumberssuper.databinding.SubscribeDialogBinding;
import com.dalrelio.coloringbynumberssuper.dialog.BaseDialog;

/**
 * The offer to turn ads off: shows the price it was given; the buy button tells the listener and
 * closes the dialog, the close button just closes it.
 */
public class PurchaseDialog extends BaseDialog {
    private static final String ARG_PRICE = "price";

    public interface SubscribeDialogListener {
        void onSubscribeClick();
    }

    private SubscribeDialogListener subscribeDialogListener;

    public static PurchaseDialog getNewInstance(String price) {
        PurchaseDialog dialog = new PurchaseDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PRICE, price);
        dialog.setArguments(args);
        return dialog;
    }

    public PurchaseDialog setSubscribeDialogListener(SubscribeDialogListener listener) {
        this.subscribeDialogListener = listener;
        // Returns this so creation can be chained:
        // getNewInstance(price).setSubscribeDialogListener(listener).
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SubscribeDialogBinding binding = SubscribeDialogBinding.inflate(inflater, container, false);
        // Without arguments the price text is set to null.
        binding.price.setText(getArguments() != null ? getArguments().getString(ARG_PRICE) : null);
        binding.subscribeButtonLayout.setOnClickListener(v -> {
            if (subscribeDialogListener != null) {
                subscribeDialogListener.onSubscribeClick();
            }
            // Allowing state loss lets the dialog close even after the host has saved its state,
            // where a plain dismiss would throw.
            dismissAllowingStateLoss();
        });
        binding.closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
