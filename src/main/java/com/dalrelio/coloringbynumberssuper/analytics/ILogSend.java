/*
 * Declares the analytics events: start and finish of the first picture and of each picture,
 * consumable use and purchase, offer view, cancel and use, and the first palette colour.
 */
package com.dalrelio.coloringbynumberssuper.analytics;

/**
 * Where the app's analytics events go.
 */
public interface ILogSend {
    void sendFirstLevelS(String picName);

    void sendFirstLevelFinishS();

    void startNewPicture();

    void finishPicture();

    void consumeUsed(String consumeType, String pictureName);

    void consumeBuy(String consumeType, String purchaseType);

    void offerView(String pictureName, String offerType);

    void offerCancel(String pictureName, String offerType);

    void offerUse(String pictureName, String offerType);

    void firstColorInPalette(String pictureName, int colorGroupNum);
}
