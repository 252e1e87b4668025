/*
 * Fills the promo page's row with one image per feed item. Each image is loaded by Glide, and a
 * tap passes that item's package id to the listener.
 */
package com.dalrelio.coloringbynumberssuper.toppager.promo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalrelio.coloringbynumberssuper.category.CategoryImageListener;
import com.dalrelio.coloringbynumberssuper.databinding.PromoItemBinding;
import com.example.promo.model.PromoModel;

import java.util.List;

/**
 * The promo page's row: one promo_item image per feed item; a click on it asks the listener to
 * open that item's app.
 */
public class PromoLinearLayout extends LinearLayout {

    public PromoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<PromoModel.Item> items, CategoryImageListener listener) {
        // Clears the earlier items, so a second call replaces the row instead of adding to it. An
        // empty list leaves the row empty.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (PromoModel.Item item : items) {
            // Passing true attaches each inflated item directly to this layout, in list order.
            PromoItemBinding binding = PromoItemBinding.inflate(inflater, this, true);
            // Binding the load to this view means Glide drops the request when the view goes away.
            Glide.with(this).load(item.getImage()).into(binding.promoImage);
            binding.promoImage.setOnClickListener(v -> {
                if (listener != null) {
                    // Each lambda captures its own loop item, so every image reports its own
                    // package id.
                    listener.onPromoClick(item.getPackageId());
                }
            });
        }
    }
}
