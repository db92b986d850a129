/*
 * Splash screen that starts a ServiceLoader download and animates a progress bar meanwhile,
 * calling onSuccessDownload once the bar fills. Messages from the loader's Handler set mProgress,
 * and a fail message also goes to onFailDownload. UpdateBarTask steps the bar every 80 ms and
 * pauses at 80 until mProgress equals IS_COMPLETED. With a max of 100 it reaches 80 after about
 * 6.4 seconds, then needs 1.6 seconds more after completion.
 */
package com.ems.template.downloader;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.vimana.widgets.progressbar.SaundProgressBar;

public abstract class SplashWithSaundProgressActivity extends Activity {

	/**
	 * Volatile because the Handler writes it on the main thread while doInBackground reads it on a
	 * worker thread.
	 */
	private volatile int mProgress = 0;
	private UpdateBarTask updateTask;
	private boolean isReload;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setmProgress(msg.what);
			if (msg.what == ServiceLoader.IS_DOWNLOAD_FAIL) {
				onFailDownload(msg.obj.toString());
			}
		}
	};

	protected abstract void onSuccessDownload();

	protected abstract void onFailDownload(String message);

	protected abstract TextView getTextToDisplayPercent();

	/**
	 * @return mỗi ứng dụng lấy theo từng kiểu
	 */
	protected abstract SaundProgressBar getSaundProgressbar();

	/**
	 * 
	 * @return Option dữ liệu
	 */
	protected abstract DownloaderOption getOption();

	/**
	 * 
	 * @return mỗi ứng dụng lấy theo từng kiểu
	 */
	protected abstract ServiceLoader getDownloadController();

	/**
	 * With reload set, the running bar task is cancelled, the loader data is dropped, and view
	 * setup and download run again. Otherwise mProgress is forced to IS_COMPLETED, so a bar held
	 * at 80 can finish.
	 */
	protected void redownloadData() {
		if (isReload()) {
			updateTask.cancel(true);
			getDownloadController().destroyData();
			implementMain();
		} else {
			setmProgress(ServiceLoader.IS_COMPLETED);
		}
	}

	protected abstract void onInitView();

	public void setmProgress(int mProgress) {
		this.mProgress = mProgress;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		implementMain();
	}

	/**
	 * khởi tạo
	 */
	public void implementMain() {
		onInitView();
		doDownload();
	}

	public void doDownload() {
		if (getOption() != null) {
			getDownloadController().setDownloaderOption(getOption());
		}
		getDownloadController().download();
		getDownloadController().setHandler(handler);
		updateTask = new UpdateBarTask();
		updateTask.execute();
	}

	private class UpdateBarTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			int max = getSaundProgressbar().getMax();
			int i = 0;
			while (i < max) {
				try {
					Thread.sleep(80);
					// hold at 80 until the download has completed
					if (i != 80 || mProgress == ServiceLoader.IS_COMPLETED)
						i++;
					publishProgress(i);
				} catch (InterruptedException e) {
					// cancel(true) interrupts the sleep, which ends the loop early.
					break;
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			getSaundProgressbar().setProgress(values[0]);
			String perc = String.valueOf(values[0]);
			if (getTextToDisplayPercent() != null)
				getTextToDisplayPercent().setText(perc + "%");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			cancel(true);
			SplashWithSaundProgressActivity.this.onSuccessDownload();
		}

	}

	public boolean isReload() {
		return isReload;
	}

	public void setReload(boolean isReload) {
		this.isReload = isReload;
	}
}
