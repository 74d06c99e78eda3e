/*
 * Robolectric tests that drive the device page of MainActivity and the group, search, risk and
 * state screens, and check what rows show and what each tap, long press or menu entry starts. The
 * static helpers build the home at the device tab, fetch a scrolled-in row, reach an entry of the
 * newest popup and press the positive button of the newest dialog; ScreensTest reuses the first
 * three. Each test picks its account first, through Backend.start or HomePagesTest.home, so the
 * rows it expects come from that account's data.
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
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.f1005468593.hxs.ui.MainActivity;
import com.f1005468593.hxs.ui.activity.DeviceShareActivity;
import com.f1005468593.hxs.ui.activity.DeviceUI;
import com.f1005468593.hxs.ui.activity.RenameUI;
import com.f1005468593.hxs.ui.activity.RiskUI;
import com.f1005468593.hxs.ui.activity.SearchUI;
import com.f1005468593.hxs.ui.activity.SecondDeviceUI;
import com.f1005468593.hxs.ui.activity.TestSuperWebViewUi;
import com.f1005468593.hxs.ui.activity.ThreeDeviceUI;
import com.f1005468593.hxs.ui.video.activity.VideoActivity;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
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
 * My devices, the group screens, search, risk devices and the devices of one state.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePagesTest {

    /**
     * Drops the home's version check, so that a late reply can't reach the next test.
     */
    @After
    public void dropTheVersionCheck() {
        // Cancels by MainActivity's simple class name as the tag; as an After hook it runs after
        // every test here, whether it passed or failed.
        OkHttpUtil.cancelRequest(MainActivity.class.getSimpleName());
    }

    /**
     * Builds the home for the account, moves the main pager to item 1, which holds
     * MyDeviceFragment, and waits until the list holds more than one item, so positions beyond the
     * header at 0 exist before a test reads them.
     */
    static MainActivity devicePage(String account) {
        MainActivity activity = HomePagesTest.home(account);
        ((com.tools.widgets.MyVievPager) activity.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 1);
        return activity;
    }

    static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Scrolling first makes the adapter position get a view holder; an off-screen position has
        // none, and findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View menuItem(int id) {
        // Reads the popup the application showed last, so it must follow the long press or button
        // that opens the menu; an older popup is never consulted.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView().findViewById(id);
    }

    static void confirm() {
        // Callers use this right after a delete entry, whose confirmation dialog must already be
        // the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
    }

    @Test
    public void devicePageShowsGroupsAndDevicesWithTheirState() {
        MainActivity activity = devicePage("13800000001");
        String header = texts(row(activity, 0));
        assertTrue(header, header.contains("一号楼"));
        String first = texts(row(activity, 1));
        assertTrue(first, first.contains("配电箱A") && first.contains("正常") && first.contains("D1001"));
        String second = texts(row(activity, 2));
        assertTrue(second, second.contains("异常") && second.contains("高风险"));
    }

    @Test
    public void openingADeviceFollowsItsType() {
        MainActivity activity = devicePage("13800000001");
        row(activity, 5).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("C2001", camera.getStringExtra("cameraDevId"));
        row(activity, 4).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_timeout_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameFromTheMenuShowsTheNewName() {
        MainActivity activity = devicePage("13800000001");
        row(activity, 1).performLongClick();
        // The controller was set by the home call inside devicePage, so pause and later resume act
        // on this same activity, as leaving for RenameUI and coming back would; RenameUI is then
        // built from the captured intent by hand.
        HomePagesTest.controller.pause();
        menuItem(R.id.rename).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("rename_dev", intent.getStringExtra("tran_flag"));
        RenameUI rename = Robolectric.buildActivity(RenameUI.class, intent).setup().get();
        EditText name = rename.findViewById(R.id.rename_edit);
        assertEquals("配电箱A", name.getText().toString());
        // An empty name must be refused with the name_empty toast, leaving the screen open for the
        // real name.
        name.setText("");
        rename.findViewById(R.id.rename_btn).performClick();
        assertEquals(rename.getString(R.string.name_empty), ShadowToast.getTextOfLatestToast());
        name.setText("总配电箱");
        rename.findViewById(R.id.rename_btn).performClick();
        waitFor(rename::isFinishing);
        HomePagesTest.controller.resume();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // After the resume the list must show the new name within 15000 ms.
        Backend.waitFor(() -> texts(list).contains("总配电箱"), 15000);
    }

    /**
     * A group's menu offers none of the entries that act on a device.
     */
    static void assertGroupMenu() {
        // Checks the four device-only entries of the latest popup; the caller must have opened a
        // group's menu just before.
        for (int id : new int[]{R.id.share_text, R.id.upfault_text, R.id.check_text, R.id.infor_text}) {
            assertEquals(View.GONE, menuItem(id).getVisibility());
        }
    }

    @Test
    public void groupMenuOnMyDevicesDeletesTheGroup() {
        MainActivity activity = devicePage("13800000001");
        ((android.view.ViewGroup) row(activity, 0)).getChildAt(0).performLongClick();
        assertGroupMenu();
        TextView delete = (TextView) menuItem(R.id.del);
        assertEquals(activity.getString(R.string.device_rmgroup), delete.getText().toString());
        delete.performClick();
        confirm();
        waitFor(() -> !texts(activity.findViewById(R.id.mRecyclerView)).contains("一号楼"));
    }

    @Test
    public void deleteFromTheMenuRemovesTheDevice() {
        MainActivity activity = devicePage("13800000001");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The count is taken first so the wait can require exactly one item fewer; position 1 must
        // then hold some other row than the deleted device.
        int before = list.getAdapter().getItemCount();
        row(activity, 1).performLongClick();
        menuItem(R.id.del).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == before - 1);
        assertFalse(texts(row(activity, 1)).contains("配电箱A"));
    }

    @Test
    public void deletingTheLastDeviceEmptiesTheList() {
        MainActivity activity = devicePage("13800000002");
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // The second account starts with three items; each pass deletes position 0 and waits for
        // the count to equal left, so 2, then 1, then 0. count copies left because the lambda
        // needs an effectively final value.
        for (int left = 2; left >= 0; left--) {
            row(activity, 0).performLongClick();
            menuItem(R.id.del).performClick();
            confirm();
            int count = left;
            waitFor(() -> list.getAdapter().getItemCount() == count);
        }
        assertTrue(activity.findViewById(R.id.device_empty_layout).isShown());
    }

    @Test
    public void shareOpensOnlyForTheOwner() {
        MainActivity activity = devicePage("13800000002");
        row(activity, 1).performLongClick();
        menuItem(R.id.share_text).performClick();
        waitFor(() -> activity.getString(R.string.perssion_tip).equals(ShadowToast.getTextOfLatestToast()));
        MainActivity owner = devicePage("13800000001");
        row(owner, 1).performLongClick();
        menuItem(R.id.share_text).performClick();
        waitFor(() -> shadowOf(owner).peekNextStartedActivity() != null);
        Intent share = shadowOf(owner).getNextStartedActivity();
        assertEquals(DeviceShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("D1001", share.getStringExtra("SHARE_BOX_ID"));
    }

    @Test
    public void scanOpensOnceTheCameraIsAllowed() {
        MainActivity activity = devicePage("13800000001");
        MyToolBar toolbar = activity.findViewById(R.id.device_toolbar);
        assertEquals("扫码", ((TextView) toolbar.getLeftBtn()).getText().toString());
        // The first press only asks for the camera permission, which the shadow records as a
        // started REQUEST_PERMISSIONS intent.
        toolbar.getLeftBtn().performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // The grant is set in the shadow and the result replayed with request code 1 and 0,
        // PERMISSION_GRANTED; only then must the capture screen start in add mode.
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals("add", scan.getStringExtra("data"));
    }

    @Test
    public void addGroupOpensRenameForANewGroup() {
        MainActivity activity = devicePage("13800000001");
        ((MyToolBar) activity.findViewById(R.id.device_toolbar)).getRightBtn().performClick();
        assertFalse(menuItem(R.id.add_device).isShown());
        menuItem(R.id.add_group).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("group", intent.getStringExtra("tran_flag"));
        RenameUI rename = Robolectric.buildActivity(RenameUI.class, intent).setup().get();
        ((EditText) rename.findViewById(R.id.rename_edit)).setText("三号楼");
        rename.findViewById(R.id.rename_btn).performClick();
        waitFor(rename::isFinishing);
        MainActivity again = devicePage("13800000001");
        assertTrue(texts(row(again, 0)).contains("一号楼"));
    }

    /**
     * Passes the id as both group_id and group_name and waits until the row layout has children;
     * callers run Backend.start first, and the layout id is the one SecondDeviceUI and
     * ThreeDeviceUI share.
     */
    static <T extends android.app.Activity> T group(Class<T> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("group_id", id);
        intent.putExtra("group_name", id);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        LinearLayout rows = activity.findViewById(R.id.second_device_layout);
        waitFor(() -> rows.getChildCount() > 0);
        return activity;
    }

    @Test
    public void groupScreenShowsSubGroupsAndDevicesAndRemovesFromTheGroup() {
        Backend.start("13800000001");
        SecondDeviceUI screen = group(SecondDeviceUI.class, "G1");
        LinearLayout rows = screen.findViewById(R.id.second_device_layout);
        assertTrue(texts(rows), texts(rows).contains("二层") && texts(rows).contains("配电箱C"));
        rows.getChildAt(0).performClick();
        assertEquals(ThreeDeviceUI.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(0).performLongClick();
        assertGroupMenu();
        rows.getChildAt(1).performLongClick();
        menuItem(R.id.del).performClick();
        confirm();
        waitFor(() -> !texts(rows).contains("配电箱C"));
    }

    @Test
    public void subGroupMenuDeletesTheGroup() {
        Backend.start("13800000001");
        ThreeDeviceUI screen = group(ThreeDeviceUI.class, "G1");
        LinearLayout rows = screen.findViewById(R.id.second_device_layout);
        rows.getChildAt(0).performLongClick();
        assertGroupMenu();
        assertEquals(View.GONE, menuItem(R.id.del).getVisibility());
        TextView delete = (TextView) menuItem(R.id.del_f);
        assertEquals(screen.getString(R.string.device_rmgroup), delete.getText().toString());
        delete.performClick();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content);
        assertEquals(screen.getString(R.string.dialog_delgp), content.getText().toString());
        confirm();
        waitFor(() -> !texts(rows).contains("二层"));
    }

    @Test
    public void searchFindsDevicesAndTellsWhenNoneMatch() {
        Backend.start("13800000001");
        SearchUI search = Robolectric.buildActivity(SearchUI.class).setup().get();
        EditText key = search.findViewById(R.id.seach_edit);
        assertTrue(key.getHeight() > 0 && search.findViewById(R.id.search_btn).getHeight() > 0);
        search.findViewById(R.id.search_btn).performClick();
        assertEquals(search.getString(R.string.device_data_null), ShadowToast.getTextOfLatestToast());
        key.setText("摄像头");
        search.findViewById(R.id.search_btn).performClick();
        ListView list = search.findViewById(R.id.search_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The long click goes straight to the listener with a null view at position 0, so the
        // listener must work from the position alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        menuItem(R.id.del).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 1);
        key.setText("无此设备");
        search.findViewById(R.id.search_btn).performClick();
        View empty = search.findViewById(R.id.search_empty_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(empty).contains(search.getString(R.string.device_search_no)));
        // After 100 ms of main-looper time, the no-match empty layout must cover exactly the
        // list's top and height.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(empty.getTop() == list.getTop() && empty.getHeight() == list.getHeight());
    }

    /**
     * Reloads a list by a pull from a server that answers code 0 without a list, then taps the
     * first row still shown and returns the screen it opens.
     */
    static Intent tapAfterAReloadWithoutData(Activity screen, int refreshId, ListView list) throws Exception {
        // api.host is saved before the recorder is set up and written back once the pull has
        // settled at scroll 0, so the host in force for the reload does not outlast it.
        String host = System.getProperty("api.host");
        ToolsTest.recorder();
        PullToRefreshLayout pull = screen.findViewById(refreshId);
        ToolsTest.pull(pull, 600);
        waitFor(() -> pull.getScrollY() == 0);
        System.setProperty("api.host", host);
        // Tapping position 0 after the reload expects the earlier row to be kept when the reply
        // has no list.
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void riskScreenListsEachLevelAndOpensTheLowTab() throws Exception {
        Backend.start("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RiskUI.class).putExtra("bundle_key", "lowRisk");
        RiskUI risk = Robolectric.buildActivity(RiskUI.class, intent).setup().get();
        com.tools.widgets.MyVievPager pager = risk.findViewById(R.id.risk_viewpage);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(risk.findViewById(R.id.rb_lowrisk).isSelected());
        assertEquals(risk.findViewById(R.id.rb_lowrisk).getWidth(), risk.findViewById(R.id.rb_low_line).getWidth());
        ListView low = risk.findViewById(R.id.mydevice_list6);
        waitFor(() -> low.getAdapter() != null && low.getAdapter().getCount() == 1);
        assertTrue(texts(low).contains("电表D"));
        // Row i pairs the refresh layout and the list of pager item i; each tab must show one row,
        // and a reload without data followed by a tap must still open TestSuperWebViewUi.
        int[][] tabs = {{R.id.refresh_view4, R.id.mydevice_list4}, {R.id.refresh_view5, R.id.mydevice_list5}, {R.id.refresh_view6, R.id.mydevice_list6}};
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            ListView list = risk.findViewById(tabs[tab][1]);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            Intent page = tapAfterAReloadWithoutData(risk, tabs[tab][0], list);
            assertEquals(TestSuperWebViewUi.class.getName(), page.getComponent().getClassName());
        }
    }

    @Test
    public void deviceScreenListsOnlyThatState() throws Exception {
        Backend.start("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceUI.class).putExtra("bundle_key", "dev_odd");
        DeviceUI screen = Robolectric.buildActivity(DeviceUI.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.mydevice_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        String shown = texts(list);
        assertTrue(shown, shown.contains("配电箱B") && shown.contains("电表D") && !shown.contains("配电箱A"));
        Intent page = tapAfterAReloadWithoutData(screen, R.id.refresh_view, list);
        assertEquals("配电箱B", page.getStringExtra("fileNames"));
    }
}
