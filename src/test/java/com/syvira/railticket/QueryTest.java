/*
 * Each test types into EditTexts, clicks a button and then waits through untilRows or until,
 * because answers reach the views only after the main looper runs. The expected counts and texts
 * are those the local ProxyServer started by AppTestBase computes from its data. A test may chain
 * screens: a tapped result row starts the next query, and the test then waits on that second list.
 */
package com.syvira.railticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;

/**
 * The query screens, each driven through its views against the data in stubs/railway.txt.
 */
public class QueryTest extends AppTestBase {

	private void type(int id, String text) {
		this.<EditText>view(id).setText(text);
	}

	private String text(int id) {
		return this.<TextView>view(id).getText().toString();
	}

	private void untilRows(int list, int rows) throws InterruptedException {
		ListView listView = view(list);
		// Waits for an adapter and the exact row count together, since the list has no adapter
		// before the first answer; a count of 0 therefore needs an adapter set with no rows.
		until(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == rows);
	}

	private void tap(int list, int row) {
		ListView listView = view(list);
		// Passes a null view; the listener gets the row as both position and id.
		listView.performItemClick(null, row, row);
	}

	@Test
	public void trainByNumberShowsTitleAndStops() throws InterruptedException {
		type(R.id.checi, "G101");
		view(R.id.Btncheci).performClick();
		untilRows(R.id.lv1, 5);
		assertEquals("北京", ((Map<?, ?>) this.<ListView>view(R.id.lv1).getAdapter().getItem(0)).get("station_name"));
		assertEquals("G101 (1318),北京-上海,(09:00-14:10)", text(R.id.head));
		assertEquals(View.VISIBLE, view(R.id.ll1).getVisibility());
	}

	@Test
	public void stationToStationFiltersByTypeAndATapSearchesTheTrain() throws InterruptedException {
		type(R.id.chufa, "北京");
		type(R.id.daoda, "上海");
		view(R.id.Btnzhan).performClick();
		untilRows(R.id.lv2, 4);
		assertEquals(View.VISIBLE, view(R.id.ll2).getVisibility());

		// Selecting index 2 of the type spinner narrows the same query from four rows to one.
		this.<Spinner>view(R.id.sp).setSelection(2);
		view(R.id.Btnzhan).performClick();
		untilRows(R.id.lv2, 1);
		// Tapping the row copies its train code into the number field and runs the by-number
		// search, as the five stops awaited below show.
		tap(R.id.lv2, 0);
		assertEquals("K51", text(R.id.checi));
		untilRows(R.id.lv1, 5);
		assertEquals("K51 (1318),北京-上海,(18:00-10:20)", text(R.id.head));
	}

	@Test
	public void aTappedTicketRowShowsItsFares() throws InterruptedException {
		view(R.id.txl_textview).performClick();
		type(R.id.chufa_yu, "北京");
		type(R.id.daoda_yu, "南京");
		type(R.id.time_yu, "2026-12-24");
		view(R.id.Btn_yu).performClick();
		untilRows(R.id.lv_yu, 5);

		// Tapping a ticket row stores its query fields, switches to tab 2 and loads that train's
		// fares.
		tap(R.id.lv_yu, 0);
		assertEquals("G101", activity.queryParams.get("station_train_code"));
		assertTrue(view(R.id.fx_imgv).isSelected());
		assertEquals(View.VISIBLE, view(R.id.realtabcontent2).getVisibility());
		until(() -> text(R.id.info0_ding).equals("车次:G101"));
		assertEquals("一等座:757.0 元", text(R.id.info7_ding));
		assertEquals("二等座：470.6 元", text(R.id.info8_ding));
		// A seat class the train does not have shows -- as its fare.
		assertEquals("硬座：-- 元", text(R.id.info6_ding));
	}

	@Test
	public void faresWithNoTrainShowTheHint() {
		view(R.id.fx_imgv).performClick();
		assertEquals("请在余票页查询，并点击查询结果", text(R.id.info0_ding));
		assertEquals("", text(R.id.info11_ding));
	}

	@Test
	public void officesOfACountyOrTheServersReason() throws InterruptedException {
		view(R.id.wo_imgv).performClick();
		type(R.id.sheng_wo, "北京");
		type(R.id.shi_wo, "北京");
		type(R.id.qu_wo, "海淀区");
		view(R.id.Btn_wo).performClick();
		untilRows(R.id.lv_wo, 2);
		assertEquals("", text(R.id.tips_wo));

		type(R.id.qu_wo, "朝阳区");
		view(R.id.Btn_wo).performClick();
		// With no match the list gets an adapter with zero rows, and the tip then shows the reason
		// the server sent.
		untilRows(R.id.lv_wo, 0);
		until(() -> text(R.id.tips_wo).equals("查询不到结果"));
	}
}
