/*
 * Tests the user profile screen. Setup sets the account's name and email on the server, takes the
 * sdcard lock and makes sure the photo directory exists. It then launches the profile screen and
 * waits for the name to appear. Name edits go through the edit screen, which is started for a
 * result; the test builds that screen from the captured intent and feeds its result back by hand.
 * Avatar tests act as camera and cropper: they write bytes to the fixed photo path and answer each
 * request with RESULT_OK. They then wait for a toast and check the server's file store.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;
import com.ixnevia.lovecloud.SdcardLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 个人信息：显示服务器上的资料；改名字后回到本页看到新名字；拍照、裁剪后的头像上传到服务器。
 * 空名字不提交；服务器拒收头像时提示它的回复。
 * 拍照的输出是应用写定的 /sdcard/temp.jpg，测试扮演相机往那里写图。
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ScreenTestBase {

    /**
     * This fixed path is where the app expects the camera output, and the test writes the photo
     * there itself.
     */
    private static final File PHOTO = new File("/sdcard/temp.jpg");
    /**
     * Records whether setup created the directory, so that cleanup removes it only in that case.
     */
    private boolean madeSdcard;
    /**
     * Holds the channel returned by SdcardLock.take(), which cleanUp closes.
     */
    private FileChannel sdcard;
    private MyUserInfoActivity activity;
    /**
     * Kept from editName so the editor's result can later be delivered to the profile screen with
     * the matching request intent.
     */
    private Intent editIntent;

    @Before
    public void launch() throws IOException {
        account.truename = "张三";
        account.email = "zhangsan@example.com";
        sdcard = SdcardLock.take();
        madeSdcard = PHOTO.getParentFile().mkdirs();
        activity = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        // The profile data arrives asynchronously, and waiting for the name means every later text
        // check sees loaded values.
        waitFor(() -> text(activity, R.id.tvTrueName).equals("张三"));
    }

    @After
    public void cleanUp() throws IOException {
        PHOTO.delete();
        if (madeSdcard) {
            // Deleting a directory only works once it is empty, which is why the photo is deleted
            // first.
            PHOTO.getParentFile().delete();
        }
        // The channel is null when take() threw during setup.
        if (sdcard != null) {
            sdcard.close();
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the editor through the name row, builds it from the captured intent, types the name
     * and saves. It returns the editor so callers can check whether it finished.
     */
    private MyEditUserInfoActivity editName(String name) {
        activity.findViewById(R.id.llTrueName).performClick();
        editIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        MyEditUserInfoActivity edit = Robolectric.buildActivity(MyEditUserInfoActivity.class, editIntent).setup().get();
        assertEquals("修改名字", text(edit, R.id.tvHeadTitle));
        ((EditText) edit.findViewById(R.id.etEditContent)).setText(name);
        edit.findViewById(R.id.saveinfo).performClick();
        return edit;
    }

    /** 点头像、选拍照，相机拍下 photo，再裁剪完 */
    private void takePhoto(byte[] photo) throws IOException {
        activity.findViewById(R.id.llUserHead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhotograph).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        try (FileOutputStream out = new FileOutputStream(PHOTO)) {
            out.write(photo);
        }
        // The file is written before the camera result is delivered, in the same order a real
        // camera would save and then return.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop step is answered the same way as the camera, with RESULT_OK and no data intent.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void showsTheUserAndTheEditedName() {
        assertEquals(USER, text(activity, R.id.tvEvtenixNum));
        assertEquals(USER, text(activity, R.id.tvShoujihao));
        assertEquals("zhangsan@example.com", text(activity, R.id.tvYouXiang));

        // The typed name has a leading, a middle and a trailing space. The server is expected to
        // store it with all three removed.
        MyEditUserInfoActivity edit = editName(" 李 四 ");
        waitFor(edit::isFinishing);
        assertEquals("李四", account.truename);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not route the editor's result back on its own, so it is delivered here
        // with the editor's own result code and data.
        shadowOf(activity).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("李四", text(activity, R.id.tvTrueName));
    }

    @Test
    public void emptyNameIsNotSent() {
        // A name of only spaces counts as empty. The toast appears, the editor stays open and the
        // server keeps the original name.
        MyEditUserInfoActivity edit = editName("   ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("张三", account.truename);
    }

    @Test
    public void photoIsUploadedAsTheAvatar() throws IOException {
        // The 2048-byte buffer has its first two bytes set and the rest zero. The server's file
        // store must return this same array byte for byte.
        byte[] photo = new byte[2048];
        photo[0] = (byte) 0xFF;
        photo[1] = (byte) 0xD8;
        takePhoto(photo);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored path is expected to start with the head-image folder followed by the user
        // number.
        assertTrue(account.userheadimage.startsWith("/upload/head/" + USER));
        assertArrayEquals(photo, server.state.files.get(account.userheadimage));
    }

    @Test
    public void refusedUploadShowsTheServerReply() throws IOException {
        // An empty photo file is refused by the server and its reply is shown as a toast. The
        // account keeps no avatar path.
        takePhoto(new byte[0]);
        waitFor(() -> "图片为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(account.userheadimage);
    }
}
