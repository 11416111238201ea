/*
 * Draws a filled half-oval in a settable colour. onDraw fills the lower half of an oval centred at
 * 80% of the width just above the top edge, so the view is covered from its top down to a curved
 * edge reaching 70% of the height. The colour starts at 0, which draws transparent until setColor
 * is called; setColor also redraws.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomView extends View {
    Paint paint = new Paint();
    int color;

    public CustomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF rect=new RectF(-0.2f*getWidth(),-0.8f*getHeight(),0.8f*getWidth()+getWidth(),0.7f*getHeight());
        path.arcTo(rect,0,180);
        path.setFillType(Path.FillType.EVEN_ODD);

        paint.setColor(color);

        canvas.drawPath(path,paint);
        super.onDraw(canvas);
    }

    public void setColor(int color){
        this.color=color;
        invalidate();
    }
}
