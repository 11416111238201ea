package com.zaldalor.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's loading spinner: shows a BaseProgress indicator (three scaling dots, white until a
 * colour is set) and runs its animation while the view is attached and visible. Without a size from its
 * parent it is 48dp square.
 */
public class LoadingView extends View {

  private static final int DEFAULT_SIZE_DP = 48;

  private final BaseProgress indicator = new ScalingDotsProgress();

  public LoadingView(Context context) {
    this(context, null);
  }

  public LoadingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    indicator.setCallback(this);
  }

  public void setIndicatorColor(int color) {
    indicator.setColor(color);
    invalidate();
  }

  @Override
  protected boolean verifyDrawable(Drawable who) {
    return who == indicator || super.verifyDrawable(who);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateIndicatorBounds(w, h);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int saveCount = canvas.save();
    canvas.translate(getPaddingLeft(), getPaddingTop());
    indicator.draw(canvas);
    canvas.restoreToCount(saveCount);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    updateAnimation();
  }

  @Override
  protected void onDetachedFromWindow() {
    indicator.stop();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    updateAnimation();
  }

  // The indicator draws from (0, 0); onDraw moves the canvas past the padding.
  private void updateIndicatorBounds(int w, int h) {
    int right = Math.max(0, w - getPaddingLeft() - getPaddingRight());
    int bottom = Math.max(0, h - getPaddingTop() - getPaddingBottom());
    indicator.setBounds(0, 0, right, bottom);
  }

  // Runs the animation only while someone can see it.
  private void updateAnimation() {
    if (indicator == null) {
      return;
    }
    if (isAttachedToWindow() && isShown()) {
      indicator.start();
    } else {
      indicator.stop();
    }
  }
}
