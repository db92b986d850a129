/*
 * Drives ServiceLoader with ServicveDownloader instances and records the what codes its Handler
 * receives on the main looper, in order, plus the text of a failure. The download helper installs
 * that Handler and starts the loader. It then sleeps and idles the main looper in turns until the
 * expected last code arrives, because the loader works on its own thread and posts its reports
 * back. The three tests cover a successful config download and its parsed result, a later
 * downloader run by the same thread, and a failing required download.
 */
package com.ems.template.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ems.backend.BackendStandIn;
import com.ems.edwardsvacuum.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ServiceLoaderTest {

	/**
	 * Reports are kept in arrival order. Each test gets a fresh list and loader, because JUnit
	 * makes a new instance per test.
	 */
	private final List<Object> reports = new ArrayList<Object>();
	private final ServiceLoader loader = new ServiceLoader();

	@Test
	public void downloadsAndParsesTheServiceConfigReportingProgressThenCompletion() throws Exception {
		BackendStandIn.start();
		loader.register("config", new ServicveDownloader(RuntimeEnvironment.getApplication()));
		download(ServiceLoader.IS_COMPLETED);
		assertEquals(Arrays.<Object> asList(ServiceLoader.IS_DOWNLOADING, ServiceLoader.IS_COMPLETED), reports);
		// The parsed result is read under the name "Service", not under the "config" key used to
		// register the downloader.
		Config config = (Config) loader.get("Service").getObjectData();
		assertEquals("OK", config.status);
		// The test expects app_id in the config map as the Double 75.0, not an integer.
		assertEquals(75.0, ((Map<?, ?>) config.config).get("app_id"));
	}

	@Test
	public void aDownloaderGivenAfterTheQueueDrainedRunsOnTheWaitingThread() throws Exception {
		BackendStandIn.start();
		loader.register("config", new ServicveDownloader(RuntimeEnvironment.getApplication()));
		download(ServiceLoader.IS_COMPLETED);
		// The worker thread is saved so that the end of the test can check that the second
		// download reused it.
		Thread thread = loader.downThread;
		IDownloader given = new ServicveDownloader(RuntimeEnvironment.getApplication());
		loader.download(given);
		// Waits for the second completion; the full list must then show two
		// downloading-then-completed cycles.
		AppRun.idleUntil(() -> Collections.frequency(reports, ServiceLoader.IS_COMPLETED) == 2);
		assertEquals(Arrays.<Object> asList(ServiceLoader.IS_DOWNLOADING, ServiceLoader.IS_COMPLETED, ServiceLoader.IS_DOWNLOADING,
				ServiceLoader.IS_COMPLETED), reports);
		assertNotNull(given.getObjectData());
		assertSame(thread, loader.downThread);
	}

	@Test
	public void aRequiredDownloadThatFailsReportsTheFailure() throws Exception {
		loader.register("config", new ServicveDownloader(RuntimeEnvironment.getApplication()) {
			@Override
			public String getUrl() {
				// Port 1 on an example host is not expected to answer, so the download fails. With
				// isRequired true, the failure is expected to be reported.
				return "http://cms.example:1/index.php/app_api/index";
			}

			@Override
			public boolean isRequired() {
				return true;
			}
		});
		download(ServiceLoader.IS_DOWNLOAD_FAIL);
		// No IS_DOWNLOADING is expected before the failure, and the text names the downloader and
		// a timeout.
		assertEquals(Arrays.<Object> asList(ServiceLoader.IS_DOWNLOAD_FAIL, "Service, Internet connection timeout."), reports);
	}

	/** Starts the download and idles the main looper until the Handler gets the last report. */
	private void download(int last) throws InterruptedException {
		loader.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				reports.add(msg.what);
				// Only failure reports carry text in obj. Adding it right after the code keeps the
				// pair next to each other in reports.
				if (msg.what == ServiceLoader.IS_DOWNLOAD_FAIL) {
					reports.add(msg.obj);
				}
			}
		});
		loader.download();
		// Gives up after 200 rounds of 50 ms, about 10 seconds, and returns without failing; the
		// caller's assertions then catch the missing report.
		for (int i = 0; i < 200 && !reports.contains(last); i++) {
			Thread.sleep(50);
			// Posted reports are delivered only when the paused main looper is idled, so sleeping
			// alone would never fill reports.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
