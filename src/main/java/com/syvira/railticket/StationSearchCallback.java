/*
 * Turns the station-to-station reply into rows for lv2. Entries of result.data become maps of
 * trainOpp, type name, times, stations and mileage, bound to simple_item1. The adapter is stored
 * in slot 0 of the array shared with TrainItemClickListener, which reads tapped rows back through
 * it. Parse failures are logged, and a null result also toasts the server's reason.
 */
package com.syvira.railticket;

import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.normetor.sdk.android.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the station-to-station response: code 0 means success and the body is parsed; otherwise
 * reason is shown as a toast.
 */
class StationSearchCallback implements ResultCallback {
	
	final StationSearchClickListener owner;
	/**
	 * One-slot array shared with StationSearchClickListener and TrainItemClickListener, so the row
	 * listener created before the reply can read the adapter made here after it.
	 */
	private final SimpleAdapter[] adapters;
	private final ListView resultList;
	
	StationSearchCallback(StationSearchClickListener owner, SimpleAdapter[] sa, ListView lv_ding) {
		this.owner = owner;
		this.adapters = sa;
		this.resultList = lv_ding;
	}

	@Override
	public void onResult(int errorCode, String reason, String result) {
		if (errorCode == 0) {
			try {
				JSONObject object = new JSONObject(result);
				parseTrainList(object);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(owner.activity.getApplicationContext(), reason,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	private void parseTrainList(JSONObject responseJSONObject) {
		try {
			
			JSONObject resultObject = responseJSONObject.getJSONObject("result");
			// getJSONObject and getJSONArray throw when result or data is absent or of the wrong
			// type, which routes a null result to the catch below.
			JSONArray arr=resultObject.getJSONArray("data");
			List<Map<String,String>> list = new ArrayList<Map<String,String>>();
			for(int i=0;i<arr.length();i++){
				JSONObject json=(JSONObject) arr.get(i);
				Map<String,String> map = new HashMap<String,String>();
				
				// The trailing comma is part of the shown text, and TrainItemClickListener strips
				// exactly one last character to recover the name, so this suffix and that
				// substring must change together.
				map.put("trainOpp",json.getString("trainOpp")+",");
				map.put("train_typename",json.getString("train_typename")+",");
				// For example, leave_time 08:00 and arrived_time 12:30 give "08:00-12:30".
				map.put("time",json.getString("leave_time")+"-"+json.getString("arrived_time"));
				map.put("staion",json.getString("start_staion")+"-"+json.getString("end_station")+",");
				// Any missing key throws JSONException and abandons the whole list, leaving the
				// empty adapter set by resetListView.
				map.put("mileage",json.getString("mileage")+"KM");
				
				list.add(map);
				
				
			}
			
			// Stored in the shared slot before being shown; row taps can only resolve items after
			// this assignment.
			adapters[0] = new SimpleAdapter(owner.activity, list, R.layout.simple_item1, 
					new String[]{"trainOpp","train_typename","time","staion","mileage"},
					 new int[]{R.id.trainOpp,R.id.train_typename,R.id.time,R.id.staion,R.id.mileage});
			
			resultList.setAdapter(adapters[0]);
			
		} catch (JSONException e) {
			// A null result, when no train runs between the stations, comes with the server's reason.
			if (responseJSONObject.isNull("result")) {
				Toast.makeText(owner.activity.getApplicationContext(),
						responseJSONObject.optString("reason"), Toast.LENGTH_SHORT).show();
			}
			e.printStackTrace();
		}
	}

}
