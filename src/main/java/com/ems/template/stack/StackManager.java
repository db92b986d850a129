/*
 * Keeps one page's viewer history, with the current viewer held apart from a stack of earlier
 * ones. Every change of the current viewer is passed to the page's display method. showNext pushes
 * and showBack pops. showMain pops until the stack is empty, which leaves the first viewer shown.
 */
package com.ems.template.stack;

import java.util.Stack;

public class StackManager implements IStackViewerManager{

	private IPage page;
	private Stack<IViewer> stack;
	
	private IViewer current;

	public StackManager(IPage page,IViewer main) {
		this.page = page;
		stack = new Stack<IViewer>();
		current = main;
		this.page.display(current);
	}

	@Override
	public void showNext(IViewer sub) {
		stack.push(current);
		current = sub;
		this.page.display(current);
	}

	@Override
	public boolean showBack() {
		if (stack.size() == 0){
			return false;
		}
		else {
			current = stack.pop();
			this.page.display(current);
			return true ;
		}
	}

	@Override
	public void showMain() {
		boolean isMain = stack.size() == 0;
		while (!isMain) {
			this.showBack();
			isMain = stack.size() == 0;
		}
	}
	
	@Override
	public boolean showHome() {
		return stack.size() > 0;
	}
	
	@Override
	public IViewer getCurrent() {
		return current;
	}

	@Override
	public boolean onPressKeyBack() {
		return this.showBack();
	}

	
}
