/*
 * Tracks the current ICompat view and a stack of earlier ones, but displays nothing itself, so
 * callers must show the view it returns. A push returns the view it replaced. A pop returns the
 * new current view, or null when the stack is empty. showMain pops until only the first view
 * remains.
 */
package com.ems.template.stack.compat;

import android.widget.LinearLayout;

import java.util.Stack;

public class CompatController {
	private LinearLayout.LayoutParams params;
	Stack<ICompat> stack = new Stack<ICompat>();
	ICompat currentView;
	
	private ICompat parent;
	public CompatController(ICompat parent,ICompat main) {
		
		this.currentView = main;
		this.parent = parent;
	}
	
	public ICompat showNext(ICompat sub) {
		ICompat lastView = this.currentView;
		this.stack.push(currentView);
		this.currentView = sub;
		return lastView;
	}

	public ICompat showBack() {
		if (this.stack.size() == 0)
			return null;
		else {
			currentView = stack.pop();
		}
		return currentView;
	}

	public ICompat getCurrentCompat() {
		return this.currentView;
	}

	public void showMain() {
		boolean isMain = this.stack.size() == 0;
		while (!isMain) {
			this.showBack();
			isMain = this.stack.size() == 0;
		}
	}
	
	public boolean onKeyBack() {
		if (this.stack.size() == 0)
			return false;
		else {
			this.showBack();
			return true;
		}
		
	}
}
