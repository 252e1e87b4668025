package com.dalrelio.coloringbynumberssuper.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import com.dalrelio.coloringbynumberssuper.MyApplication;
import com.dalrelio.coloringbynumberssuper.databinding.DialogConsentAdBinding;

/**
 * Asks once whether ads may be personalised (dialog_consent_ad). The answer is kept in the
 * preferences and sets MyApplication's NPA (non-personalised ads) flag; then the listener is
 * called so the ads are requested again. Later starts apply the kept answer without asking.
 */
public class ConsentAd {
    private static final String PREFS_KEY_NPA = "consent_ad_npa";

    public interface ConsentListener {
        void onConsentResult();
    }

    private final ConsentListener listener;

    public ConsentAd(ConsentListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // contains() tells an unanswered question apart from a stored false, so the default passed
        // to getBoolean never decides anything.
        if (prefs.contains(PREFS_KEY_NPA)) {
            MyApplication.getInstance().setNPA(prefs.getBoolean(PREFS_KEY_NPA, false));
            return;
        }

        DialogConsentAdBinding binding = DialogConsentAdBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        // The dialog cannot be cancelled, so back or an outside tap cannot close it before an
        // answer. The close button stays hidden until an answer is given.
        dialog.setCancelable(false);

        binding.textViewAccepted.setVisibility(View.GONE);
        binding.textViewDeclined.setVisibility(View.GONE);
        binding.closeWindow.setVisibility(View.GONE);

        // Agreeing means personalised ads, so NPA is false.
        binding.agreeButton.setOnClickListener(v -> choose(prefs, binding, false));
        binding.noAgreeButton.setOnClickListener(v -> choose(prefs, binding, true));
        // Closing only dismisses the dialog, because the answer was already stored and reported in
        // choose.
        binding.closeWindow.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The answer is shown in place of the two choice buttons; the close button ends the dialog.
     */
    private void choose(SharedPreferences prefs, DialogConsentAdBinding binding, boolean npa) {
        // The answer is stored, and the NPA flag set, before the listener runs, so ads requested
        // from the listener see it.
        prefs.edit().putBoolean(PREFS_KEY_NPA, npa).apply();
        MyApplication.getInstance().setNPA(npa);

        binding.agreeButton.setVisibility(View.GONE);
        binding.noAgreeButton.setVisibility(View.GONE);
        (npa ? binding.textViewDeclined : binding.textViewAccepted).setVisibility(View.VISIBLE);
        binding.closeWindow.setVisibility(View.VISIBLE);

        // The listener runs as soon as a choice is made, while the dialog is still showing.
        if (listener != null) {
            listener.onConsentResult();
        }
    }
}
