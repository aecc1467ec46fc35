/*
 * Fills a fare panel from a fare-query reply. On state 0 it parses the result JSON and writes the
 * train code, taken from the activity's queryParams, plus one price per seat class into the twelve
 * TextViews passed to the constructor. Any other state shows msg in a toast.
 */
package com.syvira.railticket;

import android.widget.TextView;
import android.widget.Toast;

import com.normetor.sdk.android.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class FareQueryCallback implements ResultCallback {

    /**
     * Kept for its queryParams map and application context, read on each reply.
     */
    final MainActivity activity;
    private final TextView trainCodeText;
    private final TextView softSleeperText;
    private final TextView softSeatText;
    private final TextView specialSeatText;
    private final TextView noSeatText;
    private final TextView hardSleeperText;
    private final TextView hardSeatText;
    private final TextView firstClassText;
    private final TextView secondClassText;
    private final TextView businessText;
    private final TextView deluxeSleeperText;
    private final TextView otherText;

    FareQueryCallback(MainActivity activity, TextView trainCodeText, TextView softSleeperText, TextView softSeatText,
                      TextView specialSeatText, TextView noSeatText, TextView hardSleeperText, TextView hardSeatText,
                      TextView firstClassText, TextView secondClassText, TextView businessText,
                      TextView deluxeSleeperText, TextView otherText) {
        this.activity = activity;
        this.trainCodeText = trainCodeText;
        this.softSleeperText = softSleeperText;
        this.softSeatText = softSeatText;
        this.specialSeatText = specialSeatText;
        this.noSeatText = noSeatText;
        this.hardSleeperText = hardSleeperText;
        this.hardSeatText = hardSeatText;
        this.firstClassText = firstClassText;
        this.secondClassText = secondClassText;
        this.businessText = businessText;
        this.deluxeSleeperText = deluxeSleeperText;
        this.otherText = otherText;
    }

    @Override
    public void onResult(int state, String msg, String result) {
        // Only state 0 is treated as a usable reply; every other value goes to the toast branch.
        if (state == 0) {
            try {
                JSONObject obj = new JSONObject(result);
                // Throws JSONException when "result" is missing or not an object, which skips
                // every label update below and leaves the old texts in place.
                JSONObject resultObj = obj.getJSONObject("result");

                // queryParams must already hold the tapped row's map with a station_train_code
                // entry; if the key is absent, get returns null and toString throws a
                // NullPointerException, which the JSONException catch does not stop.
                trainCodeText.setText("车次:" + activity.queryParams.get("station_train_code").toString());
                // optString gives "" for an absent seat class, so every label shows this train.
                softSleeperText.setText("软卧:" + resultObj.optString("rw") + " 元");
                softSeatText.setText("软座：" + resultObj.optString("rz") + " 元");
                specialSeatText.setText("特等座:" + resultObj.optString("tz") + " 元");
                noSeatText.setText("无座：" + resultObj.optString("wz") + " 元");
                hardSleeperText.setText("硬卧:" + resultObj.optString("yw") + " 元");
                hardSeatText.setText("硬座：" + resultObj.optString("yz") + " 元");
                firstClassText.setText("一等座:" + resultObj.optString("zy") + " 元");
                secondClassText.setText("二等座：" + resultObj.optString("ze") + " 元");
                businessText.setText("商务座:" + resultObj.optString("swz") + " 元");
                deluxeSleeperText.setText("高级软卧:" + resultObj.optString("gr") + " 元");
                otherText.setText("其他：" + resultObj.optString("qt") + " 元");
            } catch (JSONException e) {
                // A parse failure is only logged, so the user sees no message and the panel keeps
                // its earlier values.
                e.printStackTrace();
            }
        } else {
            // msg comes from the caller of onResult and is shown unchanged for a short time.
            Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
