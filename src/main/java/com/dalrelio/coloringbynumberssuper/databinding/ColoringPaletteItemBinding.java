/*
 * Wraps the coloring_palette_item layout, whose root is a RelativeLayout, and exposes its checker
 * ImageView, PaletteItemView and ProgressView as typed final fields. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or call bind on a view
 * they already inflated. bind looks each child up by id and throws if any is absent, so a returned
 * binding never holds a null view.
 */
package com.dalrelio.coloringbynumberssuper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braveren.coloringlib.ui.palette.PaletteItemView;
import com.braveren.coloringlib.ui.progress.ProgressView;
import com.dalrelio.coloringbynumberssuper.R;

public final class ColoringPaletteItemBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which returns it with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView colorPaletteChecker;

  @NonNull
  public final PaletteItemView colorPaletteImage;

  @NonNull
  public final ProgressView progressWheel;

  private ColoringPaletteItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView colorPaletteChecker, @NonNull PaletteItemView colorPaletteImage,
      @NonNull ProgressView progressWheel) {
    this.rootView = rootView;
    this.colorPaletteChecker = colorPaletteChecker;
    this.colorPaletteImage = colorPaletteImage;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColoringPaletteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColoringPaletteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is then done by hand. When attachToParent is true the
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.coloring_palette_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColoringPaletteItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the first failed lookup jump past the constructor; id still holds
    // that view's id, so the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.colorPaletteChecker;
      ImageView colorPaletteChecker = rootView.findViewById(id);
      if (colorPaletteChecker == null) {
        break missingId;
      }

      id = R.id.colorPaletteImage;
      PaletteItemView colorPaletteImage = rootView.findViewById(id);
      if (colorPaletteImage == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressView progressWheel = rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      // The cast requires the passed view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ColoringPaletteItemBinding((RelativeLayout) rootView, colorPaletteChecker,
          colorPaletteImage, progressWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
