/*
 * Text view that draws a fixed red one-pixel frame over its text. The lines run at 0 and at
 * width-1 or height-1, so they stay inside the view's bounds.
 */
package com.brivaza.bcestoquepaletes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

public class getBorder extends TextView 
{

    public getBorder(Context context) {
        super(context);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        // The color is fixed, unlike TextBorder, which reads it from a settable field.
        paint.setColor(Color.RED);

        // top of canvas
        canvas.drawLine(0,0,getWidth()-1,0,paint);
        //left of canvas
        canvas.drawLine(0,0,0,getHeight()-1,paint);

        // right of canvas
        canvas.drawLine(getWidth()-1, 0, getWidth()-1, getHeight() - 1, paint);

        // bottom
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
