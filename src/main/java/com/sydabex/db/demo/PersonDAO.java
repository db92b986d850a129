/*
 * Binds the generic SQLiteDatabaseDAO to Person, passing the context and the open database
 * straight to it.
 */
package com.sydabex.db.demo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydabex.db.dao.SQLiteDatabaseDAO;

public class  PersonDAO extends SQLiteDatabaseDAO<Person>{
	public PersonDAO(Context context, SQLiteDatabase db){
		super(context, db);
	}
}
