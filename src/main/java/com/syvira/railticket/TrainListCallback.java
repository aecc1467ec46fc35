/*
 * Turns a train-list reply into ListView rows. onResult parses the body on state 0 and passes it
 * to populateList, which maps each result entry's queryLeftNewDTO to a row of display strings plus
 * the fields a later fare query needs. The adapter goes into the shared single-slot array before
 * it is set on the list, so TicketItemClickListener can fetch the tapped row's map from it.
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

class TrainListCallback implements ResultCallback {

    final QueryClickListener owner;
    /**
     * Single-slot array shared with TicketItemClickListener; slot 0 stays null until a reply
     * parses fully.
     */
    private final SimpleAdapter[] adapters;
    private final ListView listView;

    TrainListCallback(QueryClickListener owner, SimpleAdapter[] adapters, ListView listView) {
        this.owner = owner;
        this.adapters = adapters;
        this.listView = listView;
    }

    private void populateList(JSONObject jsonObject) {
        JSONArray resultArr;
        try {
            // Throws JSONException when result is missing, null or not an array, which sends
            // control to the catch below.
            resultArr = jsonObject.getJSONArray("result");
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (int i = 0; i < resultArr.length(); i++) {
                // Each entry must be an object holding a queryLeftNewDTO object, or the cast or
                // lookup fails for the whole list.
                JSONObject row = (JSONObject) resultArr.get(i);
                JSONObject ticket = row.getJSONObject("queryLeftNewDTO");
                // The order of these keys must match from and to below; SimpleAdapter pairs keys and
                // view ids by position.
                String[] keys = new String[]{"Lstation_train_code", "Lcheci_station", "Ltrain_class_name",
                        "Lcha_station", "Lswz_num", "Lzy_num", "Lze_num", "Ltz_num", "Lyz_num"
                        , "Lyw_num", "Lrz_num", "Lwz_num", "Lrw_num", "Lgr_num", "Lqt_num"};
                Map<String, String> map = new HashMap<String, String>();

                // The trailing comma separates the train code from the route text shown next to
                // it.
                map.put(keys[0], ticket.getString("station_train_code") + ",");
                map.put(keys[1], ticket.getString("start_station_name") + "-" +
                        ticket.getString("end_station_name"));
                map.put(keys[2], ticket.getString("train_class_name"));
                // Station names Xa and Xb with times 08:00 and 10:30 give "Xa-Xb(08:00-10:30)".
                map.put(keys[3], ticket.getString("from_station_name") + "-" +
                        ticket.getString("to_station_name") + "(" +
                        ticket.getString("start_time") + "-" +
                        ticket.getString("arrive_time") + ")");
                // Each seat count is stored as the service's string, prefixed with its seat-class
                // label.
                map.put(keys[4], "商务：" + ticket.getString("swz_num"));
                map.put(keys[5], "一等：" + ticket.getString("zy_num"));
                map.put(keys[6], "二等：" + ticket.getString("ze_num"));
                map.put(keys[7], "特等：" + ticket.getString("tz_num"));
                map.put(keys[8], "硬座：" + ticket.getString("yz_num"));
                map.put(keys[9], "硬卧：" + ticket.getString("yw_num"));
                map.put(keys[10], "软座：" + ticket.getString("rz_num"));
                map.put(keys[11], "无座：" + ticket.getString("wz_num"));
                map.put(keys[12], "软卧：" + ticket.getString("rw_num"));
                map.put(keys[13], "高级软卧：" + ticket.getString("gr_num"));
                map.put(keys[14], "其他：" + ticket.getString("qt_num"));
                // These four keys are not in from, so they are not displayed; they travel with the
                // row map to the fare query.
                map.put("train_no", ticket.getString("train_no"));
                map.put("from_station_no", ticket.getString("from_station_no"));
                map.put("to_station_no", ticket.getString("to_station_no"));
                map.put("station_train_code", ticket.getString("station_train_code"));

                list.add(map);
            }
            String[] from = new String[]{"Lstation_train_code", "Lcheci_station",
                    "Ltrain_class_name", "Lcha_station", "Lswz_num", "Lzy_num", "Lze_num",
                    "Ltz_num", "Lyz_num", "Lyw_num", "Lrz_num", "Lwz_num", "Lrw_num",
                    "Lgr_num", "Lqt_num"};
            int[] to = new int[]{R.id.train_no, R.id.checi_station, R.id.train_class_name,
                    R.id.cha_station, R.id.swz_num, R.id.zy_num, R.id.ze_num, R.id.tz_num,
                    R.id.yz_num, R.id.yw_num, R.id.rz_num, R.id.wz_num, R.id.rw_num, R.id
                    .gr_num, R.id.qt_num};
            // Stored in the slot first so the tap handler reads the same adapter the list shows.
            adapters[0] = new SimpleAdapter(owner.activity, list, R.layout.simple_item_yu, from, to);
            listView.setAdapter(adapters[0]);

        } catch (JSONException e) {
            // A null result, when no train has tickets, comes with the server's reason.
            if (jsonObject.isNull("result")) {
                Toast.makeText(owner.activity.getApplicationContext(), jsonObject.optString("reason"),
                        Toast.LENGTH_SHORT).show();
            }
            // Any other JSONException, such as a row missing one key, drops the whole list,
            // because no adapter is set and earlier parsed rows are discarded.
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int state, String msg, String result) {
        if (state == 0) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                populateList(jsonObj);
            } catch (JSONException e) {
                // A body that is not a JSON object is only logged, so the list stays as it was
                // with no message.
                e.printStackTrace();
            }
        } else {
            // A non-zero state shows the supplied msg instead of touching the list.
            Toast.makeText(owner.activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
