/*
 * Progress indicator that draws three circles on one shared centre. Each circle grows from nothing
 * to full size while fading from opaque to transparent over one second, repeating forever, with
 * starts staggered by 200 ms so the rings pulse outward one after another. The animator listeners
 * write each circle's scale and alpha into arrays that draw reads on every redraw.
 */
package com.zaldalor.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class FadingDotsProgress extends BaseProgress
{

  /**
   * Indexed by circle 0 to 2; they start at full size and full opacity until the animators begin
   * writing values.
   */
  float[] scales = {1,1,1};
  int[] alphas = {255,255,255};

  @Override
  public void draw(Canvas canvas, Paint paint) {
    for (int i = 0; i < 3; i++) {
      paint.setAlpha(alphas[i]);
      canvas.save();
      // Scaling about the centre keeps every ring concentric; with width 100, the radius is 46 at
      // scale 1 and 23 at scale 0.5.
      canvas.scale(scales[i], scales[i], getWidth()/2, getHeight()/2);
      canvas.drawCircle( getWidth()/2, getHeight()/2, getWidth()/2-4, paint);
      canvas.restore();
    }
  }

  @Override
  public ArrayList<ValueAnimator> onCreateAnimators() {
    ArrayList<ValueAnimator> animators = new ArrayList<>();
    // With a 1000 ms duration, these offsets keep the three rings a fifth of a cycle apart; a
    // start delay applies only to the first run, and later repeats follow straight on.
    long[] delays = new long[]{0, 200, 400};
    for (int i = 0; i < 3; i++) {
      final int index = i;
      ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1);
      scaleAnim.setInterpolator(new LinearInterpolator());
      scaleAnim.setDuration(1000);
      // -1 is ValueAnimator.INFINITE, so the animation never ends on its own.
      scaleAnim.setRepeatCount(-1);
      addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          scales[index] = (float) animation.getAnimatedValue();
          postInvalidate();
        }
      });
      scaleAnim.setStartDelay(delays[i]);

      ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 0);
      alphaAnim.setInterpolator(new LinearInterpolator());
      alphaAnim.setDuration(1000);
      alphaAnim.setRepeatCount(-1);
      addUpdateListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          alphas[index] = (Integer) animation.getAnimatedValue();
          postInvalidate();
        }
      });
      alphaAnim.setStartDelay(delays[i]);

      animators.add(scaleAnim);
      animators.add(alphaAnim);
    }
    return animators;
  }

}
