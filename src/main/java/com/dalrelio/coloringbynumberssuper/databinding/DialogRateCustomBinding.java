/*
 * Gives typed access to the dialog_rate_custom layout: a RelativeLayout root holding three
 * TextViews and one ImageView. Callers get an instance from either inflate method or from bind on
 * an already inflated view; every path ends in bind, which checks that all four children exist
 * before building the binding.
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

public final class DialogRateCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView okButton;

  /**
   * Private so instances come only from bind, which ensures all four views were found.
   */
  private DialogRateCustomBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelButton,
      @NonNull ImageView closeIcon, @NonNull TextView mainText, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeIcon = closeIcon;
    this.mainText = mainText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the RelativeLayout root that bind casts; attaching afterwards
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rate_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateCustomBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id; later views are not
    // searched.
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

      id = R.id.mainText;
      TextView mainText = rootView.findViewById(id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, otherwise ClassCastException is thrown
      // here.
      return new DialogRateCustomBinding((RelativeLayout) rootView, cancelButton, closeIcon,
          mainText, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing child by its resource name, such as the name of R.id.mainText when
    // only cancelButton and closeIcon were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
