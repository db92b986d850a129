package com.sydabex.db.utils;

import java.util.List;

/**
 * Merges a server list into a local list and reports the differences through callbacks.
 */
public class SynchronizationUtils {
	
	public interface SynchronizationEvent{
		long onInsert(Synchronizable insertedObject);
		long onUpdate(Synchronizable updatedObject, Synchronizable serverObject);
		long onDelete(List<Synchronizable> deletedObjects);
	}
	
	public interface Synchronizable{
		boolean isOutOfDate(Object objectExits);
		boolean isThis(Object objectExits);
		boolean isActive();
	}
	
	/**
	 * Active server objects that match a local one trigger onUpdate when out of date, otherwise
	 * onInsert; inactive ones are skipped. Any -1 from a callback stops the run and returns false
	 * before onDelete runs. localObjects is changed in place.
	 */
	public static boolean synch(List<Synchronizable> localObjects , List<Synchronizable> serverObjects, SynchronizationEvent eventSynch) {
		boolean isExits = false;
		for (int i = 0; i < serverObjects.size(); i++) {
			isExits = false;
			Synchronizable objectInsert = serverObjects.get(i);
			if (objectInsert.isActive()) {
				for (int j = 0; j < localObjects.size(); j++) {
					Synchronizable objectExits = localObjects
							.get(j);
					if (objectInsert.isThis(objectExits)) {
						isExits = true;
						if (objectInsert.isOutOfDate(objectExits)) {
							if (eventSynch.onUpdate(objectExits, objectInsert) == -1)
								return false;
						}
						// Removing the match lets the loop after it hand only the unmatched local
						// objects to onDelete; break is needed because j is now stale.
						localObjects.remove(j);
						break;
					}
				}
				if (!isExits) {
					if (eventSynch.onInsert(objectInsert) == -1)
						return false;
				}
			} 
		}
		// Local objects left unmatched are passed on for deletion
		eventSynch.onDelete(localObjects);
		return true;
	}
	
}
