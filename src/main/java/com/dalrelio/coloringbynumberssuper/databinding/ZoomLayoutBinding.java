/*
 * Declares the typed entry points for the zoom_layout resource through the data binding library
 * instead of plain view binding. inflate and bind return a ZoomLayoutBinding whose concrete class
 * the library resolves from the layout id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import com.dalrelio.coloringbynumberssuper.R;

public abstract class ZoomLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconDisableForward;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which uses it to size its tracking of
   * observable fields.
   */
  protected ZoomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconDisableForward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconDisableForward = iconDisableForward;
  }

  @NonNull
  public static ZoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.zoom_layout and returns the binding the library maps to
    // that layout id. Unlike the view-binding classes, attachment is left to the inflater.
    return ViewDataBinding.<ZoomLayoutBinding>inflateInternal(inflater, R.layout.zoom_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ZoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ZoomLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no root and no attachment, so the caller places the returned root.
    return ViewDataBinding.<ZoomLayoutBinding>inflateInternal(inflater, R.layout.zoom_layout, null, false, component);
  }

  /**
   * The view must be the root of a zoom_layout hierarchy, because the lookup uses that layout id.
   */
  public static ZoomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ZoomLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the static bind of ViewDataBinding with the layout id and casts the result to this
    // abstract type.
    return (ZoomLayoutBinding)bind(component, view, R.layout.zoom_layout);
  }
}
