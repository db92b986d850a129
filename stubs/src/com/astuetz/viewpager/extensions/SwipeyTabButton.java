// Stand-in for SwipeyTabButton of the android-viewpagerextensions library (com.astuetz): the
// button-like text view of one tab.
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SwipeyTabButton extends TextView {

	public SwipeyTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
