/*
 * Declares the data-binding form of the coloring_progress_bar layout, exposing its ProgressBar as
 * a typed field while a concrete subclass keeps the binding state. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id, and both bind overloads end in
 * ViewDataBinding's own bind. Overloads without a component argument pass DataBindingUtil's
 * default component, so the deprecated ones are needed only to supply a different one.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrelio.coloringbynumberssuper.R;

public abstract class ColoringProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar coloringProgressBar;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its tracking of observed fields
   * from it.
   */
  protected ColoringProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar coloringProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coloringProgressBar = coloringProgressBar;
  }

  @NonNull
  public static ColoringProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot straight through, so when attachToRoot is true the inflated
    // layout is added to root by the library call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColoringProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ColoringProgressBarBinding>inflateInternal(inflater, R.layout.coloring_progress_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ColoringProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ColoringProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned binding's root is not attached to any
    // parent.
    return ViewDataBinding.<ColoringProgressBarBinding>inflateInternal(inflater, R.layout.coloring_progress_bar, null, false, component);
  }

  public static ColoringProgressBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColoringProgressBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the given layout id; the cast holds only
    // when the view was inflated from coloring_progress_bar.
    return (ColoringProgressBarBinding)bind(component, view, R.layout.coloring_progress_bar);
  }
}
