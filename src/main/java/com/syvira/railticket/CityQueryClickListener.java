package com.syvira.railticket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normetor.sdk.android.b_2;
import com.normetor.sdk.android.c;

/**
 * Looks up ticket offices for a province, city and county; all three are sent as typed, even when
 * empty.
 */
class CityQueryClickListener implements View.OnClickListener {
	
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
		
		// Cleared by the callback on any response.
		statusView.setText("正在查询....");
		
		c params = new c();
		params.a("province", provinceInput.getText().toString());
		params.a("city", cityInput.getText().toString());
		params.a("county", countyInput.getText().toString());
		params.a("dtype","json");
		b_2.a(22, "https://apis.juhe.cn/train/dsd", "get", params, new CityQueryCallback(this, statusView));
	}
}
