/*
 * Turns a tap on a station-search row into a single-train search. It takes that row's trainOpp
 * text, drops its last character, writes the result into the train-name field and clicks the
 * search button in code, so TrainSearchClickListener runs as if the user had tapped it.
 */
package com.syvira.railticket;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;

import java.util.Map;

class TrainItemClickListener implements AdapterView.OnItemClickListener {
	
	final StationSearchClickListener owner;
	private final SimpleAdapter[] adapters;
	private final EditText trainNameInput;
	private final Button searchButton;
	
	TrainItemClickListener(StationSearchClickListener owner, SimpleAdapter[] sa, EditText checi, Button btn) {
		this.owner = owner;
		this.adapters = sa;
		this.trainNameInput = checi;
		this.searchButton = btn;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// getItem returns the row map at that position from the list StationSearchCallback passed
		// to the adapter in slot 0.
		Map<String,String> map=(Map<String, String>) adapters[0].getItem(position);
		String trainOpp=map.get("trainOpp");
		// Removes the comma StationSearchCallback appended; for example, "G101," becomes "G101".
		String trainName=trainOpp.substring(0,trainOpp.length()-1);
		
		trainNameInput.setText(trainName);
		
		// performClick runs the button's listener at once, so the search uses the name just set.
		searchButton.performClick();
		
	}
}
