package com.dalrelio.coloringbynumberssuper.category;

import com.dalrelio.coloringbynumberssuper.model.ImageModelCustom;

/**
 * Clicks on the home screen's pages: a picture of a category, and the slider's buttons.
 */
public interface CategoryImageListener {
    /**
     * Only this call carries a picture; the others come from the slider.
     */
    void onImageClick(ImageModelCustom imageModel, String categoryID);

    void onTopPagerSubscribeClick();

    void onShareClick();

    void onRateClick();

    void onPromoClick(String packageId);
}
