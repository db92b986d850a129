/*
 * Keeps a back stack of viewers and exposes the current one and back navigation.
 */
package com.ems.template.stack;

public interface IStackViewerManager {
	public void showNext(IViewer sub);
	
	public boolean showBack();
	
	public void showMain();
	
	public IViewer getCurrent();
	
	public boolean onPressKeyBack() ;
	
	public boolean showHome();
}
