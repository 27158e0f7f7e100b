/*
 * Defines one enum constant, Event, whose int argument 0 is stored as a long.
 */
package com.bridania.master.model;

public enum EventKind {
    Event(0);
	
    private long value;
    
	EventKind(int value) { 
		this.value = value; 
	}
    
	public long getValue() { 
		return value; 
	}
}
