package com.zaldalor.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A loading indicator drawn as a Drawable. A subclass draws one frame with the shared paint and
 * makes the animators that move it; start() runs them, stop() ends them. LoadingView shows one.
 */
public abstract class BaseProgress extends Drawable implements Animatable {

  private final Paint paint = new Paint();
  private ArrayList<ValueAnimator> animators;

  public BaseProgress() {
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
  }

  /** Draws the current frame; (0, 0) is the top left of the indicator's bounds. */
  public abstract void draw(Canvas canvas, Paint paint);

  /** Makes the animators that drive the frames; they are made once, on the first start(). */
  public abstract ArrayList<ValueAnimator> onCreateAnimators();

  public void setColor(int color) {
    paint.setColor(color);
  }

  @Override
  public void draw(Canvas canvas) {
    draw(canvas, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void start() {
    if (animators == null) {
      animators = onCreateAnimators();
    }
    if (isRunning()) {
      return;
    }
    for (ValueAnimator animator : animators) {
      animator.start();
    }
    invalidateSelf();
  }

  @Override
  public void stop() {
    if (animators == null) {
      return;
    }
    for (ValueAnimator animator : animators) {
      if (animator.isStarted()) {
        animator.end();
      }
    }
  }

  @Override
  public boolean isRunning() {
    if (animators == null) {
      return false;
    }
    for (ValueAnimator animator : animators) {
      if (animator.isStarted()) {
        return true;
      }
    }
    return false;
  }

  /** Lets the listener see every frame of the animator. */
  public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
    animator.addUpdateListener(listener);
  }

  public int getWidth() {
    return getBounds().width();
  }

  public int getHeight() {
    return getBounds().height();
  }

  /** Asks the view showing this indicator to draw it again. */
  public void postInvalidate() {
    invalidateSelf();
  }
}
