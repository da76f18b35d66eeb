/*
 * Robolectric tests of applying to become an agent. The main test goes from the policy screen to
 * ApplyAgencyActivity, fills the form, picks an ID type from a popup and supplies two ID photos:
 * one from the camera, written by the test to the file the capture intent names, and one from the
 * album, served by FakeMedia under MediaStore's authority. Each photo is uploaded to the server on
 * its own. After submission the test checks the server's agency record, its stored files and the
 * approval screen. Two more tests show the form stopping at its first missing field and a refused
 * applicant seeing the reason and applying again.
 */
package com.lorleren.servicehall.mvp.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bradazo.activity.AlbumsActivity;
import com.bradazo.activity.DisplayItemActivity;
import com.ixnevia.lovecloud.R;
import com.lorleren.servicehall.mvp.agency.ui.ApplyAgencyActivity;
import com.lorleren.servicehall.mvp.agency.ui.ApprovalAgencyActivity;
import com.lorleren.servicehall.mvp.agency.ui.ExplainAgencyActivity;
import com.lorleren.servicehall.mvp.agency.ui.RefuseApplyActivity;
import com.lorleren.servicehall.tool.OnRequestComplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.AgencyApi;

/**
 * Applying to become an agent: the form with its ID type popup and two ID photos (one from the
 * camera, one from the album), each uploaded at once; the submitted application waits for review.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyAgencyTest extends AgencyTestBase {

    /** 系统媒体库：相册里只有一张照片，id 7 */
    public static class FakeMedia extends ContentProvider {
        /**
         * Set by the test before the provider is registered; the path returned for the single
         * photo.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers a listing (no selection) or a lookup whose first argument is "7" with one
            // row; other lookups get an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (selection == null || "7".equals(args[0])) {
                // The row has one value, so queries must ask for exactly one column: the id "7"
                // when that column is _ID, otherwise the file path.
                cursor.addRow(new Object[]{projection[0].equals(MediaStore.Images.Media._ID) ? "7" : path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Nothing else is needed by the album screens, so type, insert, delete and update do
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void writeJpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A small 60×40 bitmap saved as JPEG at quality 90 gives the upload a real image file.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Fills the four text fields only; the ID type and photos are picked separately.
     */
    private static void fillForm(Activity apply) {
        type(apply, R.id.et_apply_name, "张三");
        type(apply, R.id.et_phone_number, "13911112222");
        type(apply, R.id.et_apply_address, "北京市海淀区");
        type(apply, R.id.et_apply_certificates, "110101199001011234");
    }

    private static void pickIdType(Activity apply, int row) {
        click(apply, R.id.et_apply_certificates_type);
        // The ID type list opens as a popup window, so the row is found in the latest popup's
        // content.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(popup.findViewById(row).performClick());
    }

    private static void pickSource(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(button).performClick());
        // Choosing a source must also close the chooser dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-hdpi")
    public void applyWithCameraAndAlbumPhotosWaitsForReview() throws IOException {
        ExplainAgencyActivity explain = launch(ExplainAgencyActivity.class);
        // 政策说明图比屏幕长：立即申请仍在屏幕上点得着
        waitFor("the policy image", () -> ((ImageView) explain.findViewById(R.id.iv_background)).getDrawable() != null);
        // tap rather than click, so the button only counts as pressed if it is hit at its place on
        // the screen.
        tap(explain, R.id.btn_enter_apply);
        Intent toApply = next(explain);
        assertEquals(ApplyAgencyActivity.class.getName(), toApply.getComponent().getClassName());
        assertTrue(explain.isFinishing());

        // Controller kept so the form can be recreated while the camera is in front.
        ActivityController<ApplyAgencyActivity> controller = Robolectric.buildActivity(ApplyAgencyActivity.class, toApply).setup();
        ApplyAgencyActivity form = controller.get();
        fillForm(form);
        pickIdType(form, R.id.layoutSeclect2);
        // Row layoutSeclect2 sets this label, and the submitted record later shows id_type 2.
        assertEquals("身份证", text(form, R.id.et_apply_certificates_type));

        // 正面：拍照，相机把照片写到应用给的文件里；相机在前台时系统回收了申请页，回来时重建
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(form, R.id.iv_certificates);
        pickSource(R.id.btn_dialog_take_photo);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's work is done by the test: it writes the JPEG under external storage in
        // "mms/", named by the output URI's last segment, where the form reads it back.
        writeJpeg(new File(Environment.getExternalStorageDirectory(), "mms/" + output.getLastPathSegment()));
        // Recreation replaces the activity; the new instance must still know which file the camera
        // was told to write, and shadow refers to this new instance.
        ApplyAgencyActivity apply = controller.recreate().get();
        ShadowActivity shadow = shadowOf(apply);
        ShadowToast.reset();
        // Called directly with null data, as the camera gives no result data when EXTRA_OUTPUT is
        // set.
        apply.onActivityResult(ApplyAgencyActivity.TAKE_PHOTO, Activity.RESULT_OK, null);
        waitForToast("上传成功");

        // 反面：相册里选一张，预览后上传
        FakeMedia.path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg").getPath();
        writeJpeg(new File(FakeMedia.path));
        // Registering under MediaStore.AUTHORITY makes the album screens read FakeMedia's one
        // photo.
        Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
        click(apply, R.id.iv_certificates_back);
        pickSource(R.id.btn_dialog_my_photo);
        Intent toAlbums = shadow.getNextStartedActivityForResult().intent;
        AlbumsActivity albums = launch(AlbumsActivity.class, toAlbums);
        GridView grid = albums.findViewById(R.id.gv_albums);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicking the one grid item opens DisplayItemActivity for the preview.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent toDisplay = shadowOf(albums).getNextStartedActivityForResult().intent;
        DisplayItemActivity display = launch(DisplayItemActivity.class, toDisplay);
        click(display, R.id.tv_up_load);
        // Upload on the preview finishes with result code 123, which is handed back to the album
        // screen by hand.
        assertEquals(123, shadowOf(display).getResultCode());
        shadowOf(albums).receiveResult(toDisplay, 123, shadowOf(display).getResultIntent());
        assertTrue(albums.isFinishing());
        // The album screen passes the chosen path on as "imagePath" and closes.
        assertEquals(FakeMedia.path, shadowOf(albums).getResultIntent().getStringExtra("imagePath"));
        ShadowToast.reset();
        // The same 123 result is delivered to the form, which then uploads the album photo.
        shadow.receiveResult(toAlbums, 123, shadowOf(albums).getResultIntent());
        waitForToast("上传成功");

        ((CheckBox) apply.findViewById(R.id.cbAgree)).setChecked(true);
        click(apply, R.id.btn_commit);
        Intent[] approval = new Intent[1];
        // started skips other intents the form opened until it finds the approval screen.
        waitFor("the approval screen", () -> (approval[0] = started(apply, ApprovalAgencyActivity.class)) != null);
        assertTrue(apply.isFinishing());

        AgencyApi.Agent applied = agency.agents.get(ME);
        // Status 3 is the waiting-for-review state that the record reaches on submission.
        assertEquals(3, applied.status);
        assertEquals("张三", applied.truename);
        assertEquals(2, applied.id_type);
        // The two photo paths are stored joined by ",;,", and each must be a file the server
        // received.
        String[] photos = applied.id_photo.split(",;,");
        assertEquals(2, photos.length);
        assertNotNull(server.state.files.get(photos[0]));
        assertNotNull(server.state.files.get(photos[1]));

        ApprovalAgencyActivity progress = launch(ApprovalAgencyActivity.class, approval[0]);
        assertEquals("姓         名: 张三", text(progress, R.id.tv_name));
        assertEquals("证件号码: 110101199001011234", text(progress, R.id.tv_certificates));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.ll_second_pic).getVisibility());
    }

    @Test
    public void theFormStopsAtTheFirstMissingPart() {
        ApplyAgencyActivity apply = launch(ApplyAgencyActivity.class);
        click(apply, R.id.btn_commit);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_apply_name, "张三");
        click(apply, R.id.btn_commit);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        fillForm(apply);
        // Row layoutSeclect1 hides the back-photo slot, so this ID type takes one photo; with none
        // uploaded the form still stops, and no record reaches the server.
        pickIdType(apply, R.id.layoutSeclect1);
        assertEquals(View.GONE, apply.findViewById(R.id.iv_certificates_back).getVisibility());
        click(apply, R.id.btn_commit);
        assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());
        assertNull(agency.agents.get(ME));
    }

    @Test
    public void aRefusedApplicantSeesTheReasonAndAppliesAgain() {
        // A refused record with ID type 1 and a reason, fetched as result code 2 and passed to
        // RefuseApplyActivity as "applyResult".
        agency.addAgent(ME, "张三").id_type = 1;
        agency.review(ME, false, "证件照片不清晰");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefuseApplyActivity.class)
                .putExtra("applyResult", agentInfo(2));
        RefuseApplyActivity refused = launch(RefuseApplyActivity.class, intent);
        assertEquals("证件照片不清晰", text(refused, R.id.tv_refuse_reason));
        click(refused, R.id.btn_enter_apply);
        assertEquals(ApplyAgencyActivity.class.getName(), next(refused).getComponent().getClassName());
        assertTrue(refused.isFinishing());

        // 再次申请（护照只要一张照片）后回到审核中
        new AgencyModel().addAgent("张三", "13911112222", "北京", "E1234567", "1", "/upload/agent/p.jpg", new OnRequestComplete() {
        });
        // Reapplying moves the record back to status 3 and replaces the stored photo path.
        waitFor("the new application", () -> agency.agents.get(ME).status == 3);
        assertEquals("/upload/agent/p.jpg", agency.agents.get(ME).id_photo);
    }
}
