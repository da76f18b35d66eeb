/*
 * Sends form POSTs and plain GETs with Apache HttpClient, on a new thread for each call, and
 * reports back on the UI thread through an IRequestCallBack. Delivery goes through a static
 * Activity set by the constructor, so nothing is delivered until an HttpUtils has been created,
 * and the last activity passed in runs every later callback. A 200 reply is read into a String for
 * onSuccess, while other codes and exceptions become an HttpException for onFailure. For one fixed
 * URL the body is copied to the clipboard instead.
 */
package com.lorleren.servicehall.tool;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams.HeaderItem;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {
	 /**
	  * Held statically, so it outlives the instance and keeps the last activity passed in
	  * reachable.
	  */
	 private static Activity mActivity;
	public HttpUtils(Activity mActivity){
		HttpUtils.mActivity=mActivity;
	}
	 //从输入流中获取字符串
    public static String getTextFromStream(InputStream is){
        byte[] b=new byte[1024];
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        int len=-1;
        try {
            while((len=is.read(b))!=-1){
                bos.write(b, 0, len);
            }
            String s=new String(bos.toByteArray());
            bos.close();
            return s;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
	@SuppressWarnings({ "deprecation", "unchecked" })
	public static void submitPostData(final String url,
			final RequestParams params, final IRequestCallBack requestCallBack) {// "utf-8"参数调节编码
		// Body parameters are taken on the calling thread, while headers are read later on the
		// worker thread.
		final List<NameValuePair> parameters = params.getBodyParams();
		Thread t = new Thread() {
			@Override
			public void run() {
				InputStream is = null;
				HttpClient hc = null;
				HttpResponse hr = null;
				UrlEncodedFormEntity entity = null;
				HttpPost hp = null;
				String path = url;
				hc = new DefaultHttpClient();
				hp = new HttpPost(path);
				
				List<HeaderItem> headerItems = params.getHeaders();
				// setHeader replaces an earlier header of the same name, so when names repeat the
				// last item wins.
				if (null != headerItems && headerItems.size() > 0) {
					for (HeaderItem headerItem : headerItems) {
						hp.setHeader(headerItem.header.getName(), headerItem.header.getValue());
					}
				}
				try {
					// Form-encodes the body as UTF-8; for example name=a b is sent as name=a+b.
					entity = new UrlEncodedFormEntity(parameters, "utf-8");
					hp.setEntity(entity);
					hr = hc.execute(hp);
					// Only exactly 200 counts as success; a 201 or 204 reply, for example, goes to
					// the failure branch.
					if (hr.getStatusLine().getStatusCode() == 200) {
						is = hr.getEntity().getContent();
						final String text = getTextFromStream(is);
						final ResponseInfo<String> responseInfo = new ResponseInfo<String>(
								hr, text, false);
						// responseInfo is never null here, so delivery depends on the activity and
						// callback. Without them the body is read and then dropped.
						if (null != mActivity && null != requestCallBack
								&& null != responseInfo) {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
								    // 淘口令接口：结果直接复制到剪贴板
								    if(url.contains("http://page.example/tao/tb_kl")){
								        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);  
								        cm.setText(text);    
								    }else{
									requestCallBack.onSuccess(responseInfo);
								    }
								}
							});
						}
					} else {
						// A non-200 reply gets a message made of the fixed prefix plus the code;
						// for example 404 gives 请求失败，404. The HttpException carries the same code
						// and text.
						final ResponseInfo<String> responseInfo = new ResponseInfo<String>(
								hr, "请求失败，"
										+ hr.getStatusLine().getStatusCode(),
								false);
						if (null != mActivity && null != requestCallBack) {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Both overloads are called in turn: first the three-argument
									// one with the ResponseInfo, then the two-argument one, which
									// IRequestCallBack leaves empty unless a subclass overrides
									// it.
									requestCallBack.onFailure(new HttpException(
											responseInfo.statusCode,
											responseInfo.result + ""),
											responseInfo, responseInfo.result
													+ "");
									requestCallBack.onFailure(new HttpException(
											responseInfo.statusCode,
											responseInfo.result + ""),
											responseInfo.result + "");
								}
							});
						}
					}
				} catch (final Exception e) {
					e.printStackTrace();
					if (null != mActivity && null != requestCallBack) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Exceptions are reported with code 0, the exception itself
								// and no ResponseInfo.
								HttpException exception = new HttpException(0, e);
								// e.getMessage() + "" turns a null message into the text null.
								requestCallBack.onFailure(exception, null, e
										.getMessage()
										+ "");
								requestCallBack.onFailure(exception, e
										.getMessage()
										+ "");
							}
						});
					}
				} finally {
					// Closes the body stream and shuts down this call's own client, since each
					// request builds a fresh DefaultHttpClient and reuses nothing.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (hc != null) {
						hc.getConnectionManager().shutdown();
					}
				}
			}

		};
		t.start();
	}
	
	/**
	 * Sends only the URL and headers; body parameters in params are ignored, so query values must
	 * already be part of url.
	 */
	public static void submitGetData(final String url, final RequestParams params,
			final IRequestCallBack requestCallBack) {
		Thread t = new Thread() {
			@Override
			public void run() {
				InputStream is = null;
				HttpClient hc = null;
				HttpResponse hr = null;
				HttpGet hp = null;
				String path = url;
				hc = new DefaultHttpClient();
				hp = new HttpGet(path);
				List<HeaderItem> headerItems = params.getHeaders();
				if (null != headerItems && headerItems.size() > 0) {
					for (HeaderItem headerItem : headerItems) {
						hp.setHeader(headerItem.header.getName(), headerItem.header.getValue());
					}
				}
				try {
					 hr = hc.execute(hp);
					if (hr.getStatusLine().getStatusCode() == 200) {
						is = hr.getEntity().getContent();
						final String text = getTextFromStream(is);
						final ResponseInfo<String> responseInfo = new ResponseInfo<String>(
								hr, text, false);
						if (null != mActivity && null != requestCallBack
								&& null != responseInfo) {
							mActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
								    // 淘口令接口：结果直接复制到剪贴板
								    if(url.contains("http://page.example/tao/tb_kl")){
                                      ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);  
                                      cm.setText(text);    
								    }else{
									requestCallBack.onSuccess(responseInfo);
								    }
								}
							});
						}
					} else {
						final ResponseInfo<String> responseInfo = new ResponseInfo<String>(
								hr, "请求失败，"
										+ hr.getStatusLine().getStatusCode(),
								false);
						if (null != mActivity && null != requestCallBack) {
							mActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
								    // Here the URL must match exactly, while the success path uses
								    // contains. On a match the failure text is copied to the
								    // clipboard and neither onFailure runs.
								    if(url.equals("http://page.example/tao/tb_kl")){
	                                      ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);  
	                                      cm.setText(responseInfo.result);    
	                                    }else{
									requestCallBack.onFailure(new HttpException(
											responseInfo.statusCode,
											responseInfo.result + ""),
											responseInfo, responseInfo.result
													+ "");
									requestCallBack.onFailure(new HttpException(
											responseInfo.statusCode,
											responseInfo.result + ""),
											responseInfo.result + "");
								    }
								}
							});
						}
					}
				} catch (final Exception e) {
					e.printStackTrace();
					if (null != mActivity && null != requestCallBack) {
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								HttpException exception = new HttpException(0, e);
								requestCallBack.onFailure(exception, null, e
										.getMessage()
										+ "");
								requestCallBack.onFailure(exception, e
										.getMessage()
										+ "");
							}
						});
					}
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (hc != null) {
						hc.getConnectionManager().shutdown();
					}
				}
			}

		};
		t.start();
	}
}
