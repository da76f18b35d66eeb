/*
 * Measures download speed with two background threads: one fetches a URL, and the other samples
 * the shared NetWorkSpeedInfo once a second and posts messages to a Handler. The handler turns
 * each sample into speed/1024 and passes it to onUpDate. When the byte count matches the total, it
 * passes the running average to onRequestSuccess instead. Download errors go to onRequestFailed.
 * getDuShu maps a speed value onto a 0 to 180 degree scale.
 */
package com.lorleren.servicehall.mvp.netconnect.speedtest;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import com.lorleren.servicehall.modle.SimpleJsonData;
import com.lorleren.servicehall.tool.OnRequestComplete;

import java.util.ArrayList;
import java.util.List;

public class SpeedTestService {

	private String url = "http://m.anzhi.com/download.php?from=&softid=2772422";
	byte[] imageData = null;
	NetWorkSpeedInfo netWorkSpeedInfo = new NetWorkSpeedInfo();
	Button b;
	private final int UPDATE_SPEED = 1;
	private final int UPDATE_DNOE = 0;
	private long begin = 0;


	private OnRequestComplete onRequestComplete;
	long tem = 0;
	long falg = 0;
	long numberTotal = 0;
	List<Long> list = new ArrayList<Long>();
	
	
	SimpleJsonData simpleJsonData = new SimpleJsonData();
	/**
	 * The test starts from the constructor. A null or empty url keeps the default address.
	 */
	public SpeedTestService(final String url, final OnRequestComplete onRequestComplete) {
		if (!TextUtils.isEmpty(url)) {
			this.url = url;
		}
		this.onRequestComplete = onRequestComplete;
		startCheckSpeed();
	}
	
	/**
	 * Field initializers run before the constructor body, so this handler exists before
	 * startCheckSpeed posts to it. It runs on the looper of the thread that builds the service.
	 */
	private Handler handler = new Handler() {
		// the handler keeps its own running values, separate from the service's fields
		long tem = 0;
		long falg = 0;
		long numberTotal = 0;
		List<Long> list = new ArrayList<Long>();

		@Override
		public void handleMessage(Message mag) {

			switch (mag.what) {
			case UPDATE_SPEED:

				
				tem = netWorkSpeedInfo.speed / 1024;
		        
		        list.add(tem);
				Log.i("a", "tem****"+tem);
				// 开始累加
				for (Long number : list) {
					numberTotal = numberTotal + number;
					
				}
				// falg is the integer mean of all samples so far: samples 100, 200 and 300 give
				// 600 / 3 = 200.
				falg = numberTotal / list.size();
				
				numberTotal = 0;
				 onRequestComplete.onUpDate(tem+"");
				break;
			case UPDATE_DNOE:
				
				
				 tem = netWorkSpeedInfo.speed / 1024;
			        
			        list.add(tem);
					Log.i("a", "tem****"+tem);
					// 开始累加
					for (Long number : list) {
						numberTotal = numberTotal + number;
						
					}
					falg = numberTotal / list.size();
					
					numberTotal = 0;
					simpleJsonData.setData(falg+"");
					 onRequestComplete.onRequestSuccess(simpleJsonData);
				break;
			}
		}
	};
	

	private void startCheckSpeed() {
		list.clear();
		tem = 0;
		falg = 0;
		numberTotal = 0;
		new Thread() {
			public void run() {
				Log.i("开始", "**********开始  ReadFile*******");
				try {
					imageData = ReadFile.getFileFromUrl(url, netWorkSpeedInfo);

				} catch (Exception e) {
					e.printStackTrace();
					SimpleJsonData simpleJsonData = new SimpleJsonData();
					simpleJsonData.setData(e.getMessage());
					onRequestComplete.onRequestFailed(simpleJsonData);
					// Setting the finished count to this large value makes the sampling loop's
					// condition false, so the loop stops. Unless this value equals totalBytes, no
					// completion message follows.
					netWorkSpeedInfo.hadFinishedBytes = 0x7FFFFFFF;

				}
			};
		}.start();

		new Thread() {
			public void run() {
				Log.i("开始", "**********开始  netWorkSpeedInfo1*******");

				// Posts one speed update per second until the byte count reaches the total. While the
				// download has not started yet (no total, no bytes, no data) it keeps waiting.
				while ((netWorkSpeedInfo.totalBytes == 0 && netWorkSpeedInfo.hadFinishedBytes == 0 && imageData == null)
						|| netWorkSpeedInfo.hadFinishedBytes < netWorkSpeedInfo.totalBytes) {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					handler.sendEmptyMessage(UPDATE_SPEED);
					
				}

				// Completion is posted only on an exact match; a count that went past the total
				// ends the loop without it. The count is then reset to 0.
				if (netWorkSpeedInfo.hadFinishedBytes == netWorkSpeedInfo.totalBytes) {
					handler.sendEmptyMessage(UPDATE_DNOE);
					netWorkSpeedInfo.hadFinishedBytes = 0;
				}
			};
		}.start();

		
		
	}
	/**
	 * A piecewise-linear mapping whose pieces meet at their ends: 256 gives 30, 512 gives 60, 1024
	 * gives 90 and 10240 gives 180. Values above 10240 or below 0 give 180, and the result is
	 * truncated to an int.
	 */
	public int getDuShu(double value){
		double degree=0;
		if (value>=0&&value<=512) {
			  degree=(value/128)*15;
		}else if (value>512&&value<=1024) {
			 degree=(value/256)*15+30;
		}else if (value>1024&&value<=10240) {
			 degree=(value/512)*5+80;
		}else {
			degree=180;
		}
		return (int)degree;
	}


}
