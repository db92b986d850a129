/*
 * Null-safe text helpers for TextViews; a string that is null, empty or only whitespace counts as
 * empty.
 */
package com.ems.template.utils;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class GTextUtil {

	public static boolean isNull(String str) {
		if (str == null || str.trim().length() <= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isNull(TextView mTextView) {
		String str = mTextView.getText().toString();
		return isNull(str);
	}

	/**
	 * Whitespace-only text is replaced by "", so the view never shows bare spaces.
	 */
	public static void setText(TextView mTextView, String text) {
		if(!isNull(text)){
			mTextView.setText(text);
		} else {
			mTextView.setText("");
		}
	}
	
	public static void clearForm(TextView... arrays){
		for(TextView mView: arrays){
			mView.setText("");
		}
	}

	/**
	 * Hides the view when the text is empty and shows it otherwise; with isFromHTML the text is
	 * rendered as HTML markup.
	 */
	public static void setTextIfNotHide(TextView mTextView1, String str1,
			boolean isFromHTML) {		
		if (isNull(str1)) {
			mTextView1.setVisibility(View.GONE);
			str1 = "";
		} else {
			mTextView1.setVisibility(View.VISIBLE);
		}
		if(isFromHTML) {
			mTextView1.setText(Html.fromHtml(str1));
		} else {
			mTextView1.setText(str1);
		}
		
	}

}
