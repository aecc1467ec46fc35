/*
 * Handles a tap on a train row. The row's map becomes the activity's queryParams, tab 2 is
 * selected and shown, and queryPrice then runs for that train.
 */
package com.syvira.railticket;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.Map;

class TicketItemClickListener implements AdapterView.OnItemClickListener {

    final QueryClickListener owner;
    private final SimpleAdapter[] adapters;

    TicketItemClickListener(QueryClickListener owner, SimpleAdapter[] adapters) {
        this.owner = owner;
        this.adapters = adapters;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The map carries train_no, both station numbers and station_train_code, which the fare
        // query reads back.
        owner.activity.queryParams = (Map) adapters[0].getItem(position);
        owner.activity.selectTab(2);
        owner.activity.showTab(2);

        owner.activity.queryPrice();
    }
}
