package com.ems.template.stackview;

import android.view.KeyEvent;

import com.ems.template.stackview.controller.StackViewController;
import com.ems.template.viewpager.activity.BaseViewActivity;

/**
 * A tab page that keeps its own view stack but leaves drawing to the listener.
 */
public abstract class PageView extends  AbsStackView{

	private StackViewController stackManager;

	private BaseViewActivity activity;
	
	private IOnChangeViewListener onChangeViewListener ;
	
	
	public PageView(BaseViewActivity activity){
		super(activity);
		this.activity = activity;
		// onCreateMainView runs during construction, after activity is set but before subclass
		// fields are set up.
		stackManager = new StackViewController(this, onCreateMainView());
	}


	public BaseViewActivity getActivity() {
		return activity;
	}
	
	public abstract  AbsStackView onCreateMainView() ;
	
	/** Other view show up with this view, this view should save state 
	 * for view's back up
	 * @param view the new view 
	 * @return the current view 
	 */
	public  AbsStackView showNext(AbsStackView view) {
		AbsStackView lastView = stackManager.showNext(view);
		
		if(this.getOnChangeViewListener() != null){
			// Without a listener, the stack changes but no child view is swapped.
			this.getOnChangeViewListener().onNext(lastView, view);
		}
		return lastView;
	}

	/** Back to previous screen in stack
	 */
	public boolean showBack() {
		boolean result = true;
		
		// Read before popping, so the listener receives both the view left and the view now shown.
		AbsStackView lastView = stackManager.getCurrentView();
		AbsStackView currentView = stackManager.showBack();
		if (currentView == null) {

			
			// Back from the main view asks the activity to go home, and its result becomes the
			// result of this call.
			result = this.goHome();
		} else
			if(this.getOnChangeViewListener() != null){
				this.getOnChangeViewListener().onBack(lastView, currentView);
			}

		return result;
	}

	
	public boolean goHome() {
		return activity.onGoHome();
	}
	
	public abstract String getTitle() ;

	public AbsStackView getCurrentView() {
		return stackManager.getCurrentView();
	}

	public  void showMain() {
		// The listener hears of the return to the main view as a step back.
		AbsStackView lastView = stackManager.getCurrentView();
		stackManager.showMain();
		if(this.getOnChangeViewListener() != null && lastView != stackManager.getCurrentView()){
			this.getOnChangeViewListener().onBack(lastView, stackManager.getCurrentView());
		}
	}

	@Override
	public void onPageSelected() {
		stackManager.getCurrentView().onPageSelected();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// The current child gets BACK first.
			if(this.getCurrentView().onKeyDown(keyCode, event)){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public IOnChangeViewListener getOnChangeViewListener() {
		return onChangeViewListener;
	}

	public void setOnChangeViewListener(IOnChangeViewListener onChangeViewListener) {
		this.onChangeViewListener = onChangeViewListener;
	}

	
	
}
