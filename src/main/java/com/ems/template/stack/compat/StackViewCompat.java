/*
 * A single screen in the compat stack that fills itself with one content view. It hands all
 * navigation to its parent ICompat, usually the PageViewCompat that keeps the history. On Back it
 * asks the parent to step back, and it falls through to LinearLayout handling only when that
 * returns false.
 */
package com.ems.template.stack.compat;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class StackViewCompat extends LinearLayout implements ICompat{
	private ICompat parent;
	
	public StackViewCompat(Context context,ICompat parent) {
		super(context);
		this.parent = parent;
	}
	

	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no root, so its own layout params are dropped and replaced
		// by the fill-parent ones set below.
		View mainView = inflater.inflate(layoutResID, null);
		this.setContentView(mainView);
	}

	public void setContentView(View view) {
		this.removeAllViews();
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(view, params);
	}
	

	@Override
	public ICompat showNext(ICompat view) {
		return this.parent.showNext(view);
	}


	@Override
	public boolean showBack() {
		return this.parent.showBack();
	}


	@Override
	public ICompat getParentCompat() {
		
		return this.parent;
	}


	@Override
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
	public boolean showHome() {
		return this.parent.showHome();
	}
}
