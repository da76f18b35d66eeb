/*
 * Shows short Toast messages through the application context from ApplicationUtil in three styles:
 * a plain text toast, a centred toast built from an icon-and-message layout, and a toast placed
 * near the top from a custom layout. Each style keeps its last Toast in its own static field. The
 * string-resource overloads resolve the text and pass it to the String versions, which catch and
 * print any exception instead of passing it to the caller.
 */
package com.lorleren.servicehall.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevia.lovecloud.R;

public class ToastUtil{
	/**
	 * Shared plain toast; only showToast(String) creates it, and later calls reuse it by changing
	 * its text instead of making another.
	 */
	private static Toast mToast;
	private static Toast mMidToast;
	private static Toast mTopToast;
	
	public static void showToast(String content){
		try {
			if(mToast != null)
				mToast.setText(content);
			else
				mToast = Toast.makeText(ApplicationUtil.getContext(), content, Toast.LENGTH_SHORT);
			mToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The resource lookup runs before the delegated try block, so a bad resource id throws to the
	 * caller instead of being printed.
	 */
	public static void showToast(int content){
		String msg = ApplicationUtil.getContext().getString(content).toString();
		showToast(msg);
	}

	
	public static void showResultToast(int info) {
		String msg = ApplicationUtil.getContext().getString(info).toString();
		showResultToast(msg);
	}

	/**
	 * Without an explicit icon, the success drawable is shown next to the message.
	 */
	public static void showResultToast(String info) {
		showResultToast(info, R.drawable.ic_success);
	}
	
	public static void showResultToast(int info, int iconId) {
		String msg = ApplicationUtil.getContext().getString(info).toString();
		showResultToast(msg, iconId);
	}
	
	public static void showResultToast(String info, int iconId) {
		try {
			// A new Toast is made on every call; its view is then replaced by the inflated layout,
			// whose message TextView carries the same text.
			mMidToast = Toast.makeText(ApplicationUtil.getContext(), info, Toast.LENGTH_SHORT);
			View view = LayoutInflater.from(ApplicationUtil.getContext()).inflate(R.layout.view_progress_hud, null);
			TextView txt = view.findViewById(R.id.message);
			txt.setText(info);
			ImageView spinnerImageView = view.findViewById(R.id.spinnerImageView);
			spinnerImageView.setImageResource(iconId);
			mMidToast.setView(view);
			mMidToast.setGravity(Gravity.CENTER, 0, 0);  
			mMidToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
	public static void showTopToast(String info, int offsetDip) {
		try {
			mTopToast = Toast.makeText(ApplicationUtil.getContext(), info, 2000);
			LayoutInflater inflater = (LayoutInflater) ApplicationUtil.getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			// The text view is stretched to ApplicationUtil.width, so the banner spans that width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ApplicationUtil.width, LinearLayout.LayoutParams.MATCH_PARENT);
			View toastView = inflater.inflate(R.layout.view_toast_top, null);
			TextView tv = toastView.findViewById(R.id.tvToast);
			tv.setLayoutParams(params);
			tv.setText(info);
			
			mTopToast.setView(toastView);  
			// The vertical offset is given in dip and converted to pixels before it is handed to
			// setGravity.
			mTopToast.setGravity(Gravity.TOP, 0, (int)Tools.dip2px(offsetDip));  
			mTopToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showTopToast(String info) {
		try {
			mTopToast = Toast.makeText(ApplicationUtil.getContext(), info, 2000);
			LayoutInflater inflater = (LayoutInflater) ApplicationUtil.getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ApplicationUtil.width, LinearLayout.LayoutParams.MATCH_PARENT);
			View toastView = inflater.inflate(R.layout.view_toast_top, null);
			TextView tv = toastView.findViewById(R.id.tvToast);
			tv.setLayoutParams(params);
			tv.setText(info);
			
			mTopToast.setView(toastView);
			// Same as the overload above, with a fixed 42 dip offset from the top.
			mTopToast.setGravity(Gravity.TOP, 0, (int)Tools.dip2px(42));  
			mTopToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
