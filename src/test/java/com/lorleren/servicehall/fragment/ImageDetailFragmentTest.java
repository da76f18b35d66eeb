/*
 * Hosts ImageDetailFragment in a plain FragmentActivity, after signing USER on at the portal for
 * the loopback address. It then waits for the image fetched from its URL to appear as a bitmap,
 * with the loading view gone. A tap at the image's centre must then finish the host activity.
 */
package com.lorleren.servicehall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import backend.PortalApi;

import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.eneity.ImageInfo;
import com.lorleren.servicehall.mvp.netconnect.NetTestBase;

import org.junit.Test;

/**
 * 看大图：从新闻源取来的图片铺满页面（可缩放），点一下关掉看图页。
 */
public class ImageDetailFragmentTest extends NetTestBase {

    @Test
    public void showsTheImageAndATapClosesTheViewer() {
        server.state.portal.signOn(PortalApi.LOOPBACK, "02:1a:11:f0:00:01", USER);
        ImageInfo image = new ImageInfo();
        image.setFullimage("http://newswifiapi.dftoutiao.com/img/100001_1.png");
        FragmentActivity host = launch(FragmentActivity.class);
        ImageDetailFragment fragment = ImageDetailFragment.newInstance(image);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        ImageView photo = page.findViewById(R.id.image);
        // The image loads in the background; a BitmapDrawable shows the decoded picture has been
        // set.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());

        // A down and an up at the same centre point, 50 ms apart, make a tap rather than a drag or
        // a long press.
        long now = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(host::isFinishing);
        assertTrue(host.isFinishing());
    }
}
