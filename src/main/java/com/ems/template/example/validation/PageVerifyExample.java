/*
 * Page titled "Validation" whose main view is a StackVerifyExample, built from the page's context
 * with this page passed in as its owner.
 */
package com.ems.template.example.validation;

import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.PageView;
import com.ems.template.viewpager.activity.BaseViewActivity;

public class PageVerifyExample extends PageView {

	public PageVerifyExample(BaseViewActivity context) {
		super(context);
	}

	@Override
	public AbsStackView onCreateMainView() {
		return new StackVerifyExample(getContext(), PageVerifyExample.this);
	}

	@Override
	public String getTitle() {
		return "Validation";
	}
}
