/*
 * Checks SynchronizationUtils.synch. It compares a local list with a server list of Synchronizable
 * items and reports each difference through a SynchronizationEvent. Item matches by id and carries
 * a version and an active flag. Recorder logs every callback as text and returns one fixed number.
 * The tests expect an answer of 0 to let synch finish and return true, and -1 to make it return
 * false before any delete.
 */
package com.sydabex.db.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sydabex.db.utils.SynchronizationUtils.SynchronizationEvent;
import com.sydabex.db.utils.SynchronizationUtils.Synchronizable;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SynchronizationUtilsTest {

	static class Item implements Synchronizable {
		final int id, version;
		final boolean active;

		Item(int id, int version, boolean active) {
			this.id = id;
			this.version = version;
			this.active = active;
		}

		/**
		 * Holds when the other item's version is below this one's. Both methods cast without
		 * checking, so an argument that is not an Item throws ClassCastException.
		 */
		public boolean isOutOfDate(Object o) { return ((Item) o).version < version; }
		public boolean isThis(Object o) { return ((Item) o).id == id; }
		public boolean isActive() { return active; }
	}

	static class Recorder implements SynchronizationEvent {
		final List<String> events = new ArrayList<String>();
		final long answer;

		Recorder(long answer) { this.answer = answer; }

		public long onInsert(Synchronizable o) { events.add("insert " + ((Item) o).id); return answer; }
		public long onUpdate(Synchronizable local, Synchronizable server) { events.add("update " + ((Item) server).id); return answer; }
		public long onDelete(List<Synchronizable> deleted) {
			for (Synchronizable o : deleted) events.add("delete " + ((Item) o).id);
			return answer;
		}
	}

	@Test
	public void insertsUpdatesAndDeletesTheDifferences() {
		List<Synchronizable> local = new ArrayList<Synchronizable>(Arrays.<Synchronizable>asList(
				new Item(1, 1, true), new Item(2, 1, true), new Item(3, 1, true)));
		List<Synchronizable> server = Arrays.<Synchronizable>asList(
				new Item(1, 2, true), new Item(2, 1, true), new Item(4, 1, true), new Item(5, 1, false));
		Recorder recorder = new Recorder(0);
		// Trace: item 1 is newer on the server, so update 1. Item 2 has the same version, so
		// nothing happens. Item 4 is only on the server and active, so insert 4. Item 5 is only on
		// the server but inactive, so it is not inserted. Item 3 is only local, so delete 3, which
		// is reported last.
		assertTrue(SynchronizationUtils.synch(local, server, recorder));
		assertEquals(Arrays.asList("update 1", "insert 4", "delete 3"), recorder.events);
	}

	@Test
	public void aFailedCallbackStopsBeforeDeleting() {
		List<Synchronizable> local = new ArrayList<Synchronizable>(Arrays.<Synchronizable>asList(new Item(3, 1, true)));
		Recorder recorder = new Recorder(-1);
		// The insert of 4 answers -1, so synch returns false and local item 3 is never passed to
		// onDelete.
		assertFalse(SynchronizationUtils.synch(local, Arrays.<Synchronizable>asList(new Item(4, 1, true)), recorder));
		assertEquals(Arrays.asList("insert 4"), recorder.events);
	}
}
