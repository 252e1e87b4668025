package com.dalrelio.coloringbynumberssuper.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dalrelio.coloringbynumberssuper.databinding.ToastCustomLayoutBinding;

/**
 * One toast at a time on toast_custom_layout, placed just above the view it is shown over. A new
 * message replaces the one still showing.
 */
public class ToastCustom {
    /**
     * Created on first use and kept for the life of the process, so every screen shares the one
     * toast.
     */
    private static ToastCustom instance;

    private final Context context;
    private Toast toast;

    private ToastCustom(Context context) {
        // Kept as the application context, because the static instance outlives any activity that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static ToastCustom getInstance(Context context) {
        if (instance == null) {
            instance = new ToastCustom(context);
        }
        return instance;
    }

    public void showToast(String message, View view) {
        // Cancelling the previous toast first is what keeps only one on screen.
        cancelToast();
        ToastCustomLayoutBinding binding = ToastCustomLayoutBinding.inflate(LayoutInflater.from(context));
        binding.toastText.setText(message);

        // The toast's bottom edge sits on the top edge of the view.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // This is the distance from the root's bottom to the view's top. For example, a root 1920
        // tall with the view's top at 1500 gives 420.
        int fromBottom = view.getRootView().getHeight() - location[1];

        toast = new Toast(context);
        toast.setView(binding.getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        // The clamp keeps the offset at 0 when the view's top lies below the root's height.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Math.max(fromBottom, 0));
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
