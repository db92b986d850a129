/*
 * Page with the fixed title "Lazy Load". Its main view is a LazyLoadExample built from the page's
 * activity, with this page as the parent.
 */
package com.ems.template.example.lazyLoad;

import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.PageView;
import com.ems.template.viewpager.activity.BaseViewActivity;

public class LazyLoadPage extends PageView {

    String title;
    public LazyLoadPage(BaseViewActivity activity) {
        super(activity);
        title = "Lazy Load";
    }

    @Override
    public AbsStackView onCreateMainView() {
        return new LazyLoadExample(getActivity(), this);
    }

    @Override
    public String getTitle() {
        return title;
    }
}
