/*
 * Callbacks for page selection and for each forward or backward stack step.
 */
package com.ems.template.stackview;

public interface IOnChangeViewListener {

	public void onPageSelected(PageView pageView);

	void onNext(AbsStackView lastView, AbsStackView next);

	void onBack(AbsStackView lastView, AbsStackView current);
}
