/*
 * Page wrapper for the bookmarks screen: it makes BookmarkHomeLayout its root view, titles the
 * page "BOOKMARKS", and shows the back control on selection, which requires the activity to be an
 * AbstractActivity.
 */
package com.ems.edwardsvacuum.view.bookmark;

import com.ems.edwardsvacuum.AbstractActivity;
import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.PageView;
import com.ems.template.viewpager.activity.BaseViewActivity;

public class BookmarkParentView extends PageView{

	public BookmarkParentView(BaseViewActivity activity) {
		super(activity);
	}

	@Override
	public AbsStackView onCreateMainView() {
		return new BookmarkHomeLayout(getActivity(),this);
	}

	@Override
	public String getTitle() {
		return "BOOKMARKS";
	}
	
	@Override
	public void onPageSelected() {
		super.onPageSelected();
		((AbstractActivity)getActivity()).showBack(true);
	}

}
