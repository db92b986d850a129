package com.ems.template.viewpager.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockMapActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.astuetz.viewpager.extensions.SwipeyTabsView;
import com.astuetz.viewpager.extensions.TabsAdapter;
import com.ems.template.R;
import com.ems.template.configuration.application.GcmConfiguration;
import com.ems.template.gcm.OnMessageReceiver;
import com.ems.template.stackview.PageView;
import com.ems.template.stackview.TabAdapter;
import com.ems.template.stackview.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity using for:
 * + Collect PageView via method onRegisterPages.
 * + Setup PageView and TabPager
 * + Support Menu(Actionbar)
 * + Receive message from GCM.
 */
public abstract class AbsBaseViewActivity extends SherlockMapActivity
		implements ViewPager.OnPageChangeListener, OnMessageReceiver.OnReceivedGcmMessageListener {

	/**
	 * Manage PageViews
	 */
	private ViewPager viewPager;

	/**
	 * Collection of PageView
	 */
	List<PageView> pages;

	/**
	 * The activity is passed as the receiver's callback for incoming GCM messages.
	 */
	OnMessageReceiver gcmReceiver = new OnMessageReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pages = new ArrayList<PageView>();

		// Pages must be registered before onInitViewPager builds the adapters from the list.
		onRegisterPages();

		viewPager = onInitViewPager();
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
		// Registered here and unregistered in onPause so the receiver is only active while the
		// activity is in the foreground.
		registerReceiver(gcmReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(gcmReceiver);
	}

	/**
	 * Setup viewpager and viewpager indicator
	 * 
	 * @return
	 */
	public ViewPager onInitViewPager() {
		// Expects getViewPagerResource() to name a ViewPager present in the current content view,
		// so a subclass must call setContentView before super.onCreate reaches this point.
		ViewPager viewPager = (ViewPager) findViewById(getViewPagerResource());
		ViewPagerAdapter adapter = new ViewPagerAdapter(this, pages);

		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		// A resource id of 0 or less means no tab indicator is set up.
		if (getViewPagerIndicatorResource() > 0) {
			SwipeyTabsView swipeyTabsView = (SwipeyTabsView) findViewById(getViewPagerIndicatorResource());
			
			TabsAdapter tabs = getTabAdapter();
			if (tabs == null) {
				tabs = new TabAdapter(this, getPages(), R.layout.view_tab_pager);
			}

			swipeyTabsView.setAdapter(tabs);
			swipeyTabsView.setViewPager(viewPager);
		}
		return viewPager;
	}

	/**
	 * Get adapter of view pager indicator, null to use the default one
	 * 
	 * @return
	 */
	protected abstract TabsAdapter getTabAdapter();
	
	/**
	 * ViewPager layout id
	 * @return
	 */
	protected abstract int getViewPagerResource();
	
	/**
	 * View Pager indicator
	 * @return
	 */
	protected abstract int getViewPagerIndicatorResource();

	/**
	 * Gcm (Not required)
	 * @return
	 */
	public abstract GcmConfiguration getGCMConfig();
	
	/**
	 * Add page to the collection of pages.
	 * @param page
	 */
	public void registerPage(PageView page) {
		pages.add(page);
	}

	/**
	 * on go home
	 * Tip: best practical put in page.onKeyDown in your set of page
	 * @return
	 */
	public boolean onGoHome() {
		boolean result = true;
		// Returns true only when it actually moved, so callers can tell whether Back was consumed.
		if (viewPager.getCurrentItem() > 0) {
			viewPager.setCurrentItem(0, true);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int position = viewPager.getCurrentItem();
			// Throws when no page is registered, since the pager's current item is 0 and the list
			// is empty.
			PageView current = pages.get(position);
			boolean child = current.onKeyDown(keyCode, event);
			// Back goes first to the current page; if it does not consume it and this is not the
			// first page, the pager returns to page 0. On page 0 the default Back handling runs.
			if (!child) {
				if (viewPager.getCurrentItem() > 0) {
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
		// Positions are the adapter indexes, which match the order pages were registered.
		pages.get(position).onPageSelected();
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

	}

	/**
	 * Call to set up actionbar menu item
	 * @param menu
	 */
	public abstract void setupActionBar(Menu menu);
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setupActionBar(menu);		
		// The returned value decides whether the options menu is shown.
		return showHideActionBar();
	}

	/**
	 * Perform action on menuitem was selected
	 * @param item
	 */
	public abstract void setupActionBarItemSelected(MenuItem item);
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		setupActionBarItemSelected(item);
		return true;
	}
	
	/**
	 * hide or show actinbar
	 * @return
	 */
	public abstract boolean showHideActionBar();
}
