/*
 * Page holding the products screen: its main view is a ProductsHomeLayout created with no product,
 * so nothing loads until setupView is called, and its title is fixed.
 */
package com.ems.edwardsvacuum.view.product;

import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.PageView;
import com.ems.template.viewpager.activity.BaseViewActivity;

public class ProductsParentView extends PageView {

	public ProductsParentView(BaseViewActivity activity) {
		super(activity);
	}

	@Override
	public AbsStackView onCreateMainView() {
		return new ProductsHomeLayout(getActivity(), this, null);
	}

	@Override
	public String getTitle() {
		return "PRODUCTS";
	}
}
