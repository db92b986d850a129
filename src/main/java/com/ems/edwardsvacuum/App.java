/*
 * Application subclass whose onCreate sets up process-wide services before any activity runs: the
 * bitmap manager, ConfigManager, font services, token authentication, the universal image loader
 * and the local database. Its public static fields act as shared in-memory state. The splash
 * screen fills the downloaded data fields, the GCM service stores the registered device, and other
 * screens read them. These fields live only as long as the process, so readers must cope with null
 * after a restart.
 */
package com.ems.edwardsvacuum;

import android.app.Application;
import android.content.Context;

import com.dg.libs.rest.authentication.TokenAuthenticationProvider;
import com.ems.edwardsvacuum.model.About;
import com.ems.edwardsvacuum.model.BookingExtra;
import com.ems.edwardsvacuum.model.Config;
import com.ems.edwardsvacuum.model.DevicePush;
import com.ems.edwardsvacuum.model.Location;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.model.SubProducts;
import com.ems.edwardsvacuum.utils.FontServices;
import com.sydabex.common.ConfigManager;
import com.sydabex.database.Installer;
import com.sydabex.utility.lazyload.BitmapManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

	public static DevicePush device;
	public static ArrayList<Product> homeProducts;
	/**
	 * Read by GCMIntentService when it builds a notification intent.
	 */
	public static boolean isRun = true;
	public static ConfigManager configManager;
	public static Config configData;
	public static List<SubProducts> subProducts;
	public static ArrayList<Location> location;
	public static About advices;
	public static BookingExtra bookingExtra;
	public static boolean isShowSearch = true;
	public static boolean isNeedUpdate = false; 
	public static FontServices fontServices; 

	public App() {
		super();
	}
	
	public BitmapManager myBitmapManager;

	@Override
	public void onCreate() {

		super.onCreate();
		myBitmapManager = BitmapManager.getInstance("/ems/com.ems.edwardsvacuum/", 20);
		configManager = new ConfigManager(this);
		fontServices = FontServices.getInstance(this);
		
		TokenAuthenticationProvider.init(this);

		initImageLoader(getApplicationContext());
		
		setupDb();
	}
	
	public static void initImageLoader(Context context) {
        // Image loading runs at priority NORM_PRIORITY - 2, which is 5 - 2 = 3. It keeps only one
        // decoded size per image in memory, names disc cache files by their MD5 hash, and loads
        // the most recently queued image first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .enableLogging()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
	
	private void setupDb(){
		Installer installer = new Installer(this);
		// Product is the only table registered, and it is added before setup runs so setup sees
		// it.
		installer.addTable(Product.class);
		installer.setup();	
	}

}
