package com.sydabex.database;

import com.ems.template.adapterview.ItemView;

/**
 * Base of the models: the status of the response envelope, and isNewObject, which makes
 * DbAccessor.save insert the object instead of updating its row.
 */
public class BaseModel extends ItemView {

	private static final long serialVersionUID = 1L;

	public String status;
	/**
	 * False by default, so save updates an existing row unless the caller sets this.
	 */
	public boolean isNewObject;
}
