// Stand-in for DirectionalViewPager (android.support.v4.view, a pager library not served by any
// registry): here the support-v4 r7 ViewPager itself.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class DirectionalViewPager extends ViewPager {

	public DirectionalViewPager(Context context) {
		super(context);
	}

	public DirectionalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
