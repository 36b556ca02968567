/*
 * Holds a selected position for an owner; -1 means nothing is selected.
 */
package com.quadalor.util;

public class SelectionState {

	final SelectionOwner owner;
	public int position;

	public SelectionState(SelectionOwner owner) {
		this.owner = owner;
		position = -1;
	}
}
