/*
 * Contract for routing key events and page navigation across pages of type T held by a ViewPager.
 */
package com.ems.template.stack;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

public interface IController<T extends IPage> {
	public ViewPager getViewPager() ;

	public boolean onKeyDown(int keyCode, KeyEvent event) ;

	public boolean showPage(int id);

	public boolean showViewer(int pageId, int viewId);

	public boolean showHome();

	public boolean addPage(T page);
}
