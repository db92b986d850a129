/*
 * Splash screen that fetches six data sets in parallel as soon as it is created and then opens
 * AbstractActivity. Each GetRequest reports back through onSuccess or onHttpError. onSuccess
 * stores the payload in the matching App static field according to its runtime type and records
 * that type in downloaded. It moves on only when six distinct types are recorded. A failure shows
 * one shared retry dialog: OK clears downloaded and fires all six requests again, while Cancel
 * moves on with whatever data arrived.
 */
package com.ems.edwardsvacuum;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;

import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.edwardsvacuum.dialog.RetryDownloadDialog;
import com.ems.edwardsvacuum.httprequest.GetRequest;
import com.ems.edwardsvacuum.model.About;
import com.ems.edwardsvacuum.model.BookingExtra;
import com.ems.edwardsvacuum.model.Config;
import com.ems.edwardsvacuum.model.Location;
import com.ems.edwardsvacuum.model.Product;
import com.ems.edwardsvacuum.model.SubProducts;
import com.ems.template.utils.FileSerializeUtil;
import com.sydabex.database.BaseModel;
import com.vimana.widgets.progressbar.SaundProgressBar;

import java.util.HashSet;
import java.util.Set;

public class SplashActivity extends Activity implements HttpCallback<BaseModel> {

	/** The kinds of data that have arrived since the last (re)try. */
	private Set<Class<?>> downloaded = new HashSet<Class<?>>();

	private SaundProgressBar progressBar;

	private boolean isPause = false;

	private RetryDownloadDialog retryDownloadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_splash);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		doDownloadData();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void doDownloadData() {

			// Clearing first means a retry must collect all six types afresh, though a slow reply
			// from the earlier round still counts if it arrives after the clear.
			downloaded.clear();
			// The six requests run concurrently and may finish in any order, and nothing here
			// depends on which arrives first.
			new GetRequest(this, "http://api.backend.example/api/75/config", Config.ConfigManager.class, this).executeAsync();
			new GetRequest(this, "http://api.backend.example/api/75/locations", Location.LocationManager.class, this).executeAsync();
			new GetRequest(this, "http://api.backend.example/api/75/product", SubProducts.SubProductsManager.class, this).executeAsync();
			new GetRequest(this, "http://api.backend.example/api/75/product/most-recent/7", Product.ProductsManager.class, this).executeAsync();
			new GetRequest(this, "http://api.backend.example/api/75/pages/about_us", About.AboutManager.class, this).executeAsync();
			new GetRequest(this, "http://api.backend.example/api/75/contact/extra-settings", BookingExtra.BookExtraManager.class, this).executeAsync();

	}

	@Override
	public void onSuccess(BaseModel responseData) {
		if (responseData != null) {
			// Because downloaded is a set of classes, a repeated reply of the same type counts
			// once, so a size of six means one reply of each kind.
			downloaded.add(responseData.getClass());
			if (responseData instanceof Config.ConfigManager) {
				App.configData = ((Config.ConfigManager) responseData).config;
				// Each Config reply, including one from a retry, starts a fresh icon task.
				new LoadIconShareTask().execute();
			} else if (responseData instanceof Location.LocationManager) {
				App.location = ((Location.LocationManager) responseData).matches;
			} else if (responseData instanceof SubProducts.SubProductsManager) {
				App.subProducts = ((SubProducts.SubProductsManager) responseData).matches;
			} else if (responseData instanceof Product.ProductsManager) {
				App.homeProducts = ((Product.ProductsManager) responseData).matches;
			} else if (responseData instanceof About.AboutManager) {
				App.advices = ((About.AboutManager) responseData).data;
			} else if (responseData instanceof BookingExtra.BookExtraManager) {
				App.bookingExtra = ((BookingExtra.BookExtraManager) responseData).settings;
			}
		} else {
			// An empty answer is a failed download.
			onHttpError(new ResponseStatus(0, "Empty response"));
		}
		// All six kinds of data have arrived; a late answer after the main screen started, or
		// after cancel, starts nothing more.
		if (downloaded.size() == 6 && !isFinishing()) {
			startMainActivity();
		}
	}

	@Override
	public void onHttpError(ResponseStatus responseCode) {
		// The dialog is created on the first error and reused afterwards, so its button actions
		// are wired once.
		if (retryDownloadDialog == null) {
			retryDownloadDialog = new RetryDownloadDialog(this, new RetryDownloadDialog.OnRetryButtonClick() {
				
				@Override
				public void onClickButtonOK() {
					doDownloadData();
				}

				@Override
				public void onClickButtonCancel() {
					// App fields for kinds that never arrived keep whatever they held before,
					// which is null on a first launch.
					startMainActivity();
				}

				@Override
				public String getTextErrorMessage() {
					return responseCode.getStatusMessage();
				}
			});
		}
		if (!isFinishing()) {
			// Several failing requests in one round show the dialog only once.
			if (!retryDownloadDialog.isShowing()) {
				retryDownloadDialog.show();	
			}
		}
	}

	private void startMainActivity() {
		Intent main = new Intent(this, AbstractActivity.class);
		startActivity(main);
		// finish() removes the splash from the back stack and makes isFinishing() true, which
		// stops later replies from starting the main screen or showing the dialog again.
		finish();
	}
	
	/**
	 * Runs on a background thread, so the icon fetch does not block the splash screen's UI.
	 */
	class LoadIconShareTask extends AsyncTask<Void, Integer, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {

            // configData is null when the Config reply held no config, and then nothing is
            // fetched.
            if(App.configData != null)
            {
                try {
                    FileSerializeUtil.loadFileToSDCard(App.configData.iconImageUrl, getBaseContext().getPackageName(), getAssets());
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

			return null;
		}
		
		
	}

}
