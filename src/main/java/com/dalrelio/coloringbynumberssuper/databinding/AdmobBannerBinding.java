/*
 * Typed access to R.layout.admob_banner, which exposes a single view, the Google Mobile Ads
 * AdView. Its inflate and bind overloads route to ViewDataBinding with the admob_banner id.
 * ActivityCategoryBinding and ActivityColoringBinding each hold an instance of this binding in
 * their ads field.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.dalrelio.coloringbynumberssuper.R;

public abstract class AdmobBannerBinding extends ViewDataBinding {

        @NonNull
        public final AdView adView;

    protected AdmobBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdView adView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
    }

  /**
   * Supplies the default component; root and attachToRoot pass through unchanged.
   */
  public static AdmobBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdmobBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdmobBannerBinding>inflateInternal(inflater, R.layout.admob_banner, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with a null parent and attachToRoot set to false.
   */
  public static AdmobBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdmobBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdmobBannerBinding>inflateInternal(inflater, R.layout.admob_banner, null, false, component);
  }

  /**
   * Binds an existing view tree that was inflated from admob_banner.
   */
  public static AdmobBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdmobBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdmobBannerBinding)bind(component, view, R.layout.admob_banner);
  }
}
