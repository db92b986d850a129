package com.ems.template.stack.compat;

/**
 * Navigation contract for compat views that forward calls to their parent.
 */
public interface ICompat {
	public ICompat showNext(ICompat sub);

	public boolean showBack();
	
	public boolean showHome();
	
	public void showMain();

	public int getId();
	
	public ICompat getParentCompat();

}
