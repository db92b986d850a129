/*
 * Serves every AbsDAO operation by passing it to the one SQLiteDatabase given by the caller, with
 * the subclass's getTableName as the table. This class never opens or closes that database, so it
 * must stay open while the DAO is used.
 */
package com.sydabex.db.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.sydabex.db.model.Persistent;

import java.util.ArrayList;

/**
 * DAO over a given SQLiteDatabase; the table is created, when missing, by the constructor.
 */
public abstract class SQLiteDatabaseDAO<T extends Persistent> extends AbsDAO<T> {

	private SQLiteDatabase db;

	public SQLiteDatabaseDAO(Context context, SQLiteDatabase db) {
		super(context);
		this.db = db;
		// Runs during construction, before any subclass constructor body, so createTableCommand
		// and getTableName must not rely on fields the subclass sets itself.
		execSQL(createTableCommand());
	}

	@Override
	public int delete(String selection, String[] selectionArgs) {
		return db.delete(getTableName(), selection, selectionArgs);
	}

	@Override
	public void execSQL(String command) {
		db.execSQL(command);
	}

	/**
	 * @return the number of objects inserted
	 */
	@Override
	public int insert(ArrayList<T> objects) throws Exception {
		// Counts only objects for which insert(T) returns something other than -1, and an empty
		// list gives 0; an exception from insert(T) ends the loop, and rows already inserted stay.
		int eff = 0;
		for (T object : objects) {
			if (insert(object) != -1)
				eff += 1;
		}
		return eff;
	}

	@Override
	public long insert(String nullColumnHack, ContentValues initialValues) {
		// Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
		return db.insert(getTableName(), nullColumnHack, initialValues);
	}

	/**
	 * Inserts into the table and returns uri with the new row id appended.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		return ContentUris.withAppendedId(uri, insert((String) null, initialValues));
	}

	@Override
	public Cursor query(boolean distinct, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		return db.query(distinct, getTableName(), columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
	}

	@Override
	public long replace(String nullColumnHack, ContentValues initialValues)
			throws Exception {
		// Replaces any row that conflicts on a unique key, otherwise inserts, and returns the row
		// id or -1.
		return db.replace(getTableName(), nullColumnHack, initialValues);
	}

	@Override
	public int update(ContentValues values, String selection,
			String[] selectionArgs) {
		return db.update(getTableName(), values, selection, selectionArgs);
	}
}
