/*
 * Shows a floating reward offer that MovingView slides in and out. It counts down its lifetime on
 * a progress wheel and reports show, hide and click events to an OfferListener. Two
 * CountDownTimers drive it: the show timer's finish calls showOffer, which restarts the life
 * timer, and the life timer's finish hides the offer and schedules the next show after the long
 * delay. A show is scheduled only when rewardedAdReady is true and no life countdown is running,
 * so calls that come from outside are ignored otherwise. A tap reports badgeValue, stops the
 * lifetime and hides the offer without scheduling a new show.
 */
package com.dalrelio.coloringbynumberssuper.offer;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braveren.coloringlib.MovingView;
import com.braveren.coloringlib.ui.badge.BadgeView;
import com.braveren.coloringlib.ui.progress.ProgressView;
import com.dalrelio.coloringbynumberssuper.R;

public class OfferLayout extends RelativeLayout implements View.OnTouchListener {

    private static final String LOG = "offer_logic_log";

    private RelativeLayout rootLayout;
    private ProgressView progressWheelOffer;
    private BadgeView badgeViewOffer, badgeViewAds;
    private ImageView iconOffer;

    /**
     * Shown as "+2" on the badge and passed to onOfferClick.
     */
    private int badgeValue = 2;
    private int offerMainColor = Color.BLUE;

    private long offerLifeDuration = 8 * 1000; // время жизни оффера в мсек

    private long offerShowDelayLong = 20 * 1000; // время задержки появлении оффера в мсек
    private long offerShowDelayShort = 5 * 1000; // время задержки появлении оффера в мсек

    private CountDownTimer offerShowTimer, offerLifeTimer;
    private boolean rewardedAdReady = false;
    /**
     * Becomes true on the life timer's ticks and false in hideOffer. While it is true,
     * startOfferShowTimer refuses to schedule another show.
     */
    private boolean offerLifeTimerWork = false;

    private MovingView movingView;

    private OfferListener offerListener;

    private Animation animScale;

    public OfferLayout(Context context) {
        super(context);
        inflateLayout(context);
    }

    public OfferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent and then added as this layout's child.
        View view = layoutInflater.inflate(R.layout.offer_layout, null);
        addView(view);

        rootLayout = view.findViewById(R.id.rootLayout);
        iconOffer = view.findViewById(R.id.iconOffer);
        progressWheelOffer = view.findViewById(R.id.progressWheelOffer);
        badgeViewOffer = view.findViewById(R.id.badgeViewOffer);
        badgeViewAds = view.findViewById(R.id.badgeViewAds);

        rootLayout.setOnTouchListener(this);

        initAnimation(context);

        setBadgeAdsValue("AD");
        setBadgeValue("+" + badgeValue);
        setOfferMainColor(offerMainColor);
        // Only creates the show timer; nothing starts it until a startOfferShowTimer call passes
        // its guard.
        initOfferShowTimer(offerShowDelayLong);
        initOfferLifeTimer();
        initMovingView();

        Log.i(LOG, "offer init");
    }

    public void setOfferListener(OfferListener offerListener) {
        this.offerListener = offerListener;
    }

    private void initAnimation(Context context) {
        animScale = AnimationUtils.loadAnimation(context, R.anim.tap_palette);
    }

    public void setBadgeValue(String text){
        badgeViewOffer.setBadgeValue(text);
    }

    public void setBadgeAdsValue(String text){
        badgeViewAds.setBadgeValue(text);
    }

    public void setOfferMainColor(int color) {
        badgeViewOffer.setBadgeBackground(color);
        progressWheelOffer.setProgressColor(color);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN is consumed. Returning false for other actions lets them pass on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (offerListener!=null) {
                offerListener.onOfferClick(badgeValue);
            }
            // The tap cancels the life timer, so its onFinish never runs and no next show is
            // scheduled here. A caller such as startShowTimerAfterRewarded must restart the cycle.
            v.startAnimation(animScale);
            offerLifeTimer.cancel(); // отменяем таймер жизни оффера
            hideOffer();
        } else {
            return false;
        }
        return true;
    }

    private void initMovingView() {
        movingView = new MovingView(this);
        movingView.setDuration(500);
    }

    private void initOfferShowTimer(long duration) {
        // Ticks every 1000 ms do nothing; only onFinish matters.
        offerShowTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Log.i(LOG, "startOfferShowTimer onFinish");
                showOffer();
            }
        };
    }

    private void initOfferLifeTimer() {

        // Progress is kept in 10 ms units, so 8000 ms gives a maximum of 800. For example, with
        // 4000 ms left a tick sets progress to 400, and the wheel is half full.
        progressWheelOffer.setMaxValue((int) (offerLifeDuration / 10));
        progressWheelOffer.setProgress((int) (offerLifeDuration / 10));

        // The timer object is replaced each time this runs; showOffer calls it again so the wheel
        // restarts full.
        offerLifeTimer = new CountDownTimer(offerLifeDuration, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                offerLifeTimerWork = true;
                progressWheelOffer.setProgress((int) (millisUntilFinished / 10));
            }

            @Override
            public void onFinish() {
                hideOffer();
                // This runs after hideOffer has cleared offerLifeTimerWork, so the guard in
                // startOfferShowTimer can pass if an ad is ready.
                startOfferShowTimer(offerShowDelayLong);
            }
        };
    }

    /**
     * The touch listener is attached again because hideOffer removes it, so taps count only while
     * the offer is shown.
     */
    private void showOffer() {
        if (offerListener!=null) {
            offerListener.onOfferShow("Offer_hint");
        }
        initOfferLifeTimer();
        rootLayout.setOnTouchListener(this);
        movingView.show();
        movingView.moveRight();
        startOfferLifeTimer();
    }

    private void hideOffer() {
        if (offerListener!=null) {
            offerListener.onOfferHide("Offer_hint");
        }
        offerLifeTimerWork = false;
        rootLayout.setOnTouchListener(null);
        movingView.moveLeft();
    }

    private void startOfferLifeTimer() {
        if (offerLifeTimer != null) {
            Log.i(LOG, "startOfferLifeTimer");
            offerLifeTimer.cancel();
            offerLifeTimer.start();
        }
    }

    private void startOfferShowTimer(long duration) {
        // A call does nothing unless an ad is ready and the offer is not counting down.
        if (offerShowTimer != null && !offerLifeTimerWork && rewardedAdReady) {
            Log.i(LOG, "startOfferShowTimer - " + duration);
            // A CountDownTimer's duration is fixed when it is built, so the old one is cancelled
            // and a new one is built. Each accepted call therefore restarts the delay from zero.
            offerShowTimer.cancel();
            initOfferShowTimer(duration);
            offerShowTimer.start();
        }
    }

    /**
     * Only stores the flag; it neither starts nor stops any timer.
     */
    public void setRewardedAdReady(boolean rewardedAdReady) {
        this.rewardedAdReady = rewardedAdReady;
        Log.i(LOG, "setRewardedAdReady - " + rewardedAdReady);
    }

    public void choosePaletteItem() {
        Log.i(LOG, "choosePaletteItem");
        // After a palette pick the offer can appear in 5 s, instead of the 20 s used by the other
        // triggers.
        startOfferShowTimer(offerShowDelayShort);
    }

    public void coloredZoneOfPicture() {
        Log.i(LOG, "coloredZoneOfPicture");
        startOfferShowTimer(offerShowDelayLong);
    }

    public void startShowTimerAfterRewarded() {
        Log.i(LOG, "startShowTimerAfterRewarded");
        startOfferShowTimer(offerShowDelayLong);
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    /**
     * Stops a pending show and, if the offer is counting down, hides it. Nothing reschedules
     * afterwards.
     */
    public void offerCancel() {
        // отменяем таймер появления офера

        Log.i(LOG, "offerShowTimer cancel");
        offerShowTimer.cancel();

        if (offerLifeTimerWork) {
            Log.i(LOG, "offerLifeTimer cancel");
            offerLifeTimer.cancel();
            hideOffer();
        }
    }

}
