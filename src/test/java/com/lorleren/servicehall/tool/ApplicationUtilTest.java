/*
 * Checks that ApplicationUtil.onCreate copies the stored server URLs into the static Constants
 * hosts only when the change flag is set; when the flag is off, the production host stays even
 * though a URL is stored.
 */
package com.lorleren.servicehall.tool;

import static org.junit.Assert.assertEquals;

import com.lorleren.servicehall.db.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server chosen on the About screen is kept in SharePreUtil and used again when the app
 * starts; without a change the production hosts stay.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationUtilTest {

    @Test
    public void startRestoresTheChosenServer() {
        ApplicationUtil app = (ApplicationUtil) RuntimeEnvironment.getApplication();
        SharePreUtil.getInstance().setIsChangeUrl(false);
        Constants.NEW_HOST_URL = Constants.NEW_HOST_URL_VALUE;
        // With the flag off, this stored URL must be ignored.
        SharePreUtil.getInstance().setBaseServerUrl("http://other.example:8080");
        app.onCreate();
        assertEquals(Constants.NEW_HOST_URL_VALUE, Constants.NEW_HOST_URL);

        SharePreUtil.getInstance().setBaseServerUrl(Constants.NEW_HOST_URL_TEST);
        SharePreUtil.getInstance().setBasePicServerUrl(Constants.PICTURE_HOST_URL_TEST);
        SharePreUtil.getInstance().setIsChangeUrl(true);
        app.onCreate();
        assertEquals(Constants.NEW_HOST_URL_TEST, Constants.NEW_HOST_URL);
        assertEquals(Constants.PICTURE_HOST_URL_TEST, Constants.PICTURE_HOST_URL);
        // The static hosts are restored, because they outlive this test and other tests rely on
        // the production values.
        Constants.NEW_HOST_URL = Constants.NEW_HOST_URL_VALUE;
        Constants.PICTURE_HOST_URL = Constants.PICTURE_HOST_URL_VALUE;
    }
}
