package com.braveren.coloringlib.consume;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveren.coloringlib.R;
import com.braveren.coloringlib.consume.listener.ConsumeListener;
import com.braveren.coloringlib.ui.badge.BadgeView;
import com.braveren.coloringlib.ui.palette.PaletteItemView;
import com.braveren.coloringlib.ui.timer.TimerView;

/**
 * A tool button (hint, bomb, magic wand) on consume_layout. Its badge counts the uses left; at
 * zero the rewarded badge offers the rewarded recharge value and the recharge timer runs, adding
 * one use when it ends. With the counter disabled (no limits) neither shows. A click reports the
 * tool, the uses left and whether a colour is chosen to the ConsumeListener.
 * Attributes (ConsumeLayout styleable): consumeType, badgeStartingValue, rewardedRechargeValue,
 * rechargeTime (ms).
 */
public class ConsumeLayout extends RelativeLayout {
    /**
     * Both tables are indexed by ConsumeType ordinal, so their order must match HINT, BOMB,
     * MAGIC_WAND.
     */
    private static final int[] ICONS = {R.drawable.consume_layout_hint, R.drawable.consume_layout_bomb, R.drawable.consume_layout_wand};
    private static final int[] LABELS = {R.string.tool_hint, R.string.tool_bomb, R.string.tool_wand};

    private PaletteItemView backPaletteView;
    private BadgeView badgeView;
    private BadgeView badgeViewRewarded;
    private TimerView consumeTimer;
    private ImageView iconDisableForward;

    private ConsumeType type = ConsumeType.HINT;
    private ConsumeListener consumeListener;
    private int badgeStartingValue;
    private int rewardedRechargeValue;
    private long rechargeTime;
    private int count;
    private boolean enableCounter = true;
    private boolean callback;

    public ConsumeLayout(Context context) {
        this(context, null);
    }

    public ConsumeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConsumeLayout);
        // consumeType is read as an enum ordinal (default 0, HINT). A value past MAGIC_WAND
        // throws.
        type = ConsumeType.values()[a.getInt(R.styleable.ConsumeLayout_consumeType, 0)];
        // The defaults are 3 uses, +2 per rewarded recharge, and a recharge time of 5 * 60 * 1000
        // = 300000 ms.
        badgeStartingValue = a.getInt(R.styleable.ConsumeLayout_badgeStartingValue, 3);
        rewardedRechargeValue = a.getInt(R.styleable.ConsumeLayout_rewardedRechargeValue, 2);
        rechargeTime = a.getInt(R.styleable.ConsumeLayout_rechargeTime, 5 * 60 * 1000);
        a.recycle();

        // The view is inflated unattached and added by hand, so the inflated root keeps its own
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.consume_layout, this, false);
        addView(view);
        backPaletteView = view.findViewById(R.id.backPaletteView);
        badgeView = view.findViewById(R.id.badgeView);
        badgeViewRewarded = view.findViewById(R.id.badgeViewRewarded);
        consumeTimer = view.findViewById(R.id.consumeTimer);
        iconDisableForward = view.findViewById(R.id.iconDisableForward);
        ((ImageView) view.findViewById(R.id.iconConsume)).setImageResource(ICONS[type.ordinal()]);
        ((TextView) view.findViewById(R.id.consumeLabel)).setText(LABELS[type.ordinal()]);

        view.findViewById(R.id.rootLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported even when no use is left; the listener decides what a zero
                // count means.
                if (consumeListener != null) consumeListener.onConsumeViewClick(type, count, callback);
            }
        });
        // The rewarded label is fixed here; rewardedRechargeValue is never changed later.
        badgeViewRewarded.setBadgeValue("+" + rewardedRechargeValue);
        count = badgeStartingValue;
        updateBadge();
    }

    public void setConsumeListener(ConsumeListener consumeListener) {
        this.consumeListener = consumeListener;
    }

    public void setConsumeMainColor(int color) {
        backPaletteView.setColor(color);
        badgeView.setBadgeBackground(color);
    }

    public int getBadgeStartingValue() {
        return badgeStartingValue;
    }

    public int getRewardedRechargeValue() {
        return rewardedRechargeValue;
    }

    public int getCurrentBadgeValue() {
        return count;
    }

    /**
     * The count is not clamped. Zero or below shows as empty and starts the recharge timer.
     */
    public void setBadgeCount(int count) {
        this.count = count;
        updateBadge();
    }

    public void incCount(int value) {
        setBadgeCount(count + value);
    }

    // a use is taken only while the counter is on
    public void decCount() {
        if (enableCounter) setBadgeCount(count - 1);
    }

    public void disableCounter() {
        enableCounter = false;
        updateBadge();
    }

    public boolean isEnableCounter() {
        return enableCounter;
    }

    // restarts the recharge time (it runs only while no use is left)
    public void timerReset() {
        // Cancelling first lets updateBadge start a fresh countdown if the counter is still empty.
        consumeTimer.cancel();
        updateBadge();
    }

    // what a click reports as "a colour is chosen"
    public void checkForCallback(boolean callback) {
        this.callback = callback;
    }

    // active: usable now (for the hint, a colour is chosen); inactive shows the cover
    public void setActiveState(boolean active) {
        // INVISIBLE keeps the cover's space in the layout.
        iconDisableForward.setVisibility(active ? INVISIBLE : VISIBLE);
        checkForCallback(active);
    }

    // selected: the tool is armed and waits for a tap on the picture
    public void setSelectedState(boolean selected) {
        backPaletteView.setSelected(selected);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    private void updateBadge() {
        // With the counter disabled, the tool is never empty, whatever the count.
        boolean empty = enableCounter && count <= 0;
        // The text is set even while hidden, so it is current when the badge shows again.
        badgeView.setBadgeValue(String.valueOf(count));
        badgeView.setVisibility(enableCounter && !empty ? VISIBLE : INVISIBLE);
        badgeViewRewarded.setVisibility(empty ? VISIBLE : INVISIBLE);
        consumeTimer.setVisibility(empty ? VISIBLE : INVISIBLE);
        if (!empty) {
            consumeTimer.cancel();
        } else if (!consumeTimer.isRunning() && rechargeTime > 0) {
            consumeTimer.start(rechargeTime, new Runnable() {
                @Override
                public void run() {
                    // Each recharge adds one use. If the count is still at or below zero, this
                    // update starts the timer again.
                    incCount(1);
                }
            });
        }
    }
}
