/*
 * Base LinearLayout for stack screens, where subclasses supply forward and back navigation and
 * react when their page is selected.
 */
package com.ems.template.stackview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbsStackView  extends LinearLayout{

	public AbsStackView(Context context) {
		super(context);
	}

	public abstract  View showNext(AbsStackView view);

	public abstract  boolean showBack();
	
	public abstract void onPageSelected();

	
}
