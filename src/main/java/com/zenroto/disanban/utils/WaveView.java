/*
 * Animates a filled sine wave and reports its height at the centre. A ValueAnimator runs the phase
 * from 0 to 2π every 2 seconds, without end, from attach until detach. Each update stores the
 * phase and calls the listener with waveHeight at half the width. It then invalidates, so onDraw
 * rebuilds the path from the same waveHeight.
 */
package com.zenroto.disanban.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A white wave that rolls along the bottom of its parent while the view is attached. Each frame
 * reports the wave's height at the middle of the view, in pixels above its bottom.
 */
public class WaveView extends View {

    public interface OnWaveAnimationListener {
        void OnWaveAnimation(float y);
    }

    private OnWaveAnimationListener onWaveAnimationListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    /**
     * One phase cycle shifts the wave by exactly one period, so the linear repeat loops with no
     * visible jump.
     */
    private ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private float phase;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                if (onWaveAnimationListener != null) {
                    onWaveAnimationListener.OnWaveAnimation(waveHeight(getWidth() / 2f));
                }
                invalidate();
            }
        });
    }

    /**
     * Height of the wave above the bottom at x: half the view's height, plus or minus a quarter.
     */
    private float waveHeight(float x) {
        // Max with 1 keeps the division defined before layout, when the width is 0; one sine
        // period spans the whole width.
        double angle = 2 * Math.PI * x / Math.max(getWidth(), 1) + phase;
        // For a height of 100 at the centre, phase 0 gives angle π and a result of 50, phase π/2
        // gives 25, and phase 3π/2 gives 75.
        return getHeight() / 2f + getHeight() / 4f * (float) Math.sin(angle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.moveTo(0, getHeight());
        // The path is sampled every 4 pixels, and y is flipped because canvas y grows downward.
        for (int x = 0; x <= getWidth(); x += 4) {
            path.lineTo(x, getHeight() - waveHeight(x));
        }
        // The last sample may stop short of the right edge, so this line and close() finish the
        // shape along the bottom.
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }

    public OnWaveAnimationListener getOnWaveAnimationListener() {
        return onWaveAnimationListener;
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener onWaveAnimationListener) {
        this.onWaveAnimationListener = onWaveAnimationListener;
    }
}
