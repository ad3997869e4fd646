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

  public void setOnScrollListener(OnScrollChangedListener paramOnScrollChangedListener)
  {
    this.scrollListener = paramOnScrollChangedListener;
  }

  public MyScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    this.childHeight = getChildAt(0).getMeasuredHeight();
    ViewGroup localViewGroup = (ViewGroup)getChildAt(0);
    this.lastChild = localViewGroup.getChildAt(localViewGroup.getChildCount() - 1);
    this.lastChildHeight = this.lastChild.getVisibility() == View.GONE ? 0 : this.lastChild.getMeasuredHeight();
    this.viewHeight = getMeasuredHeight();
  }

  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.childHeight - this.lastChildHeight <= this.viewHeight)
    {
      this.lastChild.setVisibility(View.GONE);
      return;
    }
    this.lastChild.setVisibility(View.VISIBLE);
  }

  public void setOnScrollStoppedListener(OnScrollStoppedListener paramOnScrollStoppedListener)
  {
    this.stoppedListener = paramOnScrollStoppedListener;
  }

  public void startScrollCheck()
  {
    this.lastScrollY = getScrollY();
    postDelayed(this.scrollChecker, this.scrollCheckDelay);
  }

  protected int computeScrollDeltaToGetChildRectOnScreen(Rect paramRect)
  {
    return 0;
  }

  protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.scrollListener != null)
      this.scrollListener.onScrolled(paramInt2);
  }

  public boolean dispatchTouchEvent(MotionEvent event)
  {
    switch (event.getAction() )
    {
    default:
      break;
    case 0:
      lastTouchY = event.getY();
      break;
    case 2:
    {
    	if (this.childHeight - this.lastChildHeight > this.viewHeight) {

        float scrollY = event.getY();
        
      	double bottomHeight = getScrollY() - (this.childHeight - this.lastChildHeight - this.viewHeight);
      	if(bottomHeight >0 && scrollY < lastTouchY){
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
      int i = MyScrollView.this.getScrollY();
      if (MyScrollView.this.lastScrollY - i == 0)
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

  public static abstract interface OnScrollStoppedListener
  {
    public abstract void onScrollStopped();
  }

  public static abstract interface OnScrollChangedListener
  {
    public abstract void onScrolled(int paramInt);
  }
}
