/*
 * Builds a four-tab screen in which every tab icon and label shares one click handler. That
 * handler marks the tab selected, shows its content frame and, for tabs 1 to 3, sets up or runs
 * that tab's query. onCreate wires the train-name search and the station-to-station search, which
 * swap the layouts ll1 and ll2 in opposite roles. Queries go through ApiSdk.request with callback
 * classes that write back into views found on this activity. Leaving with the back key takes two
 * presses within about two seconds, and MainHandler resets booleanExit in between.
 */
package com.syvira.railticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.normetor.sdk.android.ApiSdk;
import com.normetor.sdk.android.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Holds train_no, from_station_no and to_station_no for the fare query; TicketItemClickListener
	 * fills it with the tapped ticket row, and while it is empty queryPrice only shows the hint text.
	 */
	Map queryParams = new HashMap();
	
	
	/**
	 * Icon and label fields for the four tabs, in tab order 0 to 3.
	 */
	private ImageView wxIcon,txlIcon,fxIcon,woIcon;
	private TextView wxLabel,txlLabel,fxLabel,woLabel;
	/**
	 * tabIcons and tabLabels are index-aligned: entry i in both belongs to tab i. selectTab relies
	 * on the order in which initView adds them.
	 */
	private List<ImageView> tabIcons = new ArrayList<ImageView>();
    private List<TextView> tabLabels = new ArrayList<TextView>();
	
	boolean booleanExit; //判断是否已按过一次返回键，由MainHandler类中的handleMessage复位
	/**
	 * Created with the activity, so its delayed messages come back on the thread that built it;
	 * onKeyDown uses it to clear booleanExit later.
	 */
	Handler handler = new MainHandler(this);
	
	/**
	 * 查询点击事件的监听
	 */
	
	
	private void initData() {
		
		
	
		// Runs on every tap of tab 3, so each tap puts a new CityQueryClickListener on Btn_wo,
		// replacing the previous one.
		final EditText qu_wo=(EditText)findViewById(R.id.qu_wo);
		final EditText shi_wo=(EditText)findViewById(R.id.shi_wo);
		final EditText sheng_wo=(EditText)findViewById(R.id.sheng_wo);
		final Button Btn_wo=(Button)findViewById(R.id.Btn_wo);
		
		final TextView tips_wo=(TextView)findViewById(R.id.tips_wo);
		
		
		Btn_wo.setOnClickListener(new CityQueryClickListener(this, tips_wo, sheng_wo, shi_wo, qu_wo));
		
		
	}
	
	
	/**
	 * Shows exactly one of the four content frames and hides the rest. An id outside 0 to 3
	 * matches no case and leaves visibility unchanged.
	 */
	void showTab(int id){
		final FrameLayout realtabcontent0 = (FrameLayout)findViewById(R.id.realtabcontent0);
    	final FrameLayout realtabcontent1 = (FrameLayout)findViewById(R.id.realtabcontent1);
    	final FrameLayout realtabcontent2 = (FrameLayout)findViewById(R.id.realtabcontent2);
    	final FrameLayout realtabcontent3 = (FrameLayout)findViewById(R.id.realtabcontent3);
    	switch (id){
    	case 0:
    		realtabcontent0.setVisibility(View.VISIBLE);
    		realtabcontent1.setVisibility(View.GONE);
    		realtabcontent2.setVisibility(View.GONE);
    		realtabcontent3.setVisibility(View.GONE);
    		break;
    	case 1:
    		realtabcontent1.setVisibility(View.VISIBLE);
    		realtabcontent0.setVisibility(View.GONE);
    		realtabcontent2.setVisibility(View.GONE);
    		realtabcontent3.setVisibility(View.GONE);
    		break;
    	case 2:
    		realtabcontent2.setVisibility(View.VISIBLE); 
    		realtabcontent0.setVisibility(View.GONE);
    		realtabcontent1.setVisibility(View.GONE);
    		realtabcontent3.setVisibility(View.GONE);
    		break;
    	case 3:
    		realtabcontent3.setVisibility(View.VISIBLE);
    		realtabcontent0.setVisibility(View.GONE);
    		realtabcontent1.setVisibility(View.GONE);
    		realtabcontent2.setVisibility(View.GONE);
    		break;
    	}
	}
	
	/**
	 * Installs an empty ArrayAdapter so the previous query's rows disappear while a new reply is
	 * pending; the callbacks later set their own SimpleAdapter.
	 */
	void resetListView(ListView lv_ding) {
		
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		
		ArrayAdapter ad=new ArrayAdapter(getApplicationContext(),android.R.layout.simple_list_item_1,list);
		
		lv_ding.setAdapter(ad);
		
		
	}
	
	/**
	 * Gives the spinner seven TrainType entries. StationSearchClickListener reads the selected
	 * entry's code and sends no type filter when that code is "A".
	 */
	private void setSpData(Spinner sp){
		List<TrainType> tts = new ArrayList<TrainType>();
		tts.add(new TrainType("A","A-全部"));
		tts.add(new TrainType("G","G-高速动车"));
		tts.add(new TrainType("K","K-快速"));
		tts.add(new TrainType("T","T-空调特快"));
		tts.add(new TrainType("D","D-动车组"));
		tts.add(new TrainType("Z","Z-直达特快"));
		tts.add(new TrainType("Q","Q-其他"));
		
		sp.setAdapter(new ArrayAdapter<TrainType>(MainActivity.this, android.R.layout.simple_spinner_item, tts));
	}
	
	/**
	 * If queryParams holds data, requests the fare for the stored train and stations and passes
	 * the twelve info views to FareQueryCallback. Otherwise it blanks all twelve views and puts a
	 * hint in the first.
	 */
	final void queryPrice(){
		final TextView info0_ding = (TextView)findViewById(R.id.info0_ding);
		final TextView info1_ding = (TextView)findViewById(R.id.info1_ding);
		final TextView info2_ding = (TextView)findViewById(R.id.info2_ding);
		final TextView info3_ding = (TextView)findViewById(R.id.info3_ding);
		final TextView info4_ding = (TextView)findViewById(R.id.info4_ding);
		final TextView info5_ding = (TextView)findViewById(R.id.info5_ding);
		final TextView info6_ding = (TextView)findViewById(R.id.info6_ding);
		final TextView info7_ding = (TextView)findViewById(R.id.info7_ding);
		final TextView info8_ding = (TextView)findViewById(R.id.info8_ding);
		final TextView info9_ding = (TextView)findViewById(R.id.info9_ding);
		final TextView info10_ding = (TextView)findViewById(R.id.info10_ding);
		final TextView info11_ding = (TextView)findViewById(R.id.info11_ding);
		
		
		if(queryParams.size()!=0){
			
			RequestParams params = new RequestParams();
			// Once the map is non-empty, all three keys must be present, because each value is
			// dereferenced with toString.
			params.put("train_no", queryParams.get("train_no").toString());
			params.put("from_station_no", queryParams.get("from_station_no").toString());
			params.put("to_station_no", queryParams.get("to_station_no").toString());
			params.put("dtype","json");
			
			// The fare date is always today by the device clock in the default time zone, in
			// yyyy-MM-dd form.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			String today=sdf.format(new Date(System.currentTimeMillis()));
			params.put("date", today);
			
			
			ApiSdk.request(22, "https://apis.juhe.cn/train/ticket.price.php", "get", params,
					new FareQueryCallback(this, 
							info0_ding, 
							info1_ding, 
							info2_ding, 
							info3_ding, 
							info4_ding, 
							info5_ding, 
							info6_ding, 
							info7_ding, 
							info8_ding, 
							info9_ding, 
							info10_ding, 
							info11_ding));
		}else{
			info0_ding.setText("");
			info1_ding.setText("");
			info2_ding.setText("");
			info3_ding.setText("");
			info4_ding.setText("");
			info5_ding.setText("");
			info6_ding.setText("");
			info7_ding.setText("");
			info8_ding.setText("");
			info9_ding.setText("");
			info10_ding.setText("");
			info11_ding.setText("");
			
			info0_ding.setText("请在余票页查询，并点击查询结果");
		}
	}
	
	/**
     * 设置tab的选中
     * @param position 该tab在tab组中的位置id
     */
    final void selectTab(int position){
    	// Fixed at 4 to match the four entries initView adds; a position outside 0 to 3 leaves
    	// every tab deselected.
    	int count = 4;
    	for(int i=0;i<count;i++){
    		if(i==position){
    			tabIcons.get(i).setSelected(true);
    			tabLabels.get(i).setSelected(true);
    		}
    		else{
    			tabIcons.get(i).setSelected(false);
    			tabLabels.get(i).setSelected(false);
    		}
    	}
    }
    
	
	/**
	 * Runs on every tap of tab 1: it refills the spinner, shows today's date as the date hint and
	 * installs a new QueryClickListener on Btn_yu.
	 */
	private void initCanTrain() {
		
		LinearLayout ll_yu =(LinearLayout)findViewById(R.id.ll_yu);
		
		Spinner sp_yu=(Spinner)findViewById(R.id.sp_yu);
		
		setSpData(sp_yu);
		
		final EditText chufa_yu=(EditText)findViewById(R.id.chufa_yu);
		final EditText daoda_yu=(EditText)findViewById(R.id.daoda_yu);
		final EditText time_yu=(EditText)findViewById(R.id.time_yu);
		
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String today=sdf.format(new Date(System.currentTimeMillis()));
		// Only a hint, so a date field the user never touches still has empty text.
		time_yu.setHint(today);
		
		Button Btn_yu=(Button)findViewById(R.id.Btn_yu);
		
		Btn_yu.setOnClickListener(new QueryClickListener(this, sp_yu, chufa_yu, daoda_yu, time_yu));
		
	}
	
	
	/**
	 * Must run before any selectTab call, because selectTab indexes the lists filled here;
	 * onCreate calls it right after setContentView.
	 */
	private void initView(){
		
		wxIcon = (ImageView)findViewById(R.id.wx_imgv);
	    txlIcon = (ImageView)findViewById(R.id.txl_imgv);
	    fxIcon = (ImageView)findViewById(R.id.fx_imgv);
	    woIcon = (ImageView)findViewById(R.id.wo_imgv);
	    tabIcons.add(wxIcon);
	    tabIcons.add(txlIcon);
	    tabIcons.add(fxIcon);
	    tabIcons.add(woIcon);
	    
	    wxLabel = (TextView)findViewById(R.id.wx_textview);
	    txlLabel = (TextView)findViewById(R.id.txl_textview);
	    fxLabel  = (TextView)findViewById(R.id.fx_textview);
	    woLabel = (TextView)findViewById(R.id.wo_textview);
	    tabLabels.add(wxLabel);
	    tabLabels.add(txlLabel);
	    tabLabels.add(fxLabel);
	    tabLabels.add(woLabel);
	    
	    wxIcon.setOnClickListener(this);
		txlIcon.setOnClickListener(this);
		fxIcon.setOnClickListener(this);
		woIcon.setOnClickListener(this);
		wxLabel.setOnClickListener(this);
		txlLabel.setOnClickListener(this);
		fxLabel.setOnClickListener(this);
		woLabel.setOnClickListener(this);
		
		// Marks tab 0 as selected at start; showTab is not called, so the frames keep the
		// visibility set in the layout.
		selectTab(0);
	}
	
	@Override
	public void onClick(View v) {
		
		// A tab's icon and label share a case, so either one switches the tab. Tab 0 only
		// switches, while tabs 1 to 3 also set up or run their query.
		switch (v.getId()) {
		case R.id.wx_imgv:
		case R.id.wx_textview:
			selectTab(0);
			showTab(0);
			break;
		case R.id.txl_imgv:
		case R.id.txl_textview:
			selectTab(1);
			showTab(1);
			initCanTrain();
			break;
		case R.id.fx_imgv:
		case R.id.fx_textview:
			selectTab(2);
			showTab(2);
			queryPrice();
			break;
		case R.id.wo_imgv:
		case R.id.wo_textview:
			selectTab(3);
			showTab(3);
			initData();
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		
		LinearLayout ll1=(LinearLayout)findViewById(R.id.ll1);
		LinearLayout ll2=(LinearLayout)findViewById(R.id.ll2);
		EditText checi=(EditText)findViewById(R.id.checi);
		
		Button Btncheci=(Button)findViewById(R.id.Btncheci);
		
		
		// The train search gets ll1 as the layout it shows and ll2 as the one it hides, and it
		// reads the train name from checi.
		Btncheci.setOnClickListener(new TrainSearchClickListener(this, ll1, ll2, checi));
		
		
		
		
		Spinner sp=(Spinner)findViewById(R.id.sp);
		
		// The station search spinner gets the same seven train types as the one on tab 1.
		setSpData(sp);
		
		
		EditText chufa=(EditText)findViewById(R.id.chufa);
		EditText daoda=(EditText)findViewById(R.id.daoda);
		
		Button Btnzhan=(Button)findViewById(R.id.Btnzhan);
		
		// Here ll2 becomes the list layout and ll1 the form, the reverse of the train search, so
		// each search hides the other's view. checi is passed as the train-name field that a row
		// tap fills.
		Btnzhan.setOnClickListener(new StationSearchClickListener(this, ll2, ll1, sp, chufa, daoda, checi, Btncheci));
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays false for the back key, which is handled here; any other key returns the
		// superclass result.
		boolean isReturn=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
			// First press: set the flag, show the hint and schedule message 0 in 2000 ms.
			// MainHandler then clears the flag, so only a second press inside that window exits.
			if (!booleanExit) {
				
				booleanExit = true;
			
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
				Toast.LENGTH_SHORT).show();
				// 利用handler延迟发送更改状态信息
				handler.sendEmptyMessageDelayed(0, 2000);
			} else {
				
				// Brings the home screen forward before System.exit ends the process.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
				System.exit(0);
			}
		}else {
		 isReturn = super.onKeyDown(keyCode, event);
		
		}
		return isReturn;
	}
	}
