/*
 * Abstract base that keeps an ordered history of clone() snapshots of the subclass, which
 * subclasses restore from either the latest entry or an indexed one.
 */
package com.i2c.utils;

import java.util.Vector;

public abstract class SavePointIndexBased implements Cloneable {

	private Vector savePoints = new Vector();

	/**
	 * Appends to the end, so index 0 is the oldest; if clone is not overridden, Object.clone
	 * copies fields shallowly and the snapshot shares this same savePoints vector.
	 */
	public void savePoint() throws CloneNotSupportedException {
		savePoints.addElement(clone());
	}

	public SavePointIndexBased getRecentSavedPoint() {
		if (savePoints.size() == 0) {
			return null;
		}
		return (SavePointIndexBased) savePoints.elementAt(
				   savePoints.size() - 1);
	}

	public SavePointIndexBased getSavedPointAt(int index) {
		// Valid indexes run from 0 to count minus 1; any other index, and any index when empty,
		// prints to standard error and returns null.
		if (index < 0 || index > savePoints.size() - 1) {
			System.err.println(
				   "Total saved points are: "
					   + savePoints.size()
					   + ", while you required index is: "
					   + index);
			return null;
		}
		return (SavePointIndexBased) savePoints.elementAt(index);
	}

	public int getCountSavePoints() {
		return savePoints.size();
	}

	public abstract void rollBackWithRecent() throws NullPointerException;

	public abstract void rollBackWithIndex(int index)
		   throws NullPointerException;
}
