/*
 * A screen in a PageView's stack that shows one content view and forwards all navigation to its
 * PageView. The PageView keeps the history and notifies its listener. On Back the screen first
 * asks the page to step back. If the page has no earlier view, the result comes from the
 * activity's onGoHome.
 */
package com.ems.template.stackview;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class StackView extends AbsStackView{
	private PageView parent;
	

	public StackView(Context context, PageView parent) {
		super(context);
		this.parent = parent;
	}

	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainView = inflater.inflate(layoutResID, null);
		this.setContentView(mainView);
	}

	public void setContentView(View view) {
		this.removeAllViews();
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(view, params);
	}

	@Override
	public View showNext(AbsStackView view) {
		// Returns the view that was current before the push, as reported by the page.
		return this.parent.showNext(view);
	}

	

	@Override
	public boolean showBack() {
		return this.parent.showBack();
	}

	public PageView getPageView() {
		return parent;
	}

	public void showMain() {
		this.parent.showMain();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(this.showBack()){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageSelected() {
		
	}

}
