/*
 * Declares the data-binding form of home_button_layout, exposing an ImageView and a ProgressView
 * as typed fields while a concrete subclass holds the binding state. Every inflate overload
 * reaches ViewDataBinding.inflateInternal with this layout's id, and the bind overloads reach
 * ViewDataBinding's bind and cast its result. Overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braveren.coloringlib.ui.progress.ProgressView;
import com.dalrelio.coloringbynumberssuper.R;

public abstract class HomeButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconHome;

  @NonNull
  public final ProgressView iconHomeProgress;

  /**
   * Fields are assigned after the base constructor has stored the root and component, and are
   * final, so a binding keeps the same two views for its lifetime.
   */
  protected HomeButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconHome, ProgressView iconHomeProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconHome = iconHome;
    this.iconHomeProgress = iconHomeProgress;
  }

  @NonNull
  public static HomeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged; the library call attaches the inflated tree
    // when attachToRoot is true.
    return ViewDataBinding.<HomeButtonLayoutBinding>inflateInternal(inflater, R.layout.home_button_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the root of the returned binding is not attached anywhere.
    return ViewDataBinding.<HomeButtonLayoutBinding>inflateInternal(inflater, R.layout.home_button_layout, null, false, component);
  }

  public static HomeButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding; the cast holds only for a view inflated
    // from home_button_layout.
    return (HomeButtonLayoutBinding)bind(component, view, R.layout.home_button_layout);
  }
}
