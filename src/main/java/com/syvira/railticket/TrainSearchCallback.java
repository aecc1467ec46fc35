/*
 * Renders a single-train reply. The result's train_info becomes one heading line in titleView, and
 * each station_list entry becomes a row of stop times and seat labels bound to simple_item in lv1.
 * A JSONException, such as from a missing key, stops the parse and leaves whatever was already
 * set; a null result also toasts the server's reason.
 */
package com.syvira.railticket;

import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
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
 * Handles the single-train response: code 0 means success and result is the JSON body; otherwise
 * reason is shown as a toast.
 */
class TrainSearchCallback implements ResultCallback {
	
	/**
	 * Used only for its activity, which supplies the context for the adapter and toasts.
	 */
	final TrainSearchClickListener owner;
	private final TextView titleView;
	private final ListView resultList;

	TrainSearchCallback(TrainSearchClickListener owner, TextView head,
			ListView lv_ding) {
		this.owner = owner;
		this.titleView = head;
		this.resultList = lv_ding;
	}
	
	@Override
	public void onResult(int errorCode, String reason, String result) {
		if (errorCode == 0) {
			try {
				// Non-JSON text throws here; it is logged and the list stays empty.
				JSONObject object = new JSONObject(result);
				parseTrainInfo(object);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(owner.activity.getApplicationContext(), reason,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void parseTrainInfo(JSONObject responseJSONObject) {
		try {
			
			JSONObject resultObject = responseJSONObject.getJSONObject("result");
			// The cast assumes train_info is an object; any other type throws ClassCastException,
			// which the JSONException handler does not catch.
			JSONObject train_info=(JSONObject) resultObject.get("train_info");
			// Built in three parts: name G1, mileage 1318, start A, end B and times 09:00 to 13:28
			// give "G1 (1318),A-B,(09:00-13:28)".
			String name=train_info.getString("name")+" ("+train_info.getString("mileage")+"),";
			name+=train_info.getString("start")+"-"+train_info.getString("end");
			name+=",("+train_info.getString("starttime")+"-"+train_info.getString("endtime")+")";
			
			// Set before station_list is read, so a failure in the list still leaves the heading
			// shown.
			titleView.setText(name);
			JSONArray arr=resultObject.getJSONArray("station_list");
			List<Map<String,String>> list = new ArrayList<Map<String,String>>();
			for(int i=0;i<arr.length();i++){
				JSONObject station=(JSONObject) arr.get(i);
				Map<String,String> map = new HashMap<String,String>();
				
				map.put("station_name", station.getString("station_name"));
				// Each value gets a fixed label prefix and is otherwise passed through as
				// received.
				map.put("time", "停留时间："+station.getString("arrived_time")+"-"+station.getString("leave_time"));
				map.put("fsoftSeat", "一等："+station.getString("fsoftSeat"));
				map.put("ssoftSeat", "二等："+station.getString("ssoftSeat"));
				map.put("wuzuo", "无座："+station.getString("wuzuo"));
				map.put("swz", "商务："+station.getString("swz"));
				// The key hs reads the JSON field hardSead and fills view R.id.hardSead, so key,
				// field and view id are three different names that must change together.
				map.put("hs", "硬座："+station.getString("hardSead"));
				map.put("softSeat", "软座："+station.getString("softSeat"));
				map.put("hardSleep", "硬卧："+station.getString("hardSleep"));
				map.put("softSleep", "软卧："+station.getString("softSleep"));
				
				list.add(map);
				
			}
			// The two arrays pair by position, so the nth key fills the nth view id; both must
			// keep the same order and length.
			SimpleAdapter sa = new SimpleAdapter(owner.activity, list, R.layout.simple_item,new String[] {
					"station_name", "time", "fsoftSeat",
					"ssoftSeat", "wuzuo", "swz", "hs", "softSeat", "hardSleep",
					"softSleep" }, new int[] { R.id.station_name, R.id.time,
					R.id.fsoftSeat, R.id.ssoftSeat, R.id.wuzuo, R.id.swz,
					R.id.hardSead, R.id.softSeat, R.id.hardSleep,
					R.id.softSleep });
			
			// Replaces the empty adapter TrainSearchClickListener installed before the request.
			resultList.setAdapter(sa);
			
			
			
		} catch (JSONException e) {
			// A null result, such as for an unknown train, comes with the server's reason.
			if (responseJSONObject.isNull("result")) {
				Toast.makeText(owner.activity.getApplicationContext(),
						responseJSONObject.optString("reason"), Toast.LENGTH_SHORT).show();
			}
			e.printStackTrace();
		}
	}

}
