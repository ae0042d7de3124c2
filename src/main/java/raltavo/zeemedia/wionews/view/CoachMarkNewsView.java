/*
 * Shows a swipe hint that slides up into view, loops a hand-and-arrow gesture, and slides itself
 * out after a delay. startAnimation looks up the child views, sets the label and runs the entry
 * slide. When the slide ends, a chain of listeners takes over, and each animation's end starts the
 * next: the hand moves left, the arrow fades out, the hand moves back, the arrow fades in, then
 * the hand moves left again. A handler task is posted to run six seconds after startAnimation; it
 * slides the view down and sets it GONE. Detaching the view from its window removes that pending
 * task.
 */
package raltavo.zeemedia.wionews.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import raltavo.zeemedia.wionews.R;

public class CoachMarkNewsView extends LinearLayout {
    /**
     * Both images are looked up in startAnimation, so they stay null until it runs, and each step
     * of the loop animates one of them.
     */
    private ImageView mSwipeArrow;
    private ImageView mSwipeHand;
    /**
     * Each of the four cached animations is built on first use and then reused, so later loops
     * create no new objects.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private TranslateAnimation translateAnimationForward;
    private TranslateAnimation translateAnimationBackward;
    private Handler handler = new Handler();
    private Context mContext;
    /**
     * Durations are in milliseconds. One loop of forward, fade out, backward and fade in takes
     * 1000 + 200 + 500 + 200 = 1900 ms, and the entry and exit slides each take inAnimation.
     */
    private int forwarAnimTime = 1000;
    private int backwardAnimTime = 500;
    private int fadeTime = 200;
    private int inAnimation = 1000;
    /**
     * Label text for the hint; null or empty falls back to the built-in text in startAnimation.
     */
    private String headingTitle=null;

    public CoachMarkNewsView(Context context) {
        super(context);
        this.mContext = context;
    }


    public CoachMarkNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CoachMarkNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    /**
     * Only stores the title; it is shown the next time startAnimation runs, so call this first.
     */
    public void updateTitleHeading(String title) {
        this.headingTitle = title;
    }

    /**
     * The swipe_arrow, swipe_hand and lable children must already be inside this view, because
     * findViewById searches only this view's tree. This overloads View.startAnimation(Animation),
     * which it calls on itself below.
     */
    public void startAnimation() {
        mSwipeArrow = (ImageView) findViewById(R.id.swipe_arrow);
        mSwipeHand = (ImageView) findViewById(R.id.swipe_hand);
        TextView lableTv = (TextView) findViewById(R.id.lable);
        if (!TextUtils.isEmpty(headingTitle)) {
            lableTv.setText(headingTitle);
        } else {
            lableTv.setText("Swipe For Next Article");
        }

        // The entry slide's end starts the first hand move, so the loop begins only after the view
        // has slid in, about 1000 ms after this call.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.translate_bottom_up);
        animation.setDuration(inAnimation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startForwardAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(animation);
        // With a 1000 ms entry and a 1900 ms loop, the hand gets through roughly two and a half
        // loops before the hide task runs.
        handler.postDelayed(invisibleTask, 6000);
    }

    /**
     * Hides only when the view is still VISIBLE, so a view already set INVISIBLE or GONE is left
     * as it is.
     */
    private Runnable invisibleTask = new Runnable() {

        @Override
        public void run() {
            if (getVisibility() == View.VISIBLE) {
                hideView();
            }
        }
    };

    /**
     * Slides down with the entry's duration and sets GONE only at the end, so the slide stays
     * visible while it plays.
     */
    private void hideView() {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.translate_bottom_down);
        animation.setDuration(inAnimation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(animation);
    }

    private Animation.AnimationListener forwardTranslateListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startFadeoutAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The fade-in's end restarts the forward move, which closes the loop; nothing in this chain
     * stops it.
     */
    private Animation.AnimationListener fadeInAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startForwardAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private  void startForwardAnimation() {
        if(translateAnimationForward == null) {
            // Moves the hand from its place to a third of its own width to the left. setFillAfter
            // holds it there, so the backward move starts from that same -0.33 offset.
            translateAnimationForward = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -.33f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            translateAnimationForward.setAnimationListener(forwardTranslateListener);
            translateAnimationForward.setFillAfter(true);
            translateAnimationForward.setDuration(forwarAnimTime);
        }
        mSwipeHand.startAnimation(translateAnimationForward);
    }

    private Animation.AnimationListener backwardTranslateListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startFadeinAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private void startBackwardAnimation() {
        if(translateAnimationBackward == null) {
            translateAnimationBackward = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -.33f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            translateAnimationBackward.setAnimationListener(backwardTranslateListener);
            translateAnimationBackward.setFillAfter(true);
            translateAnimationBackward.setDuration(backwardAnimTime);
        }
            mSwipeHand.startAnimation(translateAnimationBackward);
    }

    private Animation.AnimationListener fadeOutAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            startBackwardAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * The arrow fades out while the hand rests at the left end, and the fade's end sends the hand
     * back.
     */
    private void startFadeoutAnimation() {
        if( fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setDuration(fadeTime);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setAnimationListener(fadeOutAnimationListener);
        }
        mSwipeArrow.startAnimation(fadeOutAnimation);
    }

    private void startFadeinAnimation() {
        if( fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setDuration(fadeTime);
            fadeInAnimation.setFillAfter(true);
            fadeInAnimation.setAnimationListener(fadeInAnimationListener);
        }
        mSwipeArrow.startAnimation(fadeInAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback keeps the hide task from running on a detached view; any exception
        // here is ignored so detaching still completes.
        try {
            handler.removeCallbacks(invisibleTask);
        } catch (Exception e) {
        }
    }
}
