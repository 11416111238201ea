/*
 * Progress indicator that draws three dots in a horizontal row. Each dot shrinks to 30% of its
 * size and back over 750 ms, repeating, with starts staggered by 120 ms. Animator listeners write
 * each dot's scale into an array that draw reads.
 */
package com.zaldalor.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class ScalingDotsProgress extends BaseProgress
{
  private float[] scales = new float[]{1f, 1f, 1f};

  @Override
  public void draw(Canvas canvas, Paint paint) {
    float circleSpacing = 4;
    // Three diameters plus two gaps fit the smaller side. For 100×60: (60−8)/6 ≈ 8.67, so x = 50 −
    // 21.33 = 28.67 and the dot centres fall at 28.67, 50 and 71.33.
    float radius = (Math.min(getWidth(), getHeight()) - circleSpacing*2) / 6;
    float x = getWidth() / 2 - (radius*2 + circleSpacing);
    float y = getHeight() / 2;
    for (int i = 0; i < 3; i++) {
      canvas.save();
      float translateX = x + radius*2*i + circleSpacing*i;
      canvas.translate(translateX, y);
      // Scaling after the translate shrinks each dot about its own centre, so the dots stay in
      // place.
      canvas.scale(scales[i], scales[i]);
      canvas.drawCircle(0, 0, radius, paint);
      canvas.restore();
    }
  }

  @Override
  public ArrayList<ValueAnimator> onCreateAnimators() {
    ArrayList<ValueAnimator> animators = new ArrayList<>();
    // Every dot, including the first, waits before its first cycle; afterwards each repeats at
    // once, keeping the 120 ms spacing.
    int[] delays = new int[]{120, 240, 360};
    for (int i = 0; i < 3; i++) {
      final int index = i;
      ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
      scaleAnim.setDuration(750);
      scaleAnim.setRepeatCount(-1);
      scaleAnim.setStartDelay(delays[i]);
      addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          scales[index] = (float) animation.getAnimatedValue();
          postInvalidate();
        }
      });
      animators.add(scaleAnim);
    }
    return animators;
  }
}
