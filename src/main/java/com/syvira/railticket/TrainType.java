package com.syvira.railticket;

/**
 * One train type of the type spinners: the code sent with a query ("A" for all) and the label
 * the spinner shows.
 */
class TrainType {
	
	private final String code;
	private final String label;
	
	TrainType(String code, String label) {
		this.code = code;
		this.label = label;
	}
	
	String getCode() {
		return code;
	}
	
	@Override
	public String toString() {
		// The spinner shows toString, so it gives the label rather than the code.
		return label;
	}
}
