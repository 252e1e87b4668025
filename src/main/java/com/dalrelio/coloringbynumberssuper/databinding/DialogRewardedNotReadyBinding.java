/*
 * Binds the dialog_rewarded_not_ready layout, a RelativeLayout root with one TextView and one
 * close ImageView, to typed final fields. The inflate methods inflate it detached, optionally
 * attach it to a parent, and pass it to bind, which requires both children to be present before
 * creating the binding.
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

public final class DialogRewardedNotReadyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private DialogRewardedNotReadyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedNotReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedNotReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's RelativeLayout rather than the parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rewarded_not_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedNotReadyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming that view; if cancelButton is missing,
    // closeIcon is never searched for.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogRewardedNotReadyBinding((RelativeLayout) rootView, cancelButton, closeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the missing view's resource name rather than its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
