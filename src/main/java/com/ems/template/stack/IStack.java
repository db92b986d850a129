/*
 * Navigation operations shared by pages and viewers, each identified by an int id.
 */
package com.ems.template.stack;

public interface IStack {
	public void showNext(IStack sub);
	
	public boolean showBack();
	
	public void showMain();
	
	public boolean onPressKeyBack();
	
	public boolean showHome();
	
	public int getId();
}
