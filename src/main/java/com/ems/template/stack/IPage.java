/*
 * A stackable page that displays viewers and exposes its manager and title.
 */
package com.ems.template.stack;

public interface IPage extends IStack {
	public void display(IViewer view);
	
	public IStackViewerManager getManager();
	
	public String getTitle();
}
