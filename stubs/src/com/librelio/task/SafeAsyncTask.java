// Stand-in for SafeAsyncTask (com.librelio.task), not served by any registry.
package com.librelio.task;

import android.os.AsyncTask;

public abstract class SafeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	public void safeExecute(Params... params) {
		execute(params);
	}
}
