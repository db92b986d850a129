/*
 * Wraps the contact screen as a page of the stack view framework. onCreateMainView supplies a new
 * ContactsHomeLayout as the page's main view, the title is fixed, and selecting the page turns on
 * the activity's back button.
 */
package com.ems.edwardsvacuum.view.contact;

import com.ems.edwardsvacuum.AbstractActivity;
import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.PageView;
import com.ems.template.viewpager.activity.BaseViewActivity;

public class ContactsParentView extends PageView {

	/**
	 * Set only through setContactsHomeLayout; onCreateMainView does not store the layout it
	 * creates here.
	 */
	private ContactsHomeLayout contactsHomeLayout;
	public ContactsParentView(BaseViewActivity context) {
		super(context);
	}

	@Override
	public AbsStackView onCreateMainView() {
		return new ContactsHomeLayout(getActivity(), this);
	}

	@Override
	public String getTitle() {
		return "CONTACT US";
	}
	@Override
	public void onPageSelected() {
		super.onPageSelected();
		((AbstractActivity)getActivity()).showBack(true);
	};

	public ContactsHomeLayout getContactsHomeLayout() {
		return contactsHomeLayout;
	}

	public void setContactsHomeLayout(ContactsHomeLayout contactsHomeLayout) {
		this.contactsHomeLayout = contactsHomeLayout;
	}
}
