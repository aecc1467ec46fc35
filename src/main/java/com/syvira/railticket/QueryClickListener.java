package com.syvira.railticket;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.normetor.sdk.android.ApiSdk;
import com.normetor.sdk.android.RequestParams;

/**
 * Starts a ticket search from the form fields and wires the result list's item clicks to the fare
 * lookup.
 */
class QueryClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final Spinner trainTypeSpinner;
    private final EditText fromStationField;
    private final EditText toStationField;
    private final EditText dateField;

    QueryClickListener(MainActivity activity, Spinner trainTypeSpinner, EditText fromStationField,
                       EditText toStationField, EditText dateField) {
        this.activity = activity;
        this.trainTypeSpinner = trainTypeSpinner;
        this.fromStationField = fromStationField;
        this.toStationField = toStationField;
        this.dateField = dateField;
    }

    @Override
    public void onClick(View v) {
        ListView lv_yu = (ListView) activity.findViewById(R.id.lv_yu);
        // The list is cleared before the request so rows from a previous search are not shown
        // while waiting.
        activity.resetListView(lv_yu);

        // holder shared by the list callback and the item listener
        final SimpleAdapter[] simpleAdapter = new SimpleAdapter[1];

        // Assumes every spinner item is a TrainType; another type would throw
        // ClassCastException.
        String trainType = ((TrainType) trainTypeSpinner.getSelectedItem()).getCode();

        RequestParams query = new RequestParams();
        // Empty field values are dropped by RequestParams.put, so an empty station or date is simply
        // not sent.
        query.put("from", fromStationField.getText().toString());
        query.put("to", toStationField.getText().toString());
        // "A" sends no type filter
        if (!trainType.equals("A")) {
            query.put("tt", trainType);
        }
        query.put("dtype", "json");
        query.put("date", dateField.getText().toString());
        ApiSdk.request(22, "https://apis.juhe.cn/train/ticket.cc.php", "get", query,
                new TrainListCallback(this, simpleAdapter, lv_yu));

        //listview的事件监听
        lv_yu.setOnItemClickListener(new TicketItemClickListener(this, simpleAdapter));
    }
}
