/*
 * A Builder collects the home and zoom buttons, the scale animation and the listener, each
 * optional. build() copies them into final fields, and initLogic() must be called afterwards for
 * any button to react. Whatever was left null is skipped: a missing button gets no click listener,
 * and a tap with no animation or no listener simply does less.
 */
package com.dalrelio.coloringbynumberssuper.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Wires the colouring screen's home and zoom-out buttons: a tap plays the scale animation on the
 * button and reports to the ToolsListener.
 */
public class ButtonsManager {

    public interface ToolsListener {
        void onZoomClick();

        void onHomeClick();
    }

    private final View homeButton;
    private final View zoomButton;
    private final Animation animScale;
    private final ToolsListener toolsListener;

    /**
     * The values are copied when build() runs, so later setter calls on the same Builder leave
     * this instance unchanged.
     */
    private ButtonsManager(Builder builder) {
        homeButton = builder.homeButton;
        zoomButton = builder.zoomButton;
        animScale = builder.animScale;
        toolsListener = builder.toolsListener;
    }

    /**
     * Calling this again replaces each button's click listener rather than adding a second one,
     * since a View holds a single OnClickListener.
     */
    public void initLogic() {
        if (homeButton != null) {
            homeButton.setOnClickListener(v -> {
                animate(v);
                if (toolsListener != null) {
                    toolsListener.onHomeClick();
                }
            });
        }
        if (zoomButton != null) {
            zoomButton.setOnClickListener(v -> {
                animate(v);
                if (toolsListener != null) {
                    toolsListener.onZoomClick();
                }
            });
        }
    }

    /**
     * Both buttons share this one Animation object, started on whichever view was tapped.
     */
    private void animate(View v) {
        if (animScale != null) {
            v.startAnimation(animScale);
        }
    }

    /**
     * Each setter returns the builder for chaining; anything never set stays null and is skipped
     * by initLogic.
     */
    public static class Builder {
        private View homeButton;
        private View zoomButton;
        private Animation animScale;
        private ToolsListener toolsListener;

        public Builder setHomeButton(View homeButton) {
            this.homeButton = homeButton;
            return this;
        }

        public Builder setZoomButton(View zoomButton) {
            this.zoomButton = zoomButton;
            return this;
        }

        public Builder setAnimScale(Animation animScale) {
            this.animScale = animScale;
            return this;
        }

        public Builder setToolsListener(ToolsListener toolsListener) {
            this.toolsListener = toolsListener;
            return this;
        }

        public ButtonsManager build() {
            return new ButtonsManager(this);
        }
    }
}
