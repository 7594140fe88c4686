/*
 * Draws a camera focus marker that is placed at a tapped point and animated in, then switched to a
 * success or failure image and hidden after a short delay. focusAt positions the marker and shows
 * it with the normal image. showFocusSucceeded and showFocusFailed then apply the result at once,
 * or, while the show animation is still running, store it in pendingResult for the listener
 * attached to that animation. A single Handler and one hide Runnable are shared, so each new
 * focusAt or hideIndicator cancels any hide still queued. The surface size must be set before
 * focusAt, or both position margins are 0.
 */
package com.fr.gather_1.global.weight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fr.gather_1.hebcs.R;

public class AutoFocusIndicator extends FrameLayout {
    private Context context;
    private int surfaceWidth;
    private int surfaceHeight;
    ImageView indicatorView;

    private Animation showAnimation;
    private Drawable normalDrawable;
    private Drawable successDrawable;
    private Drawable failDrawable;

    /**
     * Created with the constructing thread's Looper, so the hide runnable runs on that thread,
     * normally the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Milliseconds between showing a success or failure image and the hide runnable running.
     */
    private int hideDelay = 500;
    private Runnable hideRunnable = new DismissRunnable(this);
    // Focus result that arrived while the show animation was still running
    Boolean pendingResult;

    OnDismissListener dismissListener;
    public interface OnDismissListener {
        void onDismiss();
    }

    private void initViews() {
        indicatorView = new ImageView(context);
        indicatorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(indicatorView);
        Resources res = context.getResources();
        normalDrawable = res.getDrawable(R.drawable.autofocus_normal);
        successDrawable = res.getDrawable(R.drawable.autofocus_success);
        failDrawable = res.getDrawable(R.drawable.autofocus_fail);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.af_indicator_show);

        showAnimation.setAnimationListener(new AnimationEndListener(this));
    }

    public AutoFocusIndicator(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AutoFocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AutoFocusIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Cancelling the queued hide first stops an earlier result's timer from hiding a marker shown
     * later; pendingResult is cleared so a stale result is not applied to the next focus.
     */
    public void hideIndicator() {
        handler.removeCallbacks(hideRunnable);
        setVisibility(View.GONE);
        pendingResult = null;
        clearAnimation();
    }

    // Focus coordinates are in the camera's -1000..1000 space, scaled to the surface size
    public void focusAt(float focusX, float focusY) {
        hideIndicator();
        // The parent must give this view margin layout params; any other params type throws
        // ClassCastException here.
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        // Margin is focus plus 1000, times surface size over 2000, rounded: focusX 500 on a 1080 px
        // surface gives 810 px. With the surface sizes left at 0, both margins are 0.
        params.setMargins(Math.round((focusX + 1000) * surfaceWidth / 2000.0F), Math.round((focusY + 1000) * surfaceHeight / 2000.0F), 0, 0);
        requestLayout();
        indicatorView.setImageDrawable(normalDrawable);
        setVisibility(View.VISIBLE);
        startAnimation(showAnimation);
    }

    public void showFocusSucceeded() {
        // A result reported mid-animation is only stored, and a second call before the animation
        // ends overwrites the first.
        if (!showAnimation.hasEnded()) {
            pendingResult = true;
        } else
            showSuccess();
    }

    public void showFocusFailed() {
        if (!showAnimation.hasEnded()) {
            pendingResult = false;
        } else
            showFailure();
    }

    final void showSuccess() {
        indicatorView.setImageDrawable(successDrawable);
        handler.postDelayed(hideRunnable, hideDelay);
    }

    final void showFailure() {
        indicatorView.setImageDrawable(failDrawable);
        handler.postDelayed(hideRunnable, hideDelay);
    }

    public void setSurfaceWidth(int w) {
        surfaceWidth = w;
    }

    public void setSurfaceHeight(int h) {
        surfaceHeight = h;
    }
}
