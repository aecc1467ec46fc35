/*
 * Runs a single-train search. On click it shows listLayout, hides formLayout, underlines and
 * clears the heading, empties lv1 and requests the train named in trainNameInput, with
 * TrainSearchCallback filling the heading and list. TrainItemClickListener also triggers it by
 * clicking the button for a tapped station-search row.
 */
package com.syvira.railticket;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normetor.sdk.android.ApiSdk;
import com.normetor.sdk.android.RequestParams;

class TrainSearchClickListener implements View.OnClickListener {
	
	/**
	 * Package-visible so TrainSearchCallback can use the activity for context.
	 */
	final MainActivity activity;
	private final LinearLayout listLayout;
	private final LinearLayout formLayout;
	private final EditText trainNameInput;
	
	TrainSearchClickListener(MainActivity activity, LinearLayout ll1,
			LinearLayout ll2, EditText checi) {
		this.activity = activity;
		this.listLayout = ll1;
		this.formLayout = ll2;
		this.trainNameInput = checi;
	}
	
	@Override
	public void onClick(View v) {
		listLayout.setVisibility(View.VISIBLE);
		formLayout.setVisibility(View.GONE);
		
		final TextView head=(TextView)activity.findViewById(R.id.head);
		// setFlags replaces all of the heading paint's flags with only the underline flag, and it
		// does so again on each click.
		head.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		ListView lv_ding =(ListView)activity.findViewById(R.id.lv1);
		activity.resetListView(lv_ding);
		
		// Cleared so the previous train's heading does not show while the new reply is pending.
		head.setText("");
		
		RequestParams params = new RequestParams();
		// The name is sent as typed, including an empty string if the field is blank.
		params.put("name", trainNameInput.getText().toString());
		params.put("dtype", "json");
		
		ApiSdk.request(22, "https://apis.juhe.cn/train/s","get", params, new TrainSearchCallback(this, head, lv_ding));
	}
}
