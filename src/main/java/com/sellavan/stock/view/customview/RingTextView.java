/*
 * Draws a fixed-size round button: a gray disc with a white two-character label, overlaid by a red
 * ring arc whose length follows setProgress. Its size comes from the label width, and touches dim
 * it while pressed and report a click on release.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sellavan.stock.R;
import com.sellavan.stock.listener.RingClickListener;

public class RingTextView extends View{

	private TextPaint textPaint;
	private Paint ringPaint;
	private float sweepAngle = 0;
	private String text = "跳过";
	private int strokeWidth = 2;
	private int diameter;
	private RectF ringRect;
	private Paint circlePaint;
	private RingClickListener clickListener;
	private float textWidth;

	public RingTextView(Context context) {
		this(context, null);
	}
	
	public RingTextView(Context context,AttributeSet attrs){
		super(context,attrs);
		textPaint = new TextPaint();
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.main_text_size));
		textPaint.setColor(0xffFFFFFF);
		
		circlePaint = new Paint();
		circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(Color.GRAY);
		
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setColor(Color.RED);
		ringPaint.setStrokeWidth(strokeWidth);
		ringPaint.setStyle(Paint.Style.STROKE);
		textWidth = textPaint.measureText(text,0 ,2);
		
		// The diameter is the label width plus six stroke widths, so 48 px of text gives 60;
		// onMeasure uses it whatever the specs say.
		diameter = (int) (textWidth  + (strokeWidth * 6));
		// Insetting by half the stroke keeps the ring's stroke inside the view bounds.
		ringRect = new RectF(strokeWidth / 2,strokeWidth / 2 ,
				diameter - strokeWidth / 2,diameter - strokeWidth / 2);
		
	}
	public void setClickListener(RingClickListener listener){
		this.clickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(diameter, diameter);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Subtracting half of descent plus ascent (ascent is negative) centres the label
		// vertically.
		int y = (int) (canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2);

		canvas.drawCircle(diameter/2,diameter/2,diameter/2,circlePaint);
		canvas.drawText(text, strokeWidth * 2, y, textPaint);

		canvas.save();
		// Rotating by -90 moves the arc start from 3 o'clock to the top, so progress sweeps
		// clockwise from 12 o'clock.
		canvas.rotate(-90, diameter/2, diameter/2);
		canvas.drawArc(ringRect,0,sweepAngle,false,ringPaint);
		
		canvas.restore();

	}
	public void setProgress(int total,int progress){
		// Example: a total of 5 with progress 2 gives 144 degrees.
		this.sweepAngle = 360f * progress / total;
		invalidate();
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				setAlpha(0.3f);
				break;
			case MotionEvent.ACTION_UP:
				setAlpha(1.0f);
				if(clickListener != null){
					clickListener.onClick(this);
				}
				break;
		}
		// Returning true keeps the rest of the gesture coming; the click fires on any ACTION_UP,
		// wherever the finger lifts.
		return true;
	}

}
