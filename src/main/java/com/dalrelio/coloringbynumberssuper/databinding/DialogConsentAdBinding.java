/*
 * Holds typed references into the dialog_consent_ad layout: a LinearLayout root with three Buttons
 * and four TextViews. The one-argument inflate delegates to the three-argument one, which inflates
 * detached, optionally adds the result to the parent, and passes it to bind. bind resolves every
 * child by id and constructs the binding only when all seven are present; the first absent one
 * produces a NullPointerException carrying its resource name.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalrelio.coloringbynumberssuper.R;

public final class DialogConsentAdBinding implements ViewBinding {
  /**
   * Reached only through getRoot; the child views are public final fields instead.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button closeWindow;

  @NonNull
  public final Button noAgreeButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewAccepted;

  @NonNull
  public final TextView textViewDeclined;

  private DialogConsentAdBinding(@NonNull LinearLayout rootView, @NonNull Button agreeButton,
      @NonNull Button closeWindow, @NonNull Button noAgreeButton, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textViewAccepted,
      @NonNull TextView textViewDeclined) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.closeWindow = closeWindow;
    this.noAgreeButton = noAgreeButton;
    this.textView = textView;
    this.textView2 = textView2;
    this.textViewAccepted = textViewAccepted;
    this.textViewDeclined = textViewDeclined;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConsentAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root is left unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsentAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the layout's own LinearLayout, which bind requires; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_consent_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsentAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below; if agreeButton and closeWindow are found but noAgreeButton
    // is not, id holds R.id.noAgreeButton when the block exits, so the message names
    // noAgreeButton.
    missingId: {
      id = R.id.agreeButton;
      Button agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.closeWindow;
      Button closeWindow = rootView.findViewById(id);
      if (closeWindow == null) {
        break missingId;
      }

      id = R.id.noAgreeButton;
      Button noAgreeButton = rootView.findViewById(id);
      if (noAgreeButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewAccepted;
      TextView textViewAccepted = rootView.findViewById(id);
      if (textViewAccepted == null) {
        break missingId;
      }

      id = R.id.textViewDeclined;
      TextView textViewDeclined = rootView.findViewById(id);
      if (textViewDeclined == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast needs rootView to be a
      // LinearLayout.
      return new DialogConsentAdBinding((LinearLayout) rootView, agreeButton, closeWindow,
          noAgreeButton, textView, textView2, textViewAccepted, textViewDeclined);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved resource name, not the raw integer, goes into the message so the missing view
    // can be read directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
