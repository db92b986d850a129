// Stand-in for SaundProgressBar (com.vimana.widgets.progressbar), not served by any registry: a
// plain horizontal ProgressBar.
package com.vimana.widgets.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SaundProgressBar extends ProgressBar {

	public SaundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
