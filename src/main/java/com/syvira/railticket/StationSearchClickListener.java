/*
 * Runs a station-to-station search. On click it shows listLayout, hides formLayout, empties lv2
 * and sends the start station, end station and an optional train type, with StationSearchCallback
 * as the receiver. A one-slot adapter array made fresh on each click links that callback to the
 * TrainItemClickListener put on lv2, so row taps read the rows from this click's reply.
 */
package com.syvira.railticket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.normetor.sdk.android.ApiSdk;
import com.normetor.sdk.android.RequestParams;

/**
 * Searches trains between two stations and fills lv2; each row tap runs the single-train search
 * via TrainItemClickListener.
 */
class StationSearchClickListener implements View.OnClickListener {
	
	/**
	 * Package-visible so the callback and the item listener can use the activity for context and
	 * view lookup.
	 */
	final MainActivity activity;
	private final LinearLayout listLayout;
	private final LinearLayout formLayout;
	private final Spinner trainTypeSpinner;
	private final EditText fromStationInput;
	private final EditText toStationInput;
	private final EditText trainNameInput;
	private final Button searchButton;
	
	StationSearchClickListener(MainActivity activity, LinearLayout ll1, LinearLayout ll2, Spinner sp, EditText chufa, EditText daoda, EditText checi, Button btn) {
		this.activity = activity;
		this.listLayout = ll1;
		this.formLayout = ll2;
		this.trainTypeSpinner = sp;
		this.fromStationInput = chufa;
		this.toStationInput = daoda;
		this.trainNameInput = checi;
		this.searchButton = btn;
	}
	
	@Override
	public void onClick(View v) {
		listLayout.setVisibility(View.VISIBLE);
		formLayout.setVisibility(View.GONE);
		
		ListView lv_ding = (ListView)activity.findViewById(R.id.lv2);
		// Slot 0 stays null until StationSearchCallback parses the reply; the item listener set
		// below reads the same array.
		final SimpleAdapter[] sa=new SimpleAdapter[1];
		
		lv_ding.setOnItemClickListener(new TrainItemClickListener(this, sa, trainNameInput, searchButton));
		
		// Empties lv2 right away so rows from an earlier search are not tappable while this one is
		// pending.
		activity.resetListView(lv_ding);
		
		String trainType = ((TrainType) trainTypeSpinner.getSelectedItem()).getCode();
		RequestParams params = new RequestParams();
		params.put("start", fromStationInput.getText().toString());
		params.put("end", toStationInput.getText().toString());
		// "A" stands for all types, so no traintype parameter is sent for it.
		if(!trainType.equals("A")){
			params.put("traintype", trainType);
		}
		params.put("dtype","json");
		ApiSdk.request(22, "https://apis.juhe.cn/train/s2s", "get", params, new StationSearchCallback(this, sa, lv_ding));
	}
}
