package com.devspark.sidenavigation;

/**
 * Callback interface for clicks on a {@link SideNavigationItem}
 * 
 */
public interface ISideNavigationCallback {

	/**
	 * 
	 * Fired once the user has clicked a menu item
	 * 
	 * @param item the {@link SideNavigationItem} clicked
	 */
	public void onSideNavigationItemClick(SideNavigationItem item);
}
