/*
 * A LinearLayout page that holds one stack of StackViewCompat children and shows only the current
 * one. A CompatController keeps the history, and each navigation call updates it and then swaps
 * the displayed child through setCurrentView. A Back press goes first to the current child, whose
 * own handling calls back into this page. When the history is empty, the activity's onGoHome
 * decides the result.
 */
package com.ems.template.stack.compat;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ems.template.viewpager.activity.BaseViewActivity;

public abstract class PageViewCompat extends LinearLayout implements ICompat {

	private CompatController stackManager;
	private BaseViewActivity activity;

	public PageViewCompat(BaseViewActivity activity){
		super(activity);
		// onCreateMainView runs before activity is set, so subclass code there must not call
		// goHome.
		stackManager = new CompatController(this, onCreateMainView());
		this.setCurrentView((StackViewCompat) stackManager.getCurrentCompat());
		this.activity = activity;
	}

	@Override
	public ICompat getParentCompat() {

		return null;
	}

	@Override
	public ICompat showNext(ICompat view) {
		ICompat lastView = stackManager.showNext(view);
		// Any ICompat passed here must be a StackViewCompat, or this cast throws
		// ClassCastException.
		this.setCurrentView((StackViewCompat) view);
		return lastView;
	}

	public void setCurrentView(View view) {
		// Removing the old child first keeps at most one child, so only the current view shows and
		// it fills the whole page.
		this.removeAllViews();
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.addView(view, params);

	}

	@Override
	public boolean showBack() {
		boolean result = true;

		StackViewCompat currentView = (StackViewCompat) stackManager
				.showBack();
		if (currentView == null) {

			
			result = this.goHome();
		} else
			this.setCurrentView(currentView);

		return result;
	}

	public boolean goHome() {
		return activity.onGoHome();
	}

	

	public ICompat getCurrentCompat() {
		return stackManager.getCurrentCompat();
	}

	@Override
	public void showMain() {
		stackManager.showMain();
		this.setCurrentView((StackViewCompat) stackManager.getCurrentCompat());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(((StackViewCompat)this.getCurrentCompat()).onKeyDown(keyCode, event)){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public abstract String getTitle() ;
	public abstract StackViewCompat onCreateMainView();
}
