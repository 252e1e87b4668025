/*
 * Typed access to the five id-bearing views of R.layout.activity_splashscreen: the ImageViews
 * ahtung, refreshButton and splashScreenGif, the RelativeLayout cantLoadLayout and the TextView
 * fullscreenContent. The static inflate and bind overloads all route to ViewDataBinding with the
 * activity_splashscreen id, and the non-deprecated ones fill in the default component.
 * ActivitySplashscreenBindingImpl supplies the actual views and the rebinding logic through the
 * protected constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrelio.coloringbynumberssuper.R;

public abstract class ActivitySplashscreenBinding extends ViewDataBinding {

        @NonNull
        public final ImageView ahtung;
    @NonNull
    public final RelativeLayout cantLoadLayout;
    @NonNull
    public final TextView fullscreenContent;
    @NonNull
    public final ImageView refreshButton;
    @NonNull
    public final ImageView splashScreenGif;

    /**
     * Parameters follow alphabetical field order, which differs from the slot numbers the Impl
     * subclass assigns, so it passes bindings[3], [2], [4], [5], [1] in that sequence to line them
     * up.
     */
    protected ActivitySplashscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ahtung, RelativeLayout cantLoadLayout, TextView fullscreenContent,
        ImageView refreshButton, ImageView splashScreenGif) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ahtung = ahtung;
        this.cantLoadLayout = cantLoadLayout;
        this.fullscreenContent = fullscreenContent;
        this.refreshButton = refreshButton;
        this.splashScreenGif = splashScreenGif;
    }

  /**
   * Delegates with DataBindingUtil's default component; root and attachToRoot pass through as
   * given.
   */
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashscreenBinding>inflateInternal(inflater, R.layout.activity_splashscreen, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the result is inflated detached from any container.
   */
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashscreenBinding>inflateInternal(inflater, R.layout.activity_splashscreen, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_splashscreen; the deprecated overload casts the
   * result to this type.
   */
  public static ActivitySplashscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashscreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySplashscreenBinding)bind(component, view, R.layout.activity_splashscreen);
  }
}
