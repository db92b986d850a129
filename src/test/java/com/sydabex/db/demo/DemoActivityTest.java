package com.sydabex.db.demo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DemoActivityTest {

	@Test
	public void insertUpdateAndJsonRoundTrip() throws Exception {
		DemoActivity activity = Robolectric.setupActivity(DemoActivity.class);
		activity.findViewById(R.id.button_insert).performClick();
		activity.findViewById(R.id.button_update).performClick();
		assertEquals("Updated: 1", ShadowToast.getTextOfLatestToast());
		// The key is left to the database, so a second row can be inserted.
		activity.findViewById(R.id.button_insert).performClick();
		assertEquals("Inserted: 2", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.button_delete).performClick();
		SQLiteDatabase db = new SQLHelper(activity, "demo.db", null, 1).getWritableDatabase();
		List<Person> persons = new PersonDAO(activity, db).findAll();
		assertEquals(4, persons.size());
		assertEquals("Tester dai ca", persons.get(2).name);
		assertEquals(3, persons.get(2).id);
	}
}
