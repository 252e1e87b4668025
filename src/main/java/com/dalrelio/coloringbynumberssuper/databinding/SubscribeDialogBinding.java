/*
 * Binds the subscribe_dialog layout: a RelativeLayout root holding a LottieAnimationView, a
 * RecomputeImageView, a close ImageView, a plain View, two TextViews and a LinearLayout. Both
 * inflate overloads inflate the resource and pass the root to bind. bind resolves all seven
 * children in a fixed order and stops at the first one that is absent. Every field is final, so
 * one binding keeps pointing at the same views of one inflated hierarchy.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrelio.coloringbynumberssuper.R;
import com.popkovanton.utils.ui.recomptureimageview.RecomputeImageView;

public final class SubscribeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animSubscribeButton;

  @NonNull
  public final RecomputeImageView background;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed only as View, so callers must cast before using any widget-specific method on iconsPic.
   */
  @NonNull
  public final View iconsPic;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout subscribeButtonLayout;

  @NonNull
  public final TextView textSub;

  private SubscribeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animSubscribeButton,
      @NonNull RecomputeImageView background, @NonNull ImageView closeButton,
      @NonNull View iconsPic, @NonNull TextView price,
      @NonNull LinearLayout subscribeButtonLayout, @NonNull TextView textSub) {
    this.rootView = rootView;
    this.animSubscribeButton = animSubscribeButton;
    this.background = background;
    this.closeButton = closeButton;
    this.iconsPic = iconsPic;
    this.price = price;
    this.subscribeButtonLayout = subscribeButtonLayout;
    this.textSub = textSub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater, and the root is attached in the next
    // step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.subscribe_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for a missing child. Each check breaks out with id set
    // to the view just searched, and only a full pass reaches the return.
    missingId: {
      id = R.id.anim_subscribe_button;
      LottieAnimationView animSubscribeButton = rootView.findViewById(id);
      if (animSubscribeButton == null) {
        break missingId;
      }

      id = R.id.background;
      RecomputeImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iconsPic;
      // Because it is declared as View, this lookup accepts any widget class. In the other
      // lookups, the generic result is cast to the variable's type, so a widget of another class
      // under that id throws ClassCastException instead of reaching the missing-id error.
      View iconsPic = rootView.findViewById(id);
      if (iconsPic == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subscribe_button_layout;
      LinearLayout subscribeButtonLayout = rootView.findViewById(id);
      if (subscribeButtonLayout == null) {
        break missingId;
      }

      id = R.id.textSub;
      TextView textSub = rootView.findViewById(id);
      if (textSub == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new SubscribeDialogBinding((RelativeLayout) rootView, animSubscribeButton, background,
          closeButton, iconsPic, price, subscribeButtonLayout, textSub);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. It
    // throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
