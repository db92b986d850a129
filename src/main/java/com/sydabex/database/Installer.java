/*
 * Turns each registered model class into one CREATE TABLE IF NOT EXISTS statement, built from its
 * DatabaseTable name and the DatabaseField annotations on its fields, and runs the statements in
 * setup against database.db. Classes must be added with addTable before setup is called.
 * openDatabase is package-visible, so other classes in the package reach the same file.
 */
package com.sydabex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydabex.database.annotation.DatabaseField;
import com.sydabex.database.annotation.DatabaseTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates the tables of the added model classes from their DatabaseTable and DatabaseField
 * annotations, in the database that DbAccessor opens.
 */
public class Installer {

	public static final String DATABASE_NAME = "database.db";

	private Context context;
	/**
	 * Kept in the order added, and setup creates the tables in that order; a class added twice
	 * only repeats a statement that IF NOT EXISTS makes do nothing.
	 */
	private List<Class<?>> tables = new ArrayList<Class<?>>();

	public Installer(Context context) {
		this.context = context;
	}

	public void addTable(Class<?> clazz) {
		tables.add(clazz);
	}

	public void setup() {
		SQLiteDatabase db = openDatabase(context);
		try {
			for (Class<?> clazz : tables) {
				db.execSQL(createTableCommand(clazz));
			}
		} finally {
			// Closing in finally releases the database even when a statement throws; tables
			// created before the failing one stay in place.
			db.close();
		}
	}

	static SQLiteDatabase openDatabase(Context context) {
		return context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
	}

	private String createTableCommand(Class<?> clazz) {
		// A class without DatabaseTable makes getAnnotation return null, so this line throws
		// NullPointerException and setup stops there.
		String command = "CREATE TABLE IF NOT EXISTS "
				+ clazz.getAnnotation(DatabaseTable.class).value() + " (";
		String separator = "";
		// getFields sees only public fields, inherited ones included, and unannotated fields are
		// skipped; fields id (INTEGER, primary key, autoincrement) and name (TEXT) in table item
		// give "CREATE TABLE IF NOT EXISTS item (id INTEGER PRIMARY KEY AUTOINCREMENT, name
		// TEXT);".
		for (Field field : clazz.getFields()) {
			DatabaseField column = field.getAnnotation(DatabaseField.class);
			if (column != null) {
				command += separator + column.name() + " " + column.dataType().name();
				if (column.primaryKey())
					command += " PRIMARY KEY";
				if (column.autoIncrement())
					command += " AUTOINCREMENT";
				separator = ", ";
			}
		}
		return command + ");";
	}
}
