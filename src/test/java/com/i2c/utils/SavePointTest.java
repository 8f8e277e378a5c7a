/*
 * Checks the two save-point base classes through small subclasses that each hold one int. The
 * index-based class keeps saved copies in order and serves the most recent one or one by position.
 * The label-based class finds a copy by its name. Each subclass reads a copy back by casting it to
 * its own type, and a copy keeps the value from the moment savePoint ran.
 */
package com.i2c.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SavePointTest {

	static class Indexed extends SavePointIndexBased {
		int value;

		public void rollBackWithRecent() {
			value = ((Indexed) getRecentSavedPoint()).value;
		}

		public void rollBackWithIndex(int index) {
			value = ((Indexed) getSavedPointAt(index)).value;
		}
	}

	static class Labelled extends SavePointLabelBased {
		int value;

		public void rollBack(String label) {
			value = ((Labelled) getSavedPoint(label)).value;
		}
	}

	@Test
	public void indexBased() throws Exception {
		Indexed state = new Indexed();
		// Before any savePoint there is no copy, so the most recent one is null.
		assertNull(state.getRecentSavedPoint());
		state.value = 1;
		state.savePoint();
		state.value = 2;
		state.savePoint();
		state.value = 3;

		assertEquals(2, state.getCountSavePoints());
		assertEquals(2, ((Indexed) state.getRecentSavedPoint()).value);
		assertEquals(1, ((Indexed) state.getSavedPointAt(0)).value);
		// Only indexes 0 and 1 exist here, so one past the end and below zero both give null
		// instead of throwing.
		assertNull(state.getSavedPointAt(2));
		assertNull(state.getSavedPointAt(-1));
	}

	@Test
	public void labelBased() throws Exception {
		Labelled state = new Labelled();
		state.value = 1;
		state.savePoint("first");
		state.value = 2;
		state.savePoint("second");
		state.value = 3;

		assertEquals(2, state.getCountSavePoints());
		assertEquals(1, ((Labelled) state.getSavedPoint("first")).value);
		// A label that was never saved gives null.
		assertNull(state.getSavedPoint("third"));
	}
}
