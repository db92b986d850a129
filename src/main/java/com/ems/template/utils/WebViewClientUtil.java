/*
 * Shows a progress dialog while a WebView loads pages and reports each stage to a Handler as a
 * Message whose what is PREPARE (0), LOADING (1) or COMPLETE (2).
 */
package com.ems.template.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydabex.utility.DialogUtils;

public class WebViewClientUtil extends WebViewClient {
	
	private ProgressDialog dialog;
	/**
	 * Message codes sent to the handler; the handler has to match them to follow loading progress.
	 */
	public static int PREPARE = 0;
	public static int LOADING = 1;
	public static int COMPLETE = 2;
	private Context context;
	public WebViewClientUtil(Context context, final Handler handler){
		super();
		this.context = context;
		this.handler = handler;
		this.dialog = DialogUtils.showProgress(context, "Please wait for a moment...");
		// Touching outside the dialog cancels it.
		dialog.setCanceledOnTouchOutside(true);
	}
	private Handler handler;
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		dialog.show();
		Message.obtain(handler, WebViewClientUtil.PREPARE).sendToTarget();
	}	

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {		
		// Loading the URL here and returning true keeps link navigation inside this same WebView.
		webView.loadUrl(url);
		dialog.show();
		Message.obtain(handler, WebViewClientUtil.LOADING).sendToTarget();
		return true;
	}	
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The dialog is dismissed on each finished page, so every show from a start or a link ends
		// here.
		dialog.dismiss();
		Message.obtain(handler, WebViewClientUtil.COMPLETE).sendToTarget();			
	}
}
