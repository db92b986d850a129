/*
 * Hosts the example pages in a tabbed pager and, on creation, rebuilds the shared
 * ApplicationConfiguration singleton with GCM, Facebook, Twitter and web-service entries. It then
 * reads the GCM entry back to check the device and manifest and to register with GCM.
 * registerConfigurations must run before doGcmExample, because the latter looks up CONFIG_GCM from
 * the singleton and casts it. getTabAdapter wraps the registered pages, taken from getPages, in a
 * TabAdapter with the view_tab_pager layout. On destroy, GCMRegistrar is told to release its
 * resources before the base class tears down.
 */
package com.ems.template.example;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.astuetz.viewpager.extensions.TabsAdapter;
import com.ems.template.R;
import com.ems.template.configuration.application.ApplicationConfiguration;
import com.ems.template.configuration.application.GcmConfiguration;
import com.ems.template.configuration.application.ServerConfiguration;
import com.ems.template.configuration.application.SharingConfiguration;
import com.ems.template.example.lazyLoad.LazyLoadPage;
import com.ems.template.example.pages.PageViewExample;
import com.ems.template.example.validation.PageVerifyExample;
import com.ems.template.stackview.TabAdapter;
import com.ems.template.viewpager.activity.BaseViewActivity;
import com.google.android.gcm.GCMRegistrar;

public class ViewPagerActivity extends BaseViewActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// doGcmExample reads CONFIG_GCM back from the singleton, so the entries must be registered
		// first.
		registerConfigurations();
		doGcmExample();
	}

	public void registerConfigurations() {
		// This runs on every onCreate, so the singleton is reset first and then filled again with
		// the same four entries.
		ApplicationConfiguration.reset();
		ApplicationConfiguration configurations = ApplicationConfiguration
				.getInstance();
		GcmConfiguration gcmConfig = new GcmConfiguration(this,
				"YOUR_GCM_SENDER_ID");
		configurations.registerConfig(ApplicationConfiguration.CONFIG_GCM, gcmConfig);
		SharingConfiguration facebook = new SharingConfiguration("Facebook app id");
		configurations.registerConfig(ApplicationConfiguration.CONFIG_FACEBOOK, facebook);
		SharingConfiguration twitter= new SharingConfiguration("Twitter app id");
		configurations.registerConfig(ApplicationConfiguration.CONFIG_TWITTER, twitter);
		ServerConfiguration webService = new ServerConfiguration("the base url of web service");
		configurations.registerConfig(ApplicationConfiguration.CONFIG_WEBSERVICE, webService);
	}

	public void doGcmExample() {
		ApplicationConfiguration configurations = ApplicationConfiguration
				.getInstance();
		// The cast relies on registerConfigurations having stored a GcmConfiguration under
		// CONFIG_GCM.
		GcmConfiguration gcmConfig = (GcmConfiguration) configurations
				.getConfiguration(ApplicationConfiguration.CONFIG_GCM);
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);
		// Register with GCM and query the registration id
		GCMRegistrar.register(this, gcmConfig.getSenderId());
		GCMRegistrar.getRegistrationId(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Logs the "body" extra of each received intent after the base class has handled it.
		Log.i("ViewPagerActivity",
				"---onReceive()---> " + intent.getStringExtra("body"));
	}

	@Override
	public TabsAdapter getTabAdapter() {
		return new TabAdapter(this, getPages(),
				R.layout.view_tab_pager);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		Log.i("ViewPagerActivity.onPageSelected()", "dev.user----> " + position);
	}

	@Override
	public boolean showHideActionBar() {
		return false;
	}

	@Override
	protected void onRegisterPages() {
		// Four pages are registered in this order. The last two are separate PageViewExample
		// instances, and each picks its own random title.
		registerPage(new PageVerifyExample(this));
		registerPage(new LazyLoadPage(this));
		registerPage(new PageViewExample(this));
		registerPage(new PageViewExample(this));
	}

    @Override
    public void setupActionBar(Menu menu) {

    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception from GCMRegistrar.onDestroy is caught and ignored, so super.onDestroy
            // still runs.
            GCMRegistrar.onDestroy(this);
        }catch (Exception e){

        }
        super.onDestroy();
    }

    @Override
    public void setupActionBarItemSelected(MenuItem item) {

    }

    @Override
    public GcmConfiguration getGCMConfig() {
        return null;
    }

}
