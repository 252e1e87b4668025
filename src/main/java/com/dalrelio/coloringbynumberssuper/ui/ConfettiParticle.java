package com.dalrelio.coloringbynumberssuper.ui;

import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Confetti in the given colours, falling from just above the top edge of the view.
 */
public class ConfettiParticle {

    public void dropConfetti(List<Integer> colors, KonfettiView view) {
        // The start line runs from 50 px left of the view to 50 px right of it, at y = -50, so
        // pieces enter from above. It uses getWidth, so it needs a laid-out view: a width of 1080
        // gives x from -50 to 1130. The stream emits 300 pieces a second for 5 s, and each piece
        // lives 2 s.
        view.build()
                .addColors(colors)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT, Shape.CIRCLE)
                .addSizes(new Size(12, 5f))
                .setPosition(-50f, view.getWidth() + 50f, -50f, -50f)
                .streamFor(300, 5000L);
    }
}
