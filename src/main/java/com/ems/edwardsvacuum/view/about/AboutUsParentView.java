/*
 * Page wrapper for the About Us screen: it supplies AboutUsHomeLayout as its root view, titles the
 * page "ABOUT US", and turns on the activity's back control whenever the page is selected.
 */
package com.ems.edwardsvacuum.view.about;

import com.ems.edwardsvacuum.AbstractActivity;
import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.PageView;
import com.ems.template.viewpager.activity.BaseViewActivity;

public class AboutUsParentView extends PageView{

	public AboutUsParentView(BaseViewActivity activity) {
		super(activity);
	}

	@Override
	public AbsStackView onCreateMainView() {
		return new AboutUsHomeLayout(getActivity(),this);
	}

	@Override
	public String getTitle() {
		return "ABOUT US";
	}
	
	@Override
	public void onPageSelected() {
		super.onPageSelected();
		((AbstractActivity)getActivity()).showBack(true);
	}
}
