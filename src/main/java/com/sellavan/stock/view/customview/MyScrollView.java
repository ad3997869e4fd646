/*
 * Scrolls a single group child whose last child acts as a trailing section. Measurement records
 * the content, section and viewport heights. Layout then hides the section when the rest of the
 * content fits, and touch dispatch damps upward drags once the section is reached. Scroll offsets
 * go to one listener, and startScrollCheck polls every 100 ms until the offset stops changing.
 */
package com.sellavan.stock.view.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.sellavan.stock.util.Logger;

public class MyScrollView extends ScrollView
{
  private OnScrollChangedListener scrollListener;
  private float lastTouchY;
  public int childHeight;
  public int lastChildHeight;
  private View lastChild;
  public int viewHeight;

  public void setOnScrollListener(OnScrollChangedListener listener)
  {
    this.scrollListener = listener;
  }

  public MyScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Expects child 0 to be a ViewGroup with at least one child of its own; a GONE last child counts
   * as zero height.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    this.childHeight = getChildAt(0).getMeasuredHeight();
    ViewGroup content = (ViewGroup)getChildAt(0);
    this.lastChild = content.getChildAt(content.getChildCount() - 1);
    this.lastChildHeight = this.lastChild.getVisibility() == View.GONE ? 0 : this.lastChild.getMeasuredHeight();
    this.viewHeight = getMeasuredHeight();
  }

  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);
    // Example: with content 1500 and a last child of 200, a 1200 viewport leaves 1300 > 1200 and
    // keeps the section visible, while a 1400 viewport hides it.
    if (this.childHeight - this.lastChildHeight <= this.viewHeight)
    {
      this.lastChild.setVisibility(View.GONE);
      return;
    }
    this.lastChild.setVisibility(View.VISIBLE);
  }

  public void setOnScrollStoppedListener(OnScrollStoppedListener listener)
  {
    this.stoppedListener = listener;
  }

  public void startScrollCheck()
  {
    this.lastScrollY = getScrollY();
    postDelayed(this.scrollChecker, this.scrollCheckDelay);
  }

  /**
   * Returning 0 stops the scroll view from scrolling by itself to bring a focused or requested
   * child rectangle on screen.
   */
  protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
  {
    return 0;
  }

  protected void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    super.onScrollChanged(l, t, oldl, oldt);
    if (this.scrollListener != null)
      this.scrollListener.onScrolled(t);
  }

  public boolean dispatchTouchEvent(MotionEvent event)
  {
    switch (event.getAction() )
    {
    default:
      break;
    case MotionEvent.ACTION_DOWN:
      lastTouchY = event.getY();
      break;
    case MotionEvent.ACTION_MOVE:
    {
    	if (this.childHeight - this.lastChildHeight > this.viewHeight) {

        float scrollY = event.getY();
        
      	// This is the distance scrolled past the point where the last child begins to enter the
      	// viewport, so it is positive only once the section shows.
      	double bottomHeight = getScrollY() - (this.childHeight - this.lastChildHeight - this.viewHeight);
      	if(bottomHeight >0 && scrollY < lastTouchY){
	        // Example: for a 200 px section scrolled 100 px into, resistance is (0.5 + 1) * 2 = 3,
	        // so the finger move is divided by 27; the divisor grows from 8 to 64 across the
	        // section.
	        double resistance = bottomHeight/this.lastChildHeight + 1;
	        resistance *= 2;
	        Logger.logInfoWithTag("resistance","resistance=" + resistance);
	        event.setLocation(event.getX(), (float)(lastTouchY + ((scrollY - lastTouchY) / (resistance * resistance * resistance))));
	      }
	      
        lastTouchY = event.getY();
      }
      
    }
  	}
    return super.dispatchTouchEvent(event);
  }

  private Runnable scrollChecker = new Runnable()
  {
    public void run()
    {
      int scrollY = MyScrollView.this.getScrollY();
      // An offset unchanged since the last poll ends polling and fires the listener once;
      // otherwise the new offset is stored and the check is posted again.
      if (MyScrollView.this.lastScrollY - scrollY == 0)
      {
        if (MyScrollView.this.stoppedListener != null)
        {
          MyScrollView.this.stoppedListener.onScrollStopped();
        }
      }else
      {
        lastScrollY = getScrollY();
      	postDelayed(scrollChecker,scrollCheckDelay);
      }
    }
  };
  private MyScrollView.OnScrollStoppedListener stoppedListener;
  private int lastScrollY;
  private int scrollCheckDelay = 100;
  private boolean scrolling;
  private double scale = 1;

  public interface OnScrollStoppedListener
  {
    void onScrollStopped();
  }

  public interface OnScrollChangedListener
  {
    void onScrolled(int scrollY);
  }
}
