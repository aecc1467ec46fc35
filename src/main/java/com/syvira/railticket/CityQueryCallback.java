/*
 * Fills the list view lv_wo from the city lookup reply that CityQueryClickListener requested. On
 * success, each entry in the JSON result array becomes a row map bound to simple_item_dsd. An
 * explicit null result shows the server's reason in the status view instead. A failed request
 * shows a toast, and one known reason is swapped for a fixed network-timeout message.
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

class CityQueryCallback implements ResultCallback {
	
	/**
	 * Package-visible so the callback can reach the activity through it, for the adapter context,
	 * toasts and findViewById.
	 */
	final CityQueryClickListener owner;
	private final TextView statusView;

	CityQueryCallback(CityQueryClickListener owner, TextView tips_wo) {
		this.owner = owner;
		this.statusView = tips_wo;
	}
	
	@Override
	public void onResult(int errorCode, String reason, String result) {
		// Cleared first on every outcome, so the in-progress text set by the click listener never
		// stays after a reply.
		statusView.setText("");
		if (errorCode == 0) {
			try {
				
				List<Map<String,String>> list = new ArrayList<Map<String,String>>();
				JSONObject json = new JSONObject(result);
				// org.json stores a JSON null as JSONObject.NULL, whose equals(null) is true, so
				// this branch catches an explicit null result. A missing result key throws
				// JSONException instead.
				if(json.get("result").equals(null)){
					statusView.setText(json.getString("reason"));
				}else{
		    		JSONArray response = json.getJSONArray("result");
		    		for(int i=0;i<response.length();i++){
		    			json =(JSONObject) response.get(i);
		    			Map<String,String> map = new HashMap<String,String>();
		    			// Concatenating with "" turns any value, including a JSON null, into text,
		    			// so a row is never dropped for one odd field.
		    			map.put("agency_name", json.get("agency_name")+"");
		    			map.put("address", json.get("address")+"");
		    			map.put("phone_no", "电话："+json.get("phone_no")+"");
		    			// Joins four fields into one line. For example, morning 08:00 and 12:00
		    			// with afternoon 14:00 and 17:00 give "上午：08:00--12:00   下午：14:00--17:00".
		    			map.put("times", "上午："+json.get("start_time_am")+"--"+json.get("stop_time_am")+"   下午："+json.get("start_time_pm")+"--"+json.get("stop_time_pm"));
		    			list.add(map);
		    		}
				}
				
				// Also runs after a null result, so the list is replaced by an empty one rather
				// than keeping earlier rows.
				SimpleAdapter sa=new SimpleAdapter(owner.activity, list, R.layout.simple_item_dsd, new String[]{"agency_name","address","phone_no","times"}, new int[]{R.id.agency_name,R.id.address,R.id.phone_no,R.id.times});
				
				ListView lv_wo = (ListView)owner.activity.findViewById(R.id.lv_wo);
				lv_wo.setAdapter(sa);
				
			} catch (JSONException e) {
				// A malformed body is only logged; the status view stays cleared and the list
				// keeps its previous rows.
				e.printStackTrace();
			}
		} else if(reason.equals("Server network anomalies.")){
			Toast.makeText(owner.activity.getApplicationContext(), "网络连接超时，请重试",
					Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(owner.activity.getApplicationContext(), reason,
					Toast.LENGTH_SHORT).show();
		}
	}

}
