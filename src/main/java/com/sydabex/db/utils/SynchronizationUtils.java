/*
 * Reconciles a local list with a server list through SynchronizationEvent callbacks for insert,
 * update and delete.
 */
package com.sydabex.db.utils;

import java.util.List;

public class SynchronizationUtils {
	
	public interface SynchronizationEvent{
		long onInsert(Synchronizable insertedObject);
		long onUpdate(Synchronizable updatedObject, Synchronizable serverObject);
		long onDelete(List<Synchronizable> deletedObjects);
	}
	
	public interface Synchronizable{
		boolean isOutOfDate(Object existingObject);
		boolean isThis(Object existingObject);
		boolean isActive();
	}
	
	/**
	 * Mutates localObjects: each matched entry is removed, so after the loop only unmatched ones
	 * remain, and onDelete receives them. A -1 from onInsert or onUpdate stops at once and returns
	 * false without calling onDelete. Example: with local [A, B] and server [A2 active, C active,
	 * D inactive], where A2.isThis(A) holds, A is removed (and updated if out of date), C is
	 * inserted, D is skipped, and onDelete gets [B].
	 */
	public static boolean synch(List<Synchronizable> localObjects , List<Synchronizable> serverObjects, SynchronizationEvent eventSynch) {
		boolean exists = false;
		for (int i = 0; i < serverObjects.size(); i++) {
			exists = false;
			Synchronizable objectInsert = serverObjects.get(i);
			if (objectInsert.isActive()) {
				for (int j = 0; j < localObjects.size(); j++) {
					Synchronizable existingObject = localObjects
							.get(j);
					if (objectInsert.isThis(existingObject)) {
						exists = true;
						if (objectInsert.isOutOfDate(existingObject)) {
							// The local object is passed first and the server object second.
							if (eventSynch.onUpdate(existingObject, objectInsert) == -1)
								return false;
						}
						localObjects.remove(j);
						break;
					}
				}
				if (!exists) {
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
