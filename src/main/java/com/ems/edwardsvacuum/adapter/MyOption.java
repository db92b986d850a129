/*
 * Loader options whose setters ignore their arguments: each boolean setter always passes true and
 * setRequireSize always passes 100 to the parent, so callers cannot turn caching or file and
 * memory loading off.
 */
package com.ems.edwardsvacuum.adapter;

import com.sydabex.utility.lazyload.LoaderOptions;

public class MyOption extends LoaderOptions{

	public MyOption(int requireSize, int defaultImage) {
		super(requireSize, defaultImage);
	}

	@Override
	public void setLoadFromFile(boolean loadFromFile) {
		super.setLoadFromFile(true);
	}

	@Override
	public void setLoadFromMemory(boolean loadFromMemory) {
	
		super.setLoadFromMemory(true);
	}

	@Override
	public void setRequireOriginalSize(boolean isRequireSize) { 
		super.setRequireOriginalSize(true);
	}

	@Override
	public void setRequireSize(int requireSize) {
		super.setRequireSize(100);
	}

	@Override
	public void setWillBeCacheOnMemory(boolean willBeCacheOnMemory) {
		super.setWillBeCacheOnMemory(true);
	}


}
