/*
 * Binds the toast_custom_layout resource, a LinearLayout root with one TextView, and gives callers
 * typed access to that text view after inflate or bind.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalrelio.coloringbynumberssuper.R;

public final class ToastCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView toastText;

  private ToastCustomLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps only its own layout attributes and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens in the next step and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.toast_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the block exits to the error path only when toastText is absent, and id
    // then still holds R.id.toastText for the message.
    missingId: {
      id = R.id.toastText;
      TextView toastText = rootView.findViewById(id);
      if (toastText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ToastCustomLayoutBinding((LinearLayout) rootView, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
