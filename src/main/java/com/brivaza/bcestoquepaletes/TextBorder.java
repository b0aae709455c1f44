/*
 * Text view used for grid cells: after the normal text drawing, onDraw strokes a one-pixel frame
 * along the view's edges in the color set by setLineColor, black by default. Celula casts clicked
 * views to this type. Cod_Produto is an extra field that has no effect on drawing.
 */
package com.brivaza.bcestoquepaletes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

public class TextBorder extends TextView 
{

    public TextBorder(Context context) {
        super(context);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The color string is parsed on every draw, and unparsable text throws
        // IllegalArgumentException.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(COLOR));

        // top of canvas
        canvas.drawLine(0,0,getWidth()-1,0,paint);
        //left of canvas
        canvas.drawLine(0,0,0,getHeight()-1,paint);

        // right of canvas
        canvas.drawLine(getWidth()-1, 0, getWidth()-1, getHeight() - 1, paint);

        // bottom
        canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);

       
    }
    protected  String COLOR = "#ff000000";
    /**
     * Expects a color string such as "#ffcccccc". No invalidate is called, so the change appears
     * at the next redraw.
     */
    public void setLineColor(String Cor)
    {
    	COLOR = Cor;
    }
    
    //Atributos Adicionais
    public String Cod_Produto = "nada";
   
    
    
}
