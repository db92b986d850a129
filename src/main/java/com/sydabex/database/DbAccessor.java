/*
 * Uses reflection on a model class's public fields annotated with DatabaseField, in both
 * directions. save turns those fields into ContentValues and then inserts, or updates by the
 * primary key column. getData runs a query and builds one new instance of the class per row,
 * setting each annotated field from its column. The condition set by where stays on the accessor
 * and applies to every later getData call.
 */
package com.sydabex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydabex.database.annotation.DatabaseField;
import com.sydabex.database.annotation.DatabaseTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the objects of one model class in the table Installer made for it. Every
 * annotated field is a column; the primary key is written too.
 */
public class DbAccessor<T extends BaseModel> {

	private Class<T> clazz;
	private String tableName;
	private SQLiteDatabase db;
	private String where;
	private String[] whereArgs;

	public DbAccessor(Context context, Class<T> clazz) {
		this.clazz = clazz;
		// The model class must carry DatabaseTable, whose value is the table name.
		this.tableName = clazz.getAnnotation(DatabaseTable.class).value();
		this.db = Installer.openDatabase(context);
	}

	/**
	 * Inserts the object when isNewObject is set, otherwise updates the row of its primary key.
	 */
	public void save(T object) throws Exception {
		ContentValues values = new ContentValues();
		Field primaryKey = null;
		// getFields returns only public fields, inherited ones included, so private annotated
		// fields are never stored or read.
		for (Field field : clazz.getFields()) {
			DatabaseField column = field.getAnnotation(DatabaseField.class);
			if (column != null) {
				// Values are cast by the declared type, so a field's Java type must match: String
				// for TEXT, Integer or int for INTEGER.
				putValue(values, column, field.get(object));
				if (column.primaryKey())
					primaryKey = field;
			}
		}
		if (object.isNewObject) {
			db.insertOrThrow(tableName, null, values);
		} else {
			// The row to update is matched on the primary key's column name and its value as a
			// string.
			db.update(tableName, values, primaryKey.getAnnotation(DatabaseField.class).name() + " = ?",
					new String[] { String.valueOf(primaryKey.get(object)) });
		}
	}

	private void putValue(ContentValues values, DatabaseField column, Object value) {
		// Only TEXT and INTEGER are put. A column of any other type is left out of the values.
		switch (column.dataType()) {
		case TEXT:
			values.put(column.name(), (String) value);
			break;
		case INTEGER:
			values.put(column.name(), (Integer) value);
			break;
		}
	}

	public int delete(String where, String... args) {
		return db.delete(tableName, where, args);
	}

	/**
	 * Sets the condition the next getData calls read with.
	 */
	public DbAccessor<T> where(String where, String... args) {
		// The condition stays set until it is replaced, and a null where makes getData read every
		// row.
		this.where = where;
		this.whereArgs = args;
		return this;
	}

	public List<T> getData() throws Exception {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(tableName, null, where, whereArgs, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// Each row needs a public no-argument constructor. Objects read back keep
				// isNewObject false, so saving them updates their row.
				T object = clazz.newInstance();
				for (Field field : clazz.getFields()) {
					DatabaseField column = field.getAnnotation(DatabaseField.class);
					if (column != null) {
						field.set(object, getValue(cursor, column));
					}
				}
				list.add(object);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private Object getValue(Cursor cursor, DatabaseField column) {
		// Values are found by column name, so the order of the columns in the table does not
		// matter.
		int index = cursor.getColumnIndex(column.name());
		switch (column.dataType()) {
		case INTEGER:
			return cursor.getInt(index);
		default:
			return cursor.getString(index);
		}
	}

	public void closeConnection() {
		// The database is shared through Installer.openDatabase, so closing it here affects that
		// handle.
		db.close();
	}
}
