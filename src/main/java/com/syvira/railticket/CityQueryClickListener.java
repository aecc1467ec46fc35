/*
 * Starts the city lookup: on click it shows an in-progress status, sends the three inputs as
 * request parameters and hands the reply to CityQueryCallback, which clears that same status view.
 */
package com.syvira.railticket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normetor.sdk.android.ApiSdk;
import com.normetor.sdk.android.RequestParams;

class CityQueryClickListener implements View.OnClickListener {
	
	/**
	 * Package-visible so CityQueryCallback can use the activity for context and view lookup.
	 */
	final MainActivity activity;
	private final TextView statusView;
	private final EditText provinceInput;
	private final EditText cityInput;
	private final EditText countyInput;
	
	CityQueryClickListener(MainActivity activity, TextView tips_wo, EditText wo_sheng,
			EditText wo_shi, EditText wo_qu) {
		this.activity = activity;
		this.statusView = tips_wo;
		this.provinceInput = wo_sheng;
		this.cityInput = wo_shi;
		this.countyInput = wo_qu;
	}
	
	@Override
	public void onClick(View v) {
		
		statusView.setText("正在查询....");
		
		RequestParams params = new RequestParams();
		// Inputs are sent as typed, so an empty field goes out as an empty string.
		params.put("province", provinceInput.getText().toString());
		params.put("city", cityInput.getText().toString());
		params.put("county", countyInput.getText().toString());
		params.put("dtype","json");
		// Returns before the reply arrives; the in-progress text stays until CityQueryCallback
		// runs.
		ApiSdk.request(22, "https://apis.juhe.cn/train/dsd", "get", params, new CityQueryCallback(this, statusView));
	}
}
