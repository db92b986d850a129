package com.ems.template.adapterview;

import java.io.Serializable;

/**
 * Base of the items an IAdapter lists: the check state used in choice mode, and whether the item
 * is shown with the bottom view.
 */
public class ItemView implements Serializable {

	/**
	 * Set explicitly so that recompiling the class keeps serialized items readable.
	 */
	private static final long serialVersionUID = 1L;

	public boolean checked;
	public boolean isLastView;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
