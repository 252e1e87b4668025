/*
 * Binds the dialog_rewarded_cancel layout, a RelativeLayout root with two TextViews and a close
 * ImageView, to typed final fields. Both inflate methods inflate the layout detached, optionally
 * add it to the given parent, and hand it to bind, which looks up the three children by id and
 * builds the binding only if none is missing.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalrelio.coloringbynumberssuper.R;

public final class DialogRewardedCancelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView cancelRewardText;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Private so that the only way to obtain an instance is through bind, after every lookup has
   * succeeded.
   */
  private DialogRewardedCancelBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView cancelRewardText,
      @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelRewardText = cancelRewardText;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps root as the layout's own RelativeLayout; a true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.dialog_rewarded_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedCancelBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id pointing at the first missing view;
    // for example, a tree lacking cancelRewardText fails on it without ever searching for
    // closeIcon.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelRewardText;
      TextView cancelRewardText = rootView.findViewById(id);
      if (cancelRewardText == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      // The cast holds only when rootView is a RelativeLayout.
      return new DialogRewardedCancelBinding((RelativeLayout) rootView, cancelButton,
          cancelRewardText, closeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a mismatch between the tree and this binding with the missing view's resource name
    // in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
