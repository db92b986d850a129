/*
 * One screen of a page's view stack, showing a title built from a random float in the range 0
 * inclusive to 1 exclusive, and three navigation buttons. Next pushes a new StackViewExample for
 * the same page through showNext. Back calls showBack, and Main calls showMain.
 */
package com.ems.template.example.pages;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ems.template.R;
import com.ems.template.stackview.PageView;
import com.ems.template.stackview.StackView;

import java.util.Random;

public class StackViewExample extends StackView {

	public StackViewExample(Context context, PageView parent) {
		super(context, parent);
		setContentView(R.layout.stack_view_example);
		Random r = new Random();
		TextView textView = (TextView) findViewById(R.id.textview_title);
		textView.setText("Stack view: " + r.nextFloat());
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(30);
		Button buttonNext = (Button) findViewById(R.id.button_show_next);
		buttonNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each press builds a fresh instance with its own random title, tied to the same
				// PageView through getPageView.
				showNext(new StackViewExample(getContext(), getPageView()));
			}
		});
		Button buttonBack = (Button) findViewById(R.id.button_show_back);
		buttonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBack();
			}
		});
		Button buttonMain = (Button) findViewById(R.id.button_show_main);
		buttonMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMain();
			}
		});
	}
}
