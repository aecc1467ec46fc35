package com.syvira.railticket;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.Map;

/**
 * Stores the tapped row's map as the activity's query parameters, then switches to the fare tab
 * and starts the fare query.
 */
class TrainItemClickListener2 implements AdapterView.OnItemClickListener {

    final QueryClickListener owner;
    private final SimpleAdapter[] adapters;

    TrainItemClickListener2(QueryClickListener owner, SimpleAdapter[] adapters) {
        this.owner = owner;
        this.adapters = adapters;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast relies on each adapter item being one of the row maps built by
        // TrainListCallback.
        owner.activity.aMap = (Map) adapters[0].getItem(i);
        owner.activity.selectTab(2);
        owner.activity.showTab(2);

        owner.activity.queryPrice();
    }
}
