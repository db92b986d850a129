/*
 * Base for the demo activities that share the image loader singleton. It adds a menu whose two
 * items clear the loader's memory cache or its disc cache. Any other item returns false so the
 * framework can keep handling it.
 */
package com.nostra13.example.universalimageloader;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.handmark.pulltorefresh.library.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An abstract activity for all image demo activities
 * 
 */
public abstract class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.item_clear_memory_cache) {
			imageLoader.clearMemoryCache();
		} else if (id == R.id.item_clear_disc_cache) {
			imageLoader.clearDiscCache();
		} else {
			result = false;
		}

		return result;
	}
}
