/*
 * Downloads a URL into memory one byte at a time. As it reads, it records progress and throughput
 * in a shared NetWorkSpeedInfo that another thread polls.
 */
package com.lorleren.servicehall.mvp.netconnect.speedtest;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ReadFile {

	/**
	 * Throws IOException when the server gives no content length; totalBytes is set before that
	 * check, so it then holds the negative value. Speed is bytes read times 1000 over elapsed
	 * milliseconds, which is bytes per second. For example, 50000 bytes in 2000 ms gives 25000.
	 * Within the first millisecond the speed is fixed at 1000.
	 */
	public static byte[] getFileFromUrl(String url, NetWorkSpeedInfo netWorkSpeedInfo) throws Exception
    {
		 int bytecount=0;
        Log.d("URL:", url);
        URL fileUrl  = new URL(url);
       
        URLConnection con = fileUrl.openConnection();
        con.setConnectTimeout(20000);
        con.setReadTimeout(20000);
        int fileLength = con.getContentLength();
        InputStream stream =  con.getInputStream();
        netWorkSpeedInfo.totalBytes =  fileLength;;
        if (fileLength < 0) {
            stream.close();
            throw new IOException("Unknown content length: " + fileLength);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
     
        long startTime = System.currentTimeMillis();
        int current = 0;
        try {
            while ((current = stream.read()) != -1) {
            	netWorkSpeedInfo.hadFinishedBytes += 1;
            	long intervalTime = System.currentTimeMillis() -  startTime;
            	if(intervalTime == 0){
            		netWorkSpeedInfo.speed = 1000l;
            	}else{
            		netWorkSpeedInfo.speed = netWorkSpeedInfo.hadFinishedBytes * 1000 / intervalTime;
            	}
            	// Bytes past the advertised length still count in hadFinishedBytes but are not
            	// kept in the returned array.
            	if(bytecount < fileLength)
            	{
            		data.write(current);
            		bytecount++;
            	}
            }
        } finally {
    	    	stream.close();
        }
        return data.toByteArray();
    }
}
