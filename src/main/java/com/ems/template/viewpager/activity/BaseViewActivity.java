package com.ems.template.viewpager.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.astuetz.viewpager.extensions.SwipeyTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;
import com.devspark.sidenavigation.SideNavigationView;
import com.ems.template.R;
import com.ems.template.configuration.application.GcmConfiguration;
import com.ems.template.gcm.OnMessageReceiver;
import com.ems.template.stackview.PageView;
import com.ems.template.stackview.TabAdapter;
import com.ems.template.stackview.ViewPagerAdapter;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity using for:
 * + Collect PageView via method onRegisterPages.
 * + Setup PageView and TabPager
 * + Support Menu
 * + Support AdMob
 * + Support save and restore.
 */
public abstract class BaseViewActivity extends SherlockMapActivity
		implements ViewPager.OnPageChangeListener, OnMessageReceiver.OnReceivedGcmMessageListener {

	/**
	 * Key value on save instance.
	 */
	public final static String KEY_ONSAVE = "key_onsave";
	
	/**
	 * Check to whether restart or not
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Marks that the state was saved, so a recreated activity can tell it came back from a
		// saved instance and restart.
		outState.putBoolean(KEY_ONSAVE, true);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Restart if value contained in bundle
	 * @param savedInstanceState
	 */	
	public void restartApp(Bundle savedInstanceState) {
		// Restarts only when this activity is recreated from saved state, e.g. after process
		// death, relaunching the app from its launch intent.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ONSAVE)) {
	    	boolean onRestore = savedInstanceState.getBoolean(KEY_ONSAVE);
	    	if (onRestore) {
	    		try {
	    			// getLaunchIntentForPackage may return null; the resulting exception is caught
	    			// and only logged, and startup goes on.
	    			Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
	    	    		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		startActivity(i);
	    		finish();
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    		// After finish() onCreate still goes on to build the layout, since this only
	    		// leaves restartApp.
	    		return;
	    	}
	    }
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Side navigation view, support by devspark
	 */
	private SideNavigationView sideNavigationView;

	/**
	 * Manage PageViews
	 */
	private ViewPager viewPager;

	/**
	 * Tab Indicator
	 */
	private SwipeyTabsView swipeyTabsView;

	/**
	 * Collection of PageView
	 */
	List<PageView> pages;

	OnMessageReceiver gcmReceiver = new OnMessageReceiver(this);
	
	/**
	 * Linear Actionbar
	 */
	private LinearLayout actionBarView;
	
	private boolean isShowAdmob;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		restartApp(savedInstanceState);
		
		// Calls super so the fixed base layout holding pager, tabs, side navigation and ad view is
		// always used.
		super.setContentView(R.layout.activity_base);

		pages = new ArrayList<PageView>();

		sideNavigationView = (SideNavigationView) findViewById(R.id.side_navigation_view);

		// Pages must be registered before onInitViewPager builds adapters from the list.
		onRegisterPages();

		viewPager = onInitViewPager();
		
		actionBarView = (LinearLayout) findViewById(R.id.linearlayout_actionbar);
		
		// Only stores the ad view; its visibility changes only when setupAdmob() is called.
		setAdView((AdView) findViewById(R.id.adview));
	}
	
	/**
	 * Get SideNavigation View
	 * @return
	 */
	public SideNavigationView getSideNavigationView() {
		return sideNavigationView;
	}

	/**
	 * View pager
	 * 
	 * @return
	 */
	public ViewPager getViewPager() {
		return viewPager;
	}

	public List<PageView> getPages() {
		return pages;
	}

	/**
	 * register page. The method will be called at creating.
	 */
	protected abstract void onRegisterPages();
	
	/**
	 * Gcm (Not required)
	 * @return
	 */
	public abstract GcmConfiguration getGCMConfig();

	
	/**
	 * Set custom view
	 * @param view
	 */
	protected void setActionBar(View view) {
		// Replaces any earlier custom action bar view; it is laid out full width at its own
		// height.
		actionBarView.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		actionBarView.addView(view, params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		// With no GCM config the receiver is still registered, with an empty filter that matches
		// no action.
		if (getGCMConfig() != null) {
			String action = getGCMConfig().getAction();
			filter.addAction(action);
		}
		registerReceiver(gcmReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registration in onResume; the receiver is active only while in the
		// foreground.
		unregisterReceiver(gcmReceiver);
	}

	/**
	 * Get view pager indicator
	 * 
	 * @return
	 */
	public SwipeyTabsView getTabView() {
		return swipeyTabsView;
	}

	/**
	 * Setup viewpager and viewpager indicator
	 * 
	 * @return
	 */
	public ViewPager onInitViewPager() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		ViewPagerAdapter adapter = new ViewPagerAdapter(this, getPages());

		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		swipeyTabsView = (SwipeyTabsView) findViewById(R.id.swipeytabs_title);
		
		// A null adapter from the subclass falls back to the default TabAdapter built from the
		// registered pages.
		TabsAdapter tabs = getTabAdapter();
		if (tabs == null) {
			tabs = new TabAdapter(this, getPages(), R.layout.view_tab_pager);
		}

		swipeyTabsView.setAdapter(tabs);
		swipeyTabsView.setViewPager(viewPager);
		return viewPager;
	}

	/**
	 * Get adapter of view pager indicator, null to use the default one
	 * 
	 * @return
	 */
	protected abstract TabsAdapter getTabAdapter();

	/**
	 * Add page to the collection of pages.
	 * @param page
	 */
	public void registerPage(PageView page) {
		getPages().add(page);
	}

	/**
	 * on go home
	 * @return
	 */
	public boolean onGoHome() {
		boolean result = true;
		// Returns true only when the pager actually moved to page 0.
		if (getViewPager().getCurrentItem() > 0) {
			getViewPager().setCurrentItem(0, true);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int position = getViewPager().getCurrentItem();
			// Throws when no page is registered, since the current item is 0 and the list is
			// empty.
			PageView current = getPages().get(position);
			boolean child = current.onKeyDown(keyCode, event);
			// Back goes first to the current page; if it does not consume it and this is not page
			// 0, the pager returns home. On page 0 the default Back handling runs.
			if (!child) {
				if (getViewPager().getCurrentItem() > 0) {
					onGoHome();
					return result;
				}
			} else {
				return result;
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions follow the order pages were registered.
		getPages().get(position).onPageSelected();
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

	}
	
	/**
	 * Setup actionbar on create
	 * @param menu
	 */
	public abstract void setupActionBar(Menu menu);
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		setupActionBar(menu);
		// The returned value decides whether the options menu is shown.
		return showHideActionBar();
	}
	
	/**
	 * Call to determine loading the actionbar.
	 * @return
	 */
	public abstract boolean showHideActionBar();
	
	/**
	 * Actionbar item selected
	 * @param item
	 */
	public abstract void setupActionBarItemSelected(MenuItem item);
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		setupActionBarItemSelected(item);
		return true;
	}

	public void setShowAdmob(boolean isShowAdmob) {
		this.isShowAdmob = isShowAdmob;
	}
	
	/**
	 * Setup adview
	 */
	protected void setupAdmob() {
		// Hidden by default, since isShowAdmob starts false until setShowAdmob(true) is called.
		if (!isShowAdmob) {
			getAdView().setVisibility(View.GONE);
		} else {
			getAdView().setVisibility(View.VISIBLE);
		}
	}

	private AdView adView;
	
	public AdView getAdView() {
		return adView;
	}

	public void setAdView(AdView adView) {
		this.adView = adView;
	}	
}
