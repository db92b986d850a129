/*
 * Checks the sydabex DAO layer in two ways. The first test clicks DemoActivity's insert, update
 * and delete buttons, checks their toasts and reads the resulting rows back through PersonDAO on
 * demo.db. The second test uses a Part entity with a text primary key directly in an in-memory
 * database.
 */
package com.sydabex.db.demo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.sydabex.db.anotation.Column;
import com.sydabex.db.anotation.Table;
import com.sydabex.db.dao.SQLiteDatabaseDAO;
import com.sydabex.db.model.Persistent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DemoActivityTest {

	/**
	 * Table and column names come from the annotations, not from the field names. Code is the
	 * primary key, so a Part is found and deleted by its code alone.
	 */
	@Table(name = "Part")
	public static class Part extends Persistent {
		@Column(name = "Code", isPrimaryKey = true)
		public String code;
		@Column(name = "Name")
		public String name;
	}

	/**
	 * Binds the generic DAO to Part and to the test application's context.
	 */
	static class PartDAO extends SQLiteDatabaseDAO<Part> {
		PartDAO(SQLiteDatabase db) {
			super(RuntimeEnvironment.getApplication(), db);
		}
	}

	@Test
	public void insertUpdateAndJsonRoundTrip() throws Exception {
		DemoActivity activity = Robolectric.setupActivity(DemoActivity.class);
		activity.findViewById(R.id.button_insert).performClick();
		activity.findViewById(R.id.button_update).performClick();
		// After one insert and one update, the toast is expected to read Updated: 1.
		assertEquals("Updated: 1", ShadowToast.getTextOfLatestToast());
		// The key is left to the database, so a second row can be inserted.
		activity.findViewById(R.id.button_insert).performClick();
		assertEquals("Inserted: 2", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.button_delete).performClick();
		// Opening demo.db again through SQLHelper, at version 1, reads what the button clicks
		// wrote, independently of the activity's own handle.
		SQLiteDatabase db = new SQLHelper(activity, "demo.db", null, 1).getWritableDatabase();
		List<Person> persons = new PersonDAO(activity, db).findAll();
		assertEquals(4, persons.size());
		assertEquals("Tester dai ca", persons.get(2).name);
		assertEquals(3, persons.get(2).id);
	}

	@Test
	public void textKeysAndColumnSubsets() throws Exception {
		// A null path gives an in-memory database that starts empty, so nothing carries over
		// between tests.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		PartDAO parts = new PartDAO(db);
		Part part = new Part();
		part.code = "K25";
		part.name = "Clamp";
		parts.insert(part);
		Part key = new Part();
		key.code = "K25";
		assertEquals("Clamp", parts.findById(key).name);
		// Only the Name column is requested, so the DAO must fill the entity from a partial set of
		// columns.
		assertEquals("Clamp", parts.queryToList(new String[] { "Name" }, null, null, null, null, null).get(0).name);
		// delete is expected to return the number of removed rows, 1 here, and to leave the table
		// empty.
		assertEquals(1, parts.delete(key));
		assertEquals(0, parts.findAll().size());
	}
}
