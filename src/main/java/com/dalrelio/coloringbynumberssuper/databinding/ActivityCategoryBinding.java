/*
 * Typed handle on the id-bearing views of R.layout.activity_category: an included banner binding,
 * an InfiniteViewPager, a TabLayout, a KonfettiView and a ViewPager. Callers get an instance from
 * one of the static inflate or bind overloads, and each of them ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the activity_category layout id.
 * The public fields are final and set once in the constructor, so the same view objects stay
 * reachable for the binding's whole life.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalrelio.coloringbynumberssuper.R;
import com.popkovanton.infinitepagerlib.InfiniteViewPager;

import nl.dionsegijn.konfetti.KonfettiView;

public abstract class ActivityCategoryBinding extends ViewDataBinding {

        /**
         * Binding of the included banner layout rather than a view; its AdView is reached as
         * ads.adView.
         */
        @NonNull
        public final AdmobBannerBinding ads;
    @NonNull
    public final InfiniteViewPager infiniteSlider;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final KonfettiView viewKonfetti;
    @NonNull
    public final ViewPager viewPager;

    protected ActivityCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdmobBannerBinding ads, InfiniteViewPager infiniteSlider, TabLayout tabs, KonfettiView viewKonfetti,
        ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ads = ads;
        this.infiniteSlider = infiniteSlider;
        this.tabs = tabs;
        this.viewKonfetti = viewKonfetti;
        this.viewPager = viewPager;
    }

  /**
   * Supplies the library's default component so callers need not pass one; root and attachToRoot
   * go through unchanged.
   */
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryBinding>inflateInternal(inflater, R.layout.activity_category, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout is inflated detached, because the overload below passes null and
   * false.
   */
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryBinding>inflateInternal(inflater, R.layout.activity_category, null, false, component);
  }

  /**
   * Binds a view tree already inflated from activity_category; the cast in the deprecated overload
   * assumes the view came from that layout.
   */
  public static ActivityCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCategoryBinding)bind(component, view, R.layout.activity_category);
  }
}
