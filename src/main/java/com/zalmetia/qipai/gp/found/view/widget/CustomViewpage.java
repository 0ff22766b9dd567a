/*
 * A ViewPager whose touch interception can be switched off, so that child views receive gestures
 * without the pager taking them.
 */
package com.zalmetia.qipai.gp.found.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewpage extends ViewPager {
	
	 /**
	  * Starts as true, so interception stays off until setrequest(false) is called.
	  */
	 private boolean is_touch=true;

	 public CustomViewpage(Context context) {
		super(context);
		
	}

	public CustomViewpage(Context context, AttributeSet attrs) { 
		super(context, attrs);
	}
	public  void  setrequest(boolean is_touch){
		this.is_touch=is_touch;
	}
	
   @Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
	   // With is_touch true the pager never intercepts, so swipes that start on a child are not
	   // taken over for paging; otherwise ViewPager decides as usual.
	   return is_touch ? false : super.onInterceptTouchEvent(arg0);

	}

}
