// Stand-in for TabsAdapter of the android-viewpagerextensions library (com.astuetz), not served by any registry.
package com.astuetz.viewpager.extensions;

import android.view.View;

public interface TabsAdapter {

	View getView(int position);

	boolean isEnabled(int position);
}
