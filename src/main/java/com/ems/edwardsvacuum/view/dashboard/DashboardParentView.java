/*
 * Page container titled DASHBOARD whose main view is a DashboardHomeLayout built for the page's
 * activity.
 */
package com.ems.edwardsvacuum.view.dashboard;

import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.PageView;
import com.ems.template.viewpager.activity.BaseViewActivity;

public class DashboardParentView extends PageView {

    /**
     * Instantiates a new dashboard parent view.
     * 
     * @param context the activity
     */
    public DashboardParentView(BaseViewActivity context) {
        super(context);
    }

 
    @Override
    public AbsStackView onCreateMainView() {
        // Passing this page gives the dashboard layout its parent reference, which it keeps in its
        // parent field.
        return new DashboardHomeLayout(getActivity(), this);
    }

    @Override
    public String getTitle() {
        return "DASHBOARD";
    }

}
