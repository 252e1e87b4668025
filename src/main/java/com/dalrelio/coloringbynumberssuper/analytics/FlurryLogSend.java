/*
 * Forwards each picture and offer event from the app to Flurry through FlurryAgent.logEvent,
 * either as a bare event name or with a map of string parameters. The methods keep no state
 * between calls and need no particular order. Only the event name and parameter keys differ from
 * one method to another, so callers choose the event by choosing the method.
 */
package com.dalrelio.coloringbynumberssuper.analytics;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryLogSend implements ILogSend {
    private static final String LOG_TAG = "analytics_test";


    /*
    *  START FIRST PICTURE
    * */
    @Override
    public void sendFirstLevelS(String picName) {
        // A fresh map per call carries the picture identifier under the key "picId", so each start
        // event is reported with the picture it belongs to.
        Map<String, String> params = new HashMap<String, String>();
        params.put("picId", picName);

        // Event names and parameter keys are the identifiers that appear in Flurry reports, so
        // renaming either one starts a separate event or parameter there.
        FlurryAgent.logEvent("Start_First_Picture", params);
    }

    @Override
    public void sendFirstLevelFinishS() {
        FlurryAgent.logEvent("Finish_First_Picture");
    }
    /*
    *  END FIRST PICTURE
    * */

    @Override
    public void startNewPicture() {
        FlurryAgent.logEvent("Start_New_Picture");
    }

    @Override
    public void finishPicture() {
        FlurryAgent.logEvent("Finish_Picture");
    }




    /*
    * START ANALYTICS
    * */

    @Override
    public void consumeUsed(String consumeType, String pictureName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("consumeType", consumeType);
        params.put("pictureName", pictureName);

        FlurryAgent.logEvent("CONSUME_USED", params);
    }

    @Override
    public void consumeBuy(String consumeType, String purchaseType) {
    Map<String, String> params = new HashMap<String, String>();
        params.put("consumeType", consumeType);
        params.put("purchaseType", purchaseType);

        FlurryAgent.logEvent("CONSUME_BUY", params);
    }

    @Override
    public void offerView(String pictureName, String offerType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("offerType", offerType);
        params.put("pictureName", pictureName);

        FlurryAgent.logEvent("OFFER_VIEW", params);
    }

    @Override
    public void offerCancel(String pictureName, String offerType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("offerType", offerType);
        params.put("pictureName", pictureName);

        FlurryAgent.logEvent("OFFER_CANCEL", params);
    }

    @Override
    public void offerUse(String pictureName, String offerType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("offerType", offerType);
        params.put("pictureName", pictureName);

        FlurryAgent.logEvent("OFFER_USE", params);
    }

    @Override
    public void firstColorInPalette(String pictureName, int colorGroupNum) {
        Map<String, String> params = new HashMap<String, String>();
        // Flurry parameters form a String-to-String map, so the palette group number is sent as
        // text, for example 3 becomes "3".
        params.put("colorGroupNum", String.valueOf(colorGroupNum));
        params.put("pictureName", pictureName);

        FlurryAgent.logEvent("FIRST_COLOR_USE", params);
    }


/*
    *
    * FINISH ANALYTICS
* */
}
