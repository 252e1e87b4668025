/*
 * Slides one main view on or off screen with TranslateAnimation and switches clickability for it
 * and any added child views. Both constructors start it disabled and invisible, so callers must
 * call show and enable themselves. Vertical moves travel by the screen height taken from the
 * Point, and horizontal moves by the view's measured width. Every animation uses the configured
 * duration, keeps its end position, and fires a listener that applies to one animation only.
 */
package com.braveren.coloringlib;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;

public class MovingView {
    private Animation.AnimationListener  listener;
    private View                         mainView;
    private ArrayList<View>              childViews;
    private int                          screenSizeY;
    /**
     * In milliseconds, as Animation.setDuration expects.
     */
    private int                          duration = 1000;

    /**
     * Leaves screenSizeY at 0, and moveUp and moveDown use that value as their travel distance.
     */
    public MovingView(View view) {
        mainView = view;
        childViews = new ArrayList<>();
        mainView = view;
        // childViews must exist before disable runs, because disable iterates it.
        disable();
        hide();
    }

    public MovingView(View view, Point point) {
        screenSizeY = point.y;
        childViews = new ArrayList<>();
        mainView = view;
        disable();
        hide();
    }

    public void addChild(View child){
        childViews.add(child);
    }

    /**
     * Affects only children added so far. Children added later keep their own clickable state.
     */
    public void disable(){
        mainView.setClickable(false);
        for (View item: childViews) {
            item.setClickable(false);
        }
    }

    public void enable(){
        mainView.setClickable(true);
        for (View item: childViews) {
            item.setClickable(true);
        }
    }

    public void show(){
        mainView.setVisibility(View.VISIBLE);
    }

    public void hide(){
        mainView.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves from the layout position down by screenSizeY pixels. With a height of 1920, the view
     * ends 1920 px lower and stays drawn there because of fill-after.
     */
    public void moveDown(){
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, screenSizeY
        );
        startAnim(anim);
    }

    /**
     * The reverse of moveDown: starts screenSizeY pixels below and ends at the layout position.
     */
    public void moveUp(){
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, screenSizeY,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        startAnim(anim);
    }

    /**
     * Slides left by the view's own measured width, for example from 0 to -400 for a 400 px view.
     * The width is 0 before layout, which gives no movement.
     */
    public void moveLeft(){
        TranslateAnimation anim = new TranslateAnimation(
                0.0f, -mainView.getMeasuredWidth(),
                0.0f, 0.0f
        );
        startAnim(anim);
    }

    /**
     * Starts one width to the left and returns to the layout position.
     */
    public void moveRight(){
        TranslateAnimation anim = new TranslateAnimation(
                -mainView.getMeasuredWidth(), 0.0f,
                0.0f, 0.0f
        );
        startAnim(anim);
    }

    public void setListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // the listener applies to the next animation only
    private void startAnim(Animation anim){
        anim.setDuration(duration);
        // Keeps the view drawn at the end position after the animation. Only the drawing moves;
        // the view's layout bounds stay where they were.
        anim.setFillAfter(true);
        if(listener!= null){
            anim.setAnimationListener(listener);
            // Cleared so later animations run without this listener unless a new one is set.
            listener = null;
        }
        mainView.startAnimation(anim);
    }
}
