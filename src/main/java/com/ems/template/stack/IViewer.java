/*
 * A stackable screen tied to a page, with content from a layout or a view.
 */
package com.ems.template.stack;

import android.view.View;

public interface IViewer extends IStack {
	public void setPage(IPage page);

	public IPage getPage(IPage page);

	public void setContentView(int layoutResID);

	public void setContentView(View view);
}
