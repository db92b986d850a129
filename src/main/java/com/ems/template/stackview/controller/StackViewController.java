/*
 * Keeps one child view inside a page container, plus a back stack of the views shown before it, so
 * screens can be pushed, popped or unwound to the first. Every switch empties the container and
 * adds the new current view with full-size params. The stack never holds the view on screen, and
 * its bottom is always the view given to the constructor.
 */
package com.ems.template.stackview.controller;

import android.widget.LinearLayout;

import com.ems.template.stackview.AbsStackView;
import com.ems.template.stackview.PageView;

import java.util.Stack;

public class StackViewController {
	

	Stack<AbsStackView> stack = new Stack<AbsStackView>();
	AbsStackView currentView;
	private PageView parent;
	private LinearLayout.LayoutParams params;

	public StackViewController(PageView parent, AbsStackView main) {
		this.currentView = main;
		this.parent = parent;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		parent.removeAllViews();
		parent.addView(currentView, params);
	}

	public AbsStackView showNext(AbsStackView sub) {
		AbsStackView lastView = currentView;
		// The outgoing view is pushed so showBack can restore it; sub itself is only pushed by a
		// later showNext.
		stack.push(currentView);
		currentView = sub;
		parent.removeAllViews();
		parent.addView(currentView, params);
		return lastView;
	}

	public AbsStackView showBack() {
		if (stack.size() == 0)
			return null;
		currentView = stack.pop();
		parent.removeAllViews();
		parent.addView(currentView, params);
		return currentView;
	}

	public AbsStackView getCurrentView() {
		return currentView;
	}

	public void showMain() {
		boolean isMain = stack.size() == 0 ? true : false;
		// Pops one view at a time until the stack is empty, which leaves the constructor's main
		// view showing.
		while (!isMain) {
			showBack();
			isMain = stack.size() == 0 ? true : false;
		}

	}

	public boolean onKeyBack() {
		// False means nothing was popped and no view changed.
		if (stack.size() == 0) {
			return false;
		} else {
			showBack();
			return true;
		}
	}

}
