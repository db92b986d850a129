/*
 * Page whose title is "Page " plus a random number from 0 to 99, chosen once in the constructor.
 * Its main view is a StackViewExample.
 */
package com.ems.template.example.pages;

import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.PageView;
import com.ems.template.viewpager.activity.BaseViewActivity;

import java.util.Random;

public class PageViewExample extends PageView{

	String title;
	public PageViewExample(BaseViewActivity activity) {
		super(activity);
		Random r = new Random();
		// Nothing keeps titles unique, so two instances can both end up as, for example, "Page
		// 42".
		title = "Page "+r.nextInt(100);		
	}

	@Override
	public AbsStackView onCreateMainView() {
		return new StackViewExample(getContext(), this);
	}
	
	@Override
	public String getTitle() {
		return title;
	}
}
