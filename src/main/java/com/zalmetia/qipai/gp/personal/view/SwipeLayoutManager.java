/*
 * Process-wide singleton that remembers at most one opened SwipeLayout, so a row can close the
 * previously opened one before it is used.
 */
package com.zalmetia.qipai.gp.personal.view;

public class SwipeLayoutManager {
	
	private static SwipeLayoutManager mInstance = new SwipeLayoutManager();
	private SwipeLayoutManager() {};
	
	public static SwipeLayoutManager getInstance() {
		return mInstance;
	}
	
	
	private SwipeLayout mOpenedSwipeLayout;
	
	public SwipeLayout getOpenedSwipeLayout() {
		return mOpenedSwipeLayout;
	}
	
	// 保存哪个条目被打开了
	public void saveOpenedSwipeLayout(SwipeLayout mOpenedSwipeLayout) {
		this.mOpenedSwipeLayout = mOpenedSwipeLayout;
	}
	
	// 清空
	public void clearOpenedSwipeLayout() {
		this.mOpenedSwipeLayout = null;
	}
	
	// 是否有打开的条目
	public boolean hasOpenedSwipeLayout() {
		return mOpenedSwipeLayout != null;
	}
	
	// 关闭条目
	public void closeSwipeLayout() {
		if(mOpenedSwipeLayout != null) {
			// close() already clears the stored row through clearOpenedSwipeLayout; the reset
			// after it repeats that.
			mOpenedSwipeLayout.close();
			mOpenedSwipeLayout = null;
		}
	}
}
