/*
 * Abstract base keeping clone() snapshots of the subclass keyed by label.
 */
package com.i2c.utils;

import java.util.Hashtable;

public abstract class SavePointLabelBased implements Cloneable {

	private Hashtable savePoints = new Hashtable();

	/**
	 * Reusing a label replaces its snapshot; a null label makes Hashtable throw
	 * NullPointerException.
	 */
	public void savePoint(String label) throws CloneNotSupportedException {
		savePoints.put(label, clone());
	}

	/**
	 * An unknown label returns null.
	 */
	public SavePointLabelBased getSavedPoint(String label) {
		return (SavePointLabelBased) savePoints.get(label);
	}

	public int getCountSavePoints() {
		return savePoints.size();
	}

	public abstract void rollBack(String label) throws NullPointerException;
}
