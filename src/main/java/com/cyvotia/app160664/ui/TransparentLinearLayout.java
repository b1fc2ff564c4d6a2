/*
 * A LinearLayout that applies a set alpha to its background on each draw, with the alpha read from
 * the layout XML or set in code.
 */
package com.cyvotia.app160664.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cyvotia.app160664.R;

public class TransparentLinearLayout extends LinearLayout {
	
	private int alpha = 0xff; // 255
    
	public TransparentLinearLayout(Context context) {
      super(context);
    }
    
	public TransparentLinearLayout(Context context, AttributeSet attrs) {
	  super(context, attrs);
	    
	  TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TransparentLinearLayout);
      // If the attribute is absent, 255 is kept.
      alpha = a.getInteger(R.styleable.TransparentLinearLayout_alpha, 0xff);
      a.recycle();
    }
    
    public final int getBackgroundAlpha() {
		return alpha;
	}
    
    /**
     * Takes effect at the next draw; Drawable alpha runs from 0, fully clear, to 255, opaque.
     */
    public final void setBackgroundAlpha(final int alpha) {
		this.alpha = alpha;
	}
        
        
    /**
     * Sets the alpha just before the children draw, so it holds on every frame; the layout needs a
     * background drawable.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
    	this.getBackground().setAlpha(alpha);
    	super.dispatchDraw(canvas);
    }
}
