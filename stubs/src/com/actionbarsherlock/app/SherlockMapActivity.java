// Stand-in for SherlockMapActivity of ActionBarSherlock's maps plugin (not served): a Maps
// MapActivity that hands the options menu, wrapped with the served ActionBarSherlock 4.4.0
// menu wrappers, to the ActionBarSherlock-typed menu methods.
package com.actionbarsherlock.app;

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.maps.MapActivity;

public abstract class SherlockMapActivity extends MapActivity {

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		return onCreateOptionsMenu(new MenuWrapper(menu));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(new MenuItemWrapper(item));
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
}
