/*
 * Shows its image drawable clipped to a pie-shaped sector that starts at the top and sweeps
 * clockwise by a number of degrees, read from the degree XML attribute or set in code. onLayout
 * sizes the oval to the view's bounds and onDraw builds the sector from that oval, so a layout
 * pass must come before drawing.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selvedex.alternativeremote.R;

public class TimeScaleView extends ImageView {

	
	/**
	 * Sweep angle of the sector in degrees; it stays 0 unless the XML attribute or setDegree gives
	 * another value.
	 */
	private int mDegree;
	/**
	 * Bounding oval of the sector in the view's own coordinates, recreated only when layout
	 * changes the bounds.
	 */
	private RectF mOval;

	
	public TimeScaleView(Context context) {
		super(context);
		init(null);
	}
	
    public TimeScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    
    private void init(AttributeSet attrs) {
		// to enable clipPath() used in onDraw().
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		// Without attributes, as from the one-argument constructor, the degree stays 0.
		if (attrs == null) {
			return;
		}
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TimeScaleView);
		try {
			final int count = a.getIndexCount();
			for (int i=0; i<count; i++) {
				int attr = a.getIndex(i);
				switch (attr) {
				case R.styleable.TimeScaleView_degree:
					mDegree = a.getInteger(attr, 0);
					break;
				}
			}
		} finally {
			a.recycle();
		}
		
	}
	
	/**
	 * Get the degree for the scale
	 */
	public int getDegree() {
		return mDegree;
	}
	
	/**
	 * Set the degree for the scale
	 */
	public void setDegree(int degree) {
		// Returning on an unchanged value avoids a needless redraw.
		if (mDegree == degree) {
			return;
		}
		mDegree = degree;
		// update the view
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Width and height come from the layout edges, so a view laid out from 10 to 110
			// horizontally and 20 to 120 vertically gets an oval from 0,0 to 100,100.
			mOval = new RectF(0, 0, r - l, b - t);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Canvas angles run clockwise from the 3 o'clock position, so -90 is the top and a degree
		// of 90 clips to the quarter from 12 to 3 o'clock; the line back to the center closes the
		// sector.
		Path path = new Path();
		// draw an arc from the top clockwise
		path.addArc(mOval, -90f, mDegree);
		// draw a line to the center.
		path.lineTo(mOval.centerX(), mOval.centerY());
		canvas.clipPath(path);
		
		// output the drawable
		super.onDraw(canvas);
	}

}
