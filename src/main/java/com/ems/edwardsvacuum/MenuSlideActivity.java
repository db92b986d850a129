/*
 * Concrete BaseViewActivity whose hooks all opt out: no GCM configuration, no tab adapter, no
 * registered pages and no action bar setup or item handling. showHideActionBar returns false, so
 * onCreate is left to the base class alone.
 */
package com.ems.edwardsvacuum;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.astuetz.viewpager.extensions.TabsAdapter;
import com.ems.template.configuration.application.GcmConfiguration;
import com.ems.template.viewpager.activity.BaseViewActivity;

public class MenuSlideActivity extends BaseViewActivity {

	public MenuSlideActivity() {
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@Override
	public GcmConfiguration getGCMConfig() {
		return null;
	}

	@Override
	protected TabsAdapter getTabAdapter() {
		return null;
	}

	@Override
	protected void onRegisterPages() {
		
	}

	@Override
	public void setupActionBar(Menu menu) {
		
	}

	@Override
	public void setupActionBarItemSelected(MenuItem item) {
		
	}

	@Override
	public boolean showHideActionBar() {
		return false;
	}

}
