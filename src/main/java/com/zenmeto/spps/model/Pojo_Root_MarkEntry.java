/*
 * Wraps a list of Pojo_markentry rows as this object's only content.
 */
package com.zenmeto.spps.model;

import java.util.ArrayList;

public class Pojo_Root_MarkEntry {
	/**
	 * Starts as an empty list, so the getter returns null only if the setter was given null.
	 */
	ArrayList<Pojo_markentry> eventsDatesList = new ArrayList<Pojo_markentry>();

	public ArrayList<Pojo_markentry> getEventsDatesList() {
		return eventsDatesList;
	}

	public void setEventsDatesList(ArrayList<Pojo_markentry> eventsDatesList) {
		this.eventsDatesList = eventsDatesList;
	}

}
