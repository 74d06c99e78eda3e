/*
 * Robolectric tests for screens that only an intent starts: each screen is built with the extras
 * its caller would put in, then its views, toasts and started intents are checked. bridge opens a
 * web page and calls its android JavaScript interface by reflection, as the page's script would,
 * returning the intent that call starts. centrePage and one test reuse HomePagesTest and
 * DevicePagesTest, and tests that reach the server call Backend.start first.
 */
package com.f1005468593.hxs;

import static com.f1005468593.hxs.Backend.texts;
import static com.f1005468593.hxs.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.f1005468593.hxs.ui.MainActivity;
import com.f1005468593.hxs.ui.activity.DeviceShareActivity;
import com.f1005468593.hxs.ui.activity.MaintainActivity;
import com.f1005468593.hxs.ui.activity.MessageUI;
import com.f1005468593.hxs.ui.activity.MoveToGroupUI;
import com.f1005468593.hxs.ui.activity.PayUserKnowActivity;
import com.f1005468593.hxs.ui.activity.SecondDeviceUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.activity.WebActivity;
import com.f1005468593.hxs.ui.mine.MyPayListActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.widgets.MyToolBar;
import com.tools.zxing.scan.MipcaActivityCapture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that only an intent starts, each started as the code starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as key and value pairs, so open(X, "a", "1", "b", "2") puts a=1 and b=2; an
        // odd count makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Drops the home's version check, so that a late reply can't reach the next test.
     */
    @After
    public void dropTheVersionCheck() {
        OkHttpUtil.cancelRequest(MainActivity.class.getSimpleName());
    }

    @Test
    public void moveToGroupMovesTheTickedDevices() throws Exception {
        Backend.start("13800000001");
        // With parent G1 the list must leave out D1003, and pressing move with nothing ticked
        // shows move_none.
        MoveToGroupUI move = open(MoveToGroupUI.class, "parent", "G1");
        ListView list = move.findViewById(R.id.move_list);
        waitFor(() -> list.getAdapter() != null);
        assertFalse(texts(list).contains("D1003"));
        move.findViewById(R.id.move_btn).performClick();
        assertEquals(move.getString(R.string.move_none), ShadowToast.getTextOfLatestToast());
        // Ticking row 0 and moving finishes the screen; G1's screen, built afterwards, must then
        // list the moved device.
        list.setItemChecked(0, true);
        move.findViewById(R.id.move_btn).performClick();
        waitFor(move::isFinishing);
        Intent intent = new Intent(move, SecondDeviceUI.class).putExtra("group_id", "G1");
        SecondDeviceUI group = Robolectric.buildActivity(SecondDeviceUI.class, intent).setup().get();
        LinearLayout rows = group.findViewById(R.id.second_device_layout);
        waitFor(() -> texts(rows).contains("配电箱A"));
    }

    @Test
    public void shareSendsTheAccountAndTellsAboutUnknownOnes() {
        Backend.start("13800000001");
        DeviceShareActivity share = open(DeviceShareActivity.class, "SHARE_BOX_ID", "D1005", "SHARE_DEVICE_NAME", "空调E");
        assertTrue(texts(share.findViewById(R.id.share_device_name)).contains("空调E"));
        // An empty account shows share_account_empty, an unknown one must bring the server's
        // message as a toast, and a known one finishes the screen.
        share.findViewById(R.id.share_btn).performClick();
        assertEquals(share.getString(R.string.share_account_empty), ShadowToast.getTextOfLatestToast());
        EditText account = share.findViewById(R.id.share_account);
        account.setText("13900000000");
        share.findViewById(R.id.share_btn).performClick();
        waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        account.setText("13800000002");
        share.findViewById(R.id.share_btn).performClick();
        waitFor(share::isFinishing);
        // After logging in as the receiving account, its pay list must include the shared device.
        Backend.login("13800000002", "123456");
        MyPayListActivity other = open(MyPayListActivity.class);
        ListView list = other.findViewById(R.id.pay_list);
        waitFor(() -> list.getAdapter() != null);
        assertTrue(texts(list).contains("空调E"));
    }

    @Test
    public void messagesShowNewestFirstOrAnEmptyText() {
        Backend.start("13800000001");
        MessageUI messages = open(MessageUI.class);
        ListView list = messages.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter() != null);
        // The first account has two messages, and the list text must start with the newest one's
        // title; the second account has none, so the empty view shows.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(list).startsWith("服务到期"));
        Backend.start("13800000002");
        MessageUI none = open(MessageUI.class);
        View empty = none.findViewById(R.id.message_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void h5PageGetsItsTitleUrlAndParameters() throws Exception {
        // startUrl is what the WebView loads, fileNames becomes the toolbar title, and h5 must
        // come back unchanged from the bridge's getH5.
        TestSuperWebViewUi page = open(TestSuperWebViewUi.class, "startUrl", "https://apph5.vendor.example/device/ups.html",
                "fileNames", "配电箱A", "h5", "{\"box_id\":\"D1001\"}");
        assertTrue(texts(page.findViewById(R.id.web_toolbar)).contains("配电箱A"));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://apph5.vendor.example/device/ups.html", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method getH5 = bridge.getClass().getMethod("getH5");
        // getMethod returns only public methods; setAccessible still lets the call through when
        // the bridge class itself is not public.
        getH5.setAccessible(true);
        assertEquals("{\"box_id\":\"D1001\"}", getH5.invoke(bridge));
    }

    @Test
    public void payListShowsRenewableDevices() {
        Backend.start("13800000001");
        MyPayListActivity pay = open(MyPayListActivity.class);
        ListView list = pay.findViewById(R.id.pay_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Each row shows the id, two spaces, then the expiry label and date.
        assertTrue(texts(list).contains("D1005  到期：2027-03-01"));
    }

    @Test
    public void scannedCodeAddsTheDevice() throws Exception {
        Backend.start("13800000001");
        MipcaActivityCapture capture = open(MipcaActivityCapture.class, "data", "add");
        // The private camera field is read by reflection so the test can feed preview frames
        // through the shadow.
        java.lang.reflect.Field field = MipcaActivityCapture.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Width times height times 3/2 is the NV21 preview size, a full Y plane plus half as much
        // chroma; a 640 by 480 preview gives 460800 bytes.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(blank, (byte) 0xff);
        shadowOf(camera).invokePreviewCallback(blank);
        // An all-white frame holds no code, so capture_result must stay gone.
        assertEquals(View.GONE, capture.findViewById(R.id.capture_result).getVisibility());
        // The QR code of D9001 is height by height, so it fits the top-left corner of the Y plane,
        // written at y * width + x with dark modules 0 and light ones 0xff; decoding it must add
        // the device, toast add_succ and show the id.
        BitMatrix code = new QRCodeWriter().encode("D9001", BarcodeFormat.QR_CODE, size.height, size.height);
        byte[] frame = blank.clone();
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(capture::isFinishing);
        assertEquals(capture.getString(R.string.add_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(capture.findViewById(R.id.capture_result)).contains("D9001"));
    }

    /**
     * Opens the page of that intent and calls its bridge's method, as the page's script does;
     * returns the screen that the call starts.
     */
    static Intent bridge(Intent page, String method, Object... args) throws Exception {
        TestSuperWebViewUi ui = Robolectric.buildActivity(TestSuperWebViewUi.class, page).setup().get();
        Object bridge = shadowOf((WebView) ui.findViewById(R.id.web_view)).getJavascriptInterface("android");
        // Every public method with that name is invoked with the same args, so each overload is
        // tried, and one whose parameters do not fit makes invoke throw.
        for (java.lang.reflect.Method call : bridge.getClass().getMethods()) {
            if (call.getName().equals(method)) {
                call.setAccessible(true);
                call.invoke(bridge, args);
            }
        }
        Intent started = shadowOf(ui).getNextStartedActivity();
        // Fails the test if the call started no screen.
        assertNotNull(started);
        return started;
    }

    /**
     * The personal centre page, opened from a tile of the home page.
     */
    static Intent centrePage() {
        // Each call builds a fresh home for the first account; the returned intent is not
        // launched, and callers hand it to bridge.
        return HomePagesTest.click(HomePagesTest.home("13800000001"), R.id.noconfirm_layout);
    }

    @Test
    public void devicePageOpensTheMaintenanceContactThatDials() throws Exception {
        com.f1005468593.hxs.ui.MainActivity home = DevicePagesTest.devicePage("13800000001");
        // Position 2's info entry opens the device page, and its openMaintain call yields the
        // MaintainActivity intent.
        DevicePagesTest.row(home, 2).performLongClick();
        DevicePagesTest.menuItem(R.id.infor_text).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("https://apph5.vendor.example/device/eps.html", page.getStringExtra("startUrl"));
        MaintainActivity maintain = Robolectric.buildActivity(MaintainActivity.class, bridge(page, "openMaintain")).setup().get();
        TextView phone = maintain.findViewById(R.id.tv_maintain_phone);
        waitFor(() -> phone.getText().length() > 0);
        // A contact with a mobile number shows it with the name as unfilled; the commit dialog's
        // confirm button must dial that number.
        assertEquals("13800138000", phone.getText().toString());
        assertEquals(maintain.getString(R.string.unfilled), ((TextView) maintain.findViewById(R.id.tv_maintain_name)).getText().toString());
        maintain.findViewById(R.id.tv_maintain_commit).performClick();
        TextView call = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm_commit);
        assertEquals(maintain.getString(R.string.dialog_btn_pos), call.getText().toString());
        call.performClick();
        Intent dial = shadowOf(maintain).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());
        // Opened straight with D1001 the contact is a landline; D1003 has none, so the empty view
        // shows and commit is hidden.
        MaintainActivity landline = open(MaintainActivity.class, "SHARE_BOX_ID", "D1001");
        TextView landlinePhone = landline.findViewById(R.id.tv_maintain_phone);
        waitFor(() -> landlinePhone.getText().length() > 0);
        assertEquals("88886666", landlinePhone.getText().toString());
        MaintainActivity none = open(MaintainActivity.class, "SHARE_BOX_ID", "D1003");
        waitFor(() -> none.findViewById(R.id.empty_maintain_empty).isShown());
        assertFalse(none.findViewById(R.id.tv_maintain_commit).isShown());
    }

    @Test
    public void centrePageOpensTheRenewalNoticeThatNeedsTheTick() throws Exception {
        Intent intent = bridge(centrePage(), "openPayNotice");
        PayUserKnowActivity notice = Robolectric.buildActivity(PayUserKnowActivity.class, intent).setup().get();
        android.widget.ImageView tick = notice.findViewById(R.id.user_know_confirm);
        assertTrue(tick.getDrawable() != null && texts(tick.getRootView()).contains("我已知晓续费须知"));
        // Next before the tick shows the reminder toast; after the tick it opens
        // MyPayListActivity.
        notice.findViewById(R.id.btn_next).performClick();
        assertEquals("请勾选我已知晓续费须知", ShadowToast.getTextOfLatestToast());
        tick.performClick();
        notice.findViewById(R.id.btn_next).performClick();
        assertEquals(MyPayListActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void centrePageOpensAWebPageThatShares() throws Exception {
        // openWeb takes a title and a URL; the right toolbar button opens a list dialog whose item
        // 0 starts a chooser wrapping a send intent whose text is the title, a space, then the
        // URL.
        Intent intent = bridge(centrePage(), "openWeb", "帮助", "https://h5.vendor.example/help.html");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertTrue(texts(web.findViewById(R.id.mtb_web_topbar)).contains("帮助"));
        assertEquals("https://h5.vendor.example/help.html", shadowOf((WebView) web.findViewById(R.id.wv_web_show)).getLastLoadedUrl());
        ((MyToolBar) web.findViewById(R.id.mtb_web_topbar)).getRightBtn().performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(board).clickOnItem(0);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("帮助 https://h5.vendor.example/help.html", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
