/*
 * Inflates one of four slider pages and wires its taps to the host activity, which is used only if
 * it implements CategoryImageListener. The page is stored in the arguments by name, so the
 * fragment rebuilds the same page after being recreated by the pager. The promo page reads the
 * promo feed that NetworkService holds at the moment its view is created.
 */
package com.dalrelio.coloringbynumberssuper.toppager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalrelio.coloringbynumberssuper.category.CategoryImageListener;
import com.dalrelio.coloringbynumberssuper.databinding.TopPagerFragmentBasicBinding;
import com.dalrelio.coloringbynumberssuper.databinding.TopPagerFragmentPromoBinding;
import com.dalrelio.coloringbynumberssuper.databinding.TopPagerFragmentShareRateBinding;
import com.dalrelio.coloringbynumberssuper.databinding.TopPagerFragmentSubscribeBinding;
import com.example.promo.RetrofitCustom.NetworkService;

/**
 * One page of the home screen's slider, on its top_pager_fragment_* layout. Its clicks go to the
 * host activity, the CategoryImageListener.
 */
public class TopPagerFragment extends Fragment {

    /**
     * Constant names are stored in the arguments, so renaming one makes a saved page fail to
     * restore.
     */
    public enum Page {BASIC, SHARE_RATE, SUBSCRIBE, PROMO}

    private static final String ARG_PAGE = "page";

    private CategoryImageListener listener;

    /**
     * Stores the enum's name, which getPage turns back with valueOf.
     */
    static TopPagerFragment newInstance(Page page) {
        TopPagerFragment fragment = new TopPagerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, page.name());
        fragment.setArguments(args);
        return fragment;
    }

    private Page getPage() {
        // requireArguments throws if the fragment was not made through newInstance. valueOf throws
        // for a name that is not a constant.
        return Page.valueOf(requireArguments().getString(ARG_PAGE));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host without the interface leaves listener null, and every tap below then does
        // nothing.
        if (context instanceof CategoryImageListener) {
            listener = (CategoryImageListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        switch (getPage()) {
            case SHARE_RATE: {
                TopPagerFragmentShareRateBinding binding = TopPagerFragmentShareRateBinding.inflate(inflater, container, false);
                // Share and rate each get one listener, used by both the icon and its text, so a
                // tap on either counts.
                View.OnClickListener share = v -> {
                    if (listener != null) listener.onShareClick();
                };
                View.OnClickListener rate = v -> {
                    if (listener != null) listener.onRateClick();
                };
                binding.topPagerShare.setOnClickListener(share);
                binding.textShare.setOnClickListener(share);
                binding.topPagerRate.setOnClickListener(rate);
                binding.textRate.setOnClickListener(rate);
                return binding.getRoot();
            }
            case SUBSCRIBE: {
                TopPagerFragmentSubscribeBinding binding = TopPagerFragmentSubscribeBinding.inflate(inflater, container, false);
                binding.clickLayout.setOnClickListener(v -> {
                    if (listener != null) listener.onTopPagerSubscribeClick();
                });
                return binding.getRoot();
            }
            case PROMO: {
                TopPagerFragmentPromoBinding binding = TopPagerFragmentPromoBinding.inflate(inflater, container, false);
                // If the promo feed has not loaded, the page shows its layout with no items.
                if (NetworkService.getPromoModel() != null) {
                    // The listener may still be null here, in which case PromoLinearLayout ignores
                    // clicks on the items.
                    binding.promoLayout.setItems(NetworkService.getPromoModel().getItems(), listener);
                }
                return binding.getRoot();
            }
            default:
                // BASIC, the only other page, has no clickable parts to wire.
                return TopPagerFragmentBasicBinding.inflate(inflater, container, false).getRoot();
        }
    }
}
