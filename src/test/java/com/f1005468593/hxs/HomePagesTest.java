/*
 * Robolectric tests that start MainActivity for one account per role and check which home fragment
 * is chosen, the counts each home shows, the screens its tiles open, pull-to-refresh with the
 * server gone, the repeat of the picture request and the update offer. The static home helper and
 * controller field are shared: DevicePagesTest builds its homes through home and pauses them
 * through controller, and ScreensTest uses click. Homes built with Robolectric.buildActivity
 * directly leave controller untouched.
 */
package com.f1005468593.hxs;

import static com.f1005468593.hxs.Backend.texts;
import static com.f1005468593.hxs.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.f1005468593.hxs.ui.MainActivity;
import com.f1005468593.hxs.ui.MyEgrIndexFrg;
import com.f1005468593.hxs.ui.activity.DeviceUI;
import com.f1005468593.hxs.ui.activity.MessageUI;
import com.f1005468593.hxs.ui.activity.RiskUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.fragment.MyDeviceFragment;
import com.f1005468593.hxs.ui.fragment.MyDptManagerIndexFrg;
import com.f1005468593.hxs.ui.fragment.MyIndexFrg;
import com.f1005468593.hxs.ui.fragment.MyIndexFrg1;
import com.f1005468593.hxs.ui.fragment.MyOcManagerIndexFrg;
import com.f1005468593.hxs.ui.fragment.MyUserManagerIndexFrg;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.sharepf.ConstantKey;
import com.tools.sharepf.SharedHepler;
import com.tools.widgets.MyToolBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * The start and the home page of each role, through MainActivity and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    /**
     * Holds the home built by the latest home call; other classes read it to pause and resume that
     * activity.
     */
    static ActivityController<MainActivity> controller;

    /**
     * Drops the home's version check, so that a late reply can't reach the next test.
     */
    @After
    public void dropTheVersionCheck() {
        OkHttpUtil.cancelRequest(MainActivity.class.getSimpleName());
    }

    static MainActivity home(String account) {
        // The account is chosen first because setup runs create, start and resume at once.
        Backend.start(account);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent click(Activity activity, int id) {
        // Returns null if the click started nothing; reading the intent also removes it from the
        // shadow's queue, so a second read sees the next one.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheRoleHomeAndTheDevicePage() {
        // Fragment 0 is the role home and fragment 1 the device page. Only the normal count is
        // waited for, so the other three must be filled no later than it.
        MainActivity activity = home("13800000001");
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals(MyIndexFrg.class, pages.get(0).getClass());
        assertEquals(MyDeviceFragment.class, pages.get(1).getClass());
        waitFor(() -> text(activity, R.id.index_dev_nor).equals("4"));
        assertEquals("2", text(activity, R.id.index_dev_warn));
        assertEquals("3", text(activity, R.id.index_dev_con));
        assertEquals("1", text(activity, R.id.index_highrisk_num));
        View tile = activity.findViewById(R.id.index_ly_nor);
        // The tile must be at least 48 pixels high and carry the device_model_nor label.
        assertTrue(tile.getHeight() >= 48 && texts(tile).contains(activity.getString(R.string.device_model_nor)));
    }

    @Test
    public void modulesThatTheLoginTurnsOffAreHidden() {
        Backend.start("13800000001");
        // KEY_RISK is stored as 0 after Backend.start and before the home is built; the home must
        // then hide the high-risk count and the index pager but show the noconfirm text.
        SharedHepler.putString(ConstantKey.KEY_RISK, "0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.index_highrisk_num).isShown());
        assertTrue(activity.findViewById(R.id.noconfirm_text).isShown());
        assertFalse(activity.findViewById(R.id.index_viewpager).isShown());
    }

    @Test
    public void storedFlagsChooseTheHomePage() {
        // Each account maps to the simple name of the home fragment it must get at index 0.
        String[][] roles = {{"13800000002", "MyEgrIndexFrg"}, {"13800000003", "MyOcManagerIndexFrg"},
                {"13800000004", "MyDptManagerIndexFrg"}, {"13800000005", "MyUserManagerIndexFrg"},
                {"13800000006", "MyIndexFrg1"}};
        for (String[] role : roles) {
            MainActivity activity = home(role[0]);
            assertEquals(role[1], activity.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
        }
    }

    @Test
    public void userHomeTilesOpenTheirScreens() {
        MainActivity activity = home("13800000001");
        waitFor(() -> text(activity, R.id.index_dev_nor).equals("4"));
        // The normal tile opens DeviceUI with bundle_key normal, the low-risk tile carries
        // lowRisk, and the toolbar's right button opens MessageUI.
        Intent normal = click(activity, R.id.index_ly_nor);
        assertEquals(DeviceUI.class.getName(), normal.getComponent().getClassName());
        assertEquals("normal", normal.getStringExtra("bundle_key"));
        assertEquals("lowRisk", click(activity, R.id.low_risk_layout).getStringExtra("bundle_key"));
        MyToolBar toolbar = activity.findViewById(R.id.index_toolbar);
        assertEquals("消息", ((TextView) toolbar.getRightBtn()).getText().toString());
        toolbar.getRightBtn().performClick();
        assertEquals(MessageUI.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void index1HomeShowsCountsAndOpensDevices() {
        MainActivity activity = home("13800000006");
        waitFor(() -> text(activity, R.id.index1_dev_nor).equals("1"));
        assertEquals("1", text(activity, R.id.index1_dev_warn));
        assertEquals("1", text(activity, R.id.index1_dev_con));
        // On this home the warning tile opens the odd-device list, dev_odd.
        assertEquals("dev_odd", click(activity, R.id.index1_ly_warn).getStringExtra("bundle_key"));
    }

    @Test
    public void engineerHomeShowsWorkAndOpensPages() {
        MainActivity activity = home("13800000002");
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MyEgrIndexFrg);
        waitFor(() -> text(activity, R.id.egr2_txt_daiban).equals("3"));
        waitFor(() -> text(activity, R.id.egr2_txt_time).equals("2026-12-03 10:15:00"));
        waitFor(() -> text(activity, R.id.egr2_dev_all).equals("3"));
        // The noconfirm tile opens the web page with the JSON key modularIder set to unconfirmed
        // inside its h5 extra.
        Intent page = click(activity, R.id.egr_ly_noconfirm);
        assertEquals(TestSuperWebViewUi.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("h5").contains("\"modularIder\":\"unconfirmed\""));
    }

    @Test
    public void ocHomeShowsWorkOrders() {
        MainActivity activity = home("13800000003");
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MyOcManagerIndexFrg);
        waitFor(() -> text(activity, R.id.oc_dev_wait).equals("6"));
        assertEquals("20", text(activity, R.id.oc_dev_comple));
        // The waiting tile's h5 extra must name the undone service matters function.
        assertTrue(click(activity, R.id.oc_ly_wait).getStringExtra("h5").contains("fun_operation_service_matter_nodo"));
    }

    @Test
    public void userManagerHomeShowsOperations() {
        MainActivity activity = home("13800000005");
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MyUserManagerIndexFrg);
        waitFor(() -> text(activity, R.id.user3_txt_daiban).equals("2"));
        assertEquals("5", text(activity, R.id.user3_refrom_text));
        // The temperature tile's h5 extra must name fun_data_temp.
        assertTrue(click(activity, R.id.user3_ly_temp).getStringExtra("h5").contains("fun_data_temp"));
    }

    @Test
    public void departmentHomeShowsRisksAndOperations() {
        MainActivity activity = home("13800000004");
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MyDptManagerIndexFrg);
        waitFor(() -> text(activity, R.id.dpt_txt_xunjian).equals("3"));
        waitFor(() -> text(activity, R.id.dpt_dev_hightrisk).equals("1"));
        // The load tile's h5 extra must name fun_data_load.
        assertTrue(click(activity, R.id.dpt_ly_load).getStringExtra("h5").contains("fun_data_load"));
    }

    @Test
    public void aPullWhoseCountRequestFailsEnds() {
        // Each row pairs an account with the refresh layout of that role's home.
        Object[][] homes = {{"13800000001", R.id.refresh_view}, {"13800000006", R.id.refresh1_view},
                {"13800000002", R.id.egr2_refresh_view}, {"13800000003", R.id.oc_refresh_view},
                {"13800000004", R.id.dpt_refresh_view}, {"13800000005", R.id.user3_refresh_view}};
        for (Object[] role : homes) {
            // The backend is started for the account and stopped at once, so the home's count
            // requests fail; each of two pulls must move the layout below 0 and then bring it back
            // to 0, so the second pull proves the first one ended.
            Backend.start((String) role[0]).stop();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            PullToRefreshLayout view = activity.findViewById((int) role[1]);
            for (int pull = 0; pull < 2; pull++) {
                ToolsTest.pull(view, 600);
                assertTrue(view.getScrollY() < 0);
                waitFor(() -> view.getScrollY() == 0);
            }
        }
    }

    static long photos(List<String> seen) {
        // The stream runs only while holding the list's monitor, so it does not race with appends
        // made under the same lock.
        synchronized (seen) {
            return seen.stream().filter(request -> request.contains("/photo")).count();
        }
    }

    static void settle() {
        // Lets half a second of wall-clock time pass before a count is checked, so a late extra
        // request would already be recorded.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    @Test
    public void anUnreadablePictureReplyIsAskedAgainLaterUntilTheHomeCloses() throws Exception {
        for (String account : new String[]{"13800000001", "13800000006", "13800000002", "13800000004", "13800000005"}) {
            Backend.start(account);
            // KEY_EVENT is stored as 0 and recording starts before the home is built; exactly one
            // /photo request may go out at start, and the account is each assertion's message.
            SharedHepler.putString(ConstantKey.KEY_EVENT, "0");
            List<String> seen = ToolsTest.recorder();
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> photos(seen) == 1);
            settle();
            assertEquals(account, 1, photos(seen));
            // Fifteen seconds of main-looper time must bring exactly a second request; once the
            // home is paused, stopped and destroyed, another fifteen seconds must add none,
            // leaving the count at 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            waitFor(() -> photos(seen) == 2);
            settle();
            home.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            settle();
            assertEquals(account, 2, photos(seen));
        }
    }

    @Test
    public void startOffersANewerVersion() throws Exception {
        // Copies the stubbed data with the version raised from 1.0.0 to 1.0.1 into a temp file and
        // serves it from a new server built with port argument 0, with api.host pointing at it.
        java.nio.file.Path data = java.nio.file.Files.createTempFile("data", ".json");
        String text = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data.json")), "UTF-8");
        java.nio.file.Files.write(data, text.replace("\"version\": \"1.0.0\"", "\"version\": \"1.0.1\"").getBytes("UTF-8"));
        backend.BackendServer server = new backend.BackendServer(0, data.toFile());
        System.setProperty("api.host", server.base());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        TextView title = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals(activity.getString(R.string.update_title), title.getText().toString());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        // The update dialog's positive button first asks for storage permission; replaying a grant
        // with request code 2 must then start an intent of the APK MIME type.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        server.stop();
    }

    @Test
    public void riskTileOpensRiskScreen() {
        MainActivity activity = home("13800000001");
        // The high-risk tile opens RiskUI.
        assertEquals(RiskUI.class.getName(), click(activity, R.id.high_risk_layout).getComponent().getClassName());
    }
}
