/*
 * Holds typed references to the id-bearing parts of R.layout.activity_coloring: a TouchView, a
 * SelectionPalette, three ConsumeLayoutCustom buttons, several ImageView controls, loading and
 * share containers, an OfferLayout and a KonfettiView. Four of the 23 fields (ads,
 * coloringProgressLayout, homeRoot and zoomBtn) are bindings of included layouts, and the rest are
 * views. Callers obtain instances through the static inflate and bind overloads, which route to
 * ViewDataBinding with the activity_coloring layout id. The constructor only stores the references
 * it is given, so every field is final and fixed for the binding's life.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.braveren.coloringlib.TouchView;
import com.braveren.coloringlib.ui.palette.SelectionPalette;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.offer.OfferLayout;
import com.dalrelio.coloringbynumberssuper.ui.consume.ConsumeLayoutCustom;

import nl.dionsegijn.konfetti.KonfettiView;

public abstract class ActivityColoringBinding extends ViewDataBinding {

        /**
         * Binding of the included banner layout, not a view; its AdView is reached as ads.adView.
         */
        @NonNull
        public final AdmobBannerBinding ads;
    /**
     * bombBtn, hintBtn and wandBtn share the ConsumeLayoutCustom type, so code handling one of
     * them can be written against that class for all three.
     */
    @NonNull
    public final ConsumeLayoutCustom bombBtn;
    @NonNull
    public final ImageView bombHitSplash;
    @NonNull
    public final ImageView cleanBtn;
    /**
     * Binding of an included layout, not a view; use its own fields to reach the views inside it.
     */
    @NonNull
    public final ColoringProgressBarBinding coloringProgressLayout;
    @NonNull
    public final TouchView coloringView;
    @NonNull
    public final ConsumeLayoutCustom hintBtn;
    @NonNull
    public final ImageView homeAllPictures;
    /**
     * Another included-layout binding rather than a View, so view methods are called on its
     * fields, not on homeRoot itself.
     */
    @NonNull
    public final HomeButtonLayoutBinding homeRoot;
    @NonNull
    public final RelativeLayout imageContainer;
    @NonNull
    public final RelativeLayout loadingBack;
    @NonNull
    public final ImageView loadingBackImage;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final OfferLayout offerLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView saveBtn;
    @NonNull
    public final SelectionPalette selectionPalette;
    @NonNull
    public final ImageView shareBtn;
    @NonNull
    public final RelativeLayout shareContainer;
    @NonNull
    public final LinearLayout toolsLayout;
    @NonNull
    public final KonfettiView viewKonfetti;
    @NonNull
    public final ConsumeLayoutCustom wandBtn;
    /**
     * Despite the Btn suffix, zoomBtn is an included-layout binding, not a View.
     */
    @NonNull
    public final ZoomLayoutBinding zoomBtn;

    /**
     * Parameters come in the same alphabetical order as the fields. Swapping two of the same type,
     * such as two RelativeLayouts or two ImageViews, would still compile but would assign the
     * wrong views to the fields.
     */
    protected ActivityColoringBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdmobBannerBinding ads, ConsumeLayoutCustom bombBtn, ImageView bombHitSplash, ImageView cleanBtn,
        ColoringProgressBarBinding coloringProgressLayout, TouchView coloringView,
        ConsumeLayoutCustom hintBtn, ImageView homeAllPictures, HomeButtonLayoutBinding homeRoot,
        RelativeLayout imageContainer, RelativeLayout loadingBack, ImageView loadingBackImage,
        ProgressBar loadingProgress, OfferLayout offerLayout, RelativeLayout rootLayout,
        ImageView saveBtn, SelectionPalette selectionPalette, ImageView shareBtn,
        RelativeLayout shareContainer, LinearLayout toolsLayout, KonfettiView viewKonfetti,
        ConsumeLayoutCustom wandBtn, ZoomLayoutBinding zoomBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ads = ads;
        this.bombBtn = bombBtn;
        this.bombHitSplash = bombHitSplash;
        this.cleanBtn = cleanBtn;
        this.coloringProgressLayout = coloringProgressLayout;
        this.coloringView = coloringView;
        this.hintBtn = hintBtn;
        this.homeAllPictures = homeAllPictures;
        this.homeRoot = homeRoot;
        this.imageContainer = imageContainer;
        this.loadingBack = loadingBack;
        this.loadingBackImage = loadingBackImage;
        this.loadingProgress = loadingProgress;
        this.offerLayout = offerLayout;
        this.rootLayout = rootLayout;
        this.saveBtn = saveBtn;
        this.selectionPalette = selectionPalette;
        this.shareBtn = shareBtn;
        this.shareContainer = shareContainer;
        this.toolsLayout = toolsLayout;
        this.viewKonfetti = viewKonfetti;
        this.wandBtn = wandBtn;
        this.zoomBtn = zoomBtn;
    }

  /**
   * Uses the library's default component; the overload below that takes an explicit component is
   * deprecated.
   */
  public static ActivityColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityColoringBinding>inflateInternal(inflater, R.layout.activity_coloring, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against any
   * container.
   */
  public static ActivityColoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityColoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityColoringBinding>inflateInternal(inflater, R.layout.activity_coloring, null, false, component);
  }

  /**
   * Attaches a binding to a view tree inflated from activity_coloring; the deprecated overload
   * below performs the cast to this type.
   */
  public static ActivityColoringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityColoringBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityColoringBinding)bind(component, view, R.layout.activity_coloring);
  }
}
