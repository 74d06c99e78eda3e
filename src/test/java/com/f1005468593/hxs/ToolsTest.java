/*
 * Checks the app's tool library under Robolectric: the HTTP helper against loopback servers, JSON
 * parsing, the confirm dialog, pull-to-refresh, version comparison, permission requests and the
 * countdown button. recorder starts a server and points the api.host system property at it. The
 * tests expect OkHttpUtil to send requests written for the vendor URL to that host, with the path
 * and query kept. into turns each reply or failure into an entry in a list, and waitFor blocks
 * until that list has grown. Because api.host is one process-wide property, each test that makes
 * requests sets it again before calling OkHttpUtil.
 */
package com.f1005468593.hxs;

import static com.f1005468593.hxs.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.f1005468593.hxs.model.responseModel.DeviceBean;
import com.f1005468593.hxs.model.responseModel.LoginRpBean;
import com.f1005468593.hxs.model.responseModel.MessageBean;
import com.tools.json.JsonUtil;
import com.tools.okhttp.callback.StringCallback;
import com.tools.okhttp.manager.OkHttpUtil;
import com.tools.permission.PermissionUtil;
import com.tools.pulltorefresh.PullToRefreshLayout;
import com.tools.update.UpdateManager;
import com.tools.viewUtil.PromptUtil;
import com.tools.widgets.CountDownButton;
import com.tools.widgets.MyDialog;
import com.tools.widgets.MyDialogListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The tool library that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * A server that keeps what each request carried and answers {"code":0}.
     */
    static List<String> recorder() throws IOException {
        // The list is synchronized because the server's handler threads add to it while the test
        // thread reads it.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A header that was not sent gives null from getFirst, which the concatenation prints
            // as "null", so "token=" followed by a space means the header was sent with an empty
            // value.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " token=" + exchange.getRequestHeaders().getFirst("token")
                    + " agent=" + exchange.getRequestHeaders().getFirst("agent") + " ua=" + exchange.getRequestHeaders().getFirst("User-Agent")
                    + " body=" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            // Declaring the exact body length lets the client read the reply as complete once
            // these bytes arrive.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The real port is read back from the started server, since port 0 was asked for.
        System.setProperty("api.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return seen;
    }

    static String request(List<String> seen, String start) {
        // Streaming over a synchronizedList is not covered by its own lock, so the list is locked
        // here while the server may still add to it.
        synchronized (seen) {
            // Gives "no <prefix>" rather than null, so a failed assertion prints which request
            // never arrived.
            return seen.stream().filter(r -> r.startsWith(start)).findFirst().orElse("no " + start);
        }
    }

    /**
     * Both callbacks append to one list, so waiting on its size counts finished requests of either
     * kind, and "error" marks a failure.
     */
    static StringCallback into(List<String> results) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                results.add("error");
            }

            @Override
            public void onResult(String response) {
                results.add(response);
            }
        };
    }

    @Test
    public void requestsGoToTheApiHostWithHeadersQueryAndForm() throws IOException {
        List<String> seen = recorder();
        List<String> results = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("value", "配电 箱");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With false as the last argument no dialog is expected; the params map is appended as a
        // query after the trailing "?".
        OkHttpUtil.get(activity, "https://api.vendor.example/native/device/info/?", null, params, "T", into(results), false);
        waitFor(() -> results.size() == 1);
        assertEquals("{\"code\":0}", results.get(0));
        // Screens left open by earlier tests may still poll, so each request is found by its path.
        String get = request(seen, "GET /native/device/info/");
        // The assertion pins the encoding: the space in the value becomes %20 and not +, the token
        // header is present but empty, agent is 0, and the User-Agent begins with "Android
        // Client".
        assertTrue(get, get.startsWith("GET /native/device/info/?value=%E9%85%8D%E7%94%B5%20%E7%AE%B1 token= agent=0 ua=Android Client"));
        Map<String, String> form = new HashMap<>();
        form.put("data", "D1001");
        // With true as the last argument a dialog opens at once, which is why the next line finds
        // it showing before any reply has come back.
        OkHttpUtil.commonMethod(activity, "DELETE", "https://api.vendor.example/native/device/info/", form, null, null, null, "T", into(results), true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> results.size() == 2);
        // The dialog is closed by the time the callback has run.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The trailing space in the prefix matches a DELETE with no query string.
        String delete = request(seen, "DELETE /native/device/info/ ");
        // The form map travels as an url-encoded body, so one entry gives data=D1001.
        assertTrue(delete, delete.endsWith("body=data=D1001"));
    }

    @Test
    public void aFailedRequestCallsOnError() throws IOException {
        // Binding and then closing a socket yields a loopback port that nothing listens on, so the
        // connection is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty("api.host", "http://127.0.0.1:" + port);
        List<String> results = new ArrayList<>();
        // The application context is enough here because no dialog is asked for.
        OkHttpUtil.get(RuntimeEnvironment.getApplication(), "https://api.vendor.example/native/message/?", null, null, null, into(results), false);
        waitFor(() -> results.size() == 1);
        assertEquals("error", results.get(0));
        // A reply cut short also ends in onError, and the request dialog closes.
        HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cut.createContext("/", exchange -> {
            // The reply announces 20 bytes but sends 1 byte before closing, so the client sees the
            // body end early.
            exchange.sendResponseHeaders(200, 20);
            exchange.getResponseBody().write('{');
            exchange.close();
        });
        cut.start();
        System.setProperty("api.host", "http://127.0.0.1:" + cut.getAddress().getPort());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OkHttpUtil.get(activity, "https://api.vendor.example/native/message/?", null, null, null, into(results), true);
        waitFor(() -> results.size() == 2);
        assertEquals("error", results.get(1));
        // The dialog opened by the request closes on this failed path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        cut.stop(0);
    }

    @Test
    public void jsonReadsTheWholeReplyOrAMemberAndGivesNullForBadText() {
        String reply = "{\"code\":0,\"msg\":\"ok\",\"userinfo\":{\"token\":\"t1\",\"egr\":\"1\"},\"data\":[\"a.png\",\"b.png\"],"
                + "\"group\":[{\"group_id\":\"G1\",\"num\":2}],\"device\":[]}";
        // getResult reads the top-level code and msg of the whole reply, ignoring the other
        // members.
        MessageBean result = JsonUtil.getResult(reply);
        assertEquals(0, result.getCode());
        assertEquals("ok", result.getMsg());
        // A member name reads that nested object: "userinfo" yields the token t1.
        assertEquals("t1", JsonUtil.json2Obj(reply, "userinfo", LoginRpBean.class).getToken());
        // A null member name maps the whole reply, so group[0].num gives 2.
        DeviceBean devices = JsonUtil.json2Obj(reply, null, DeviceBean.class);
        assertEquals(2, devices.getGroup().get(0).getNum());
        // Json2ListStr reads an array member as strings: ["a.png","b.png"] gives 2 entries.
        assertEquals(2, JsonUtil.Json2ListStr(reply, "data").size());
        // Text that is not JSON, or a member that is missing, gives null rather than an exception.
        assertNull(JsonUtil.getResult("<html>502</html>"));
        assertNull(JsonUtil.json2ClassList("not json", "data", String.class));
        assertNull(JsonUtil.json2Obj(reply, "missing", LoginRpBean.class));
    }

    @Test
    public void confirmDialogCallsItsListenerAndHidesCancelWhenForced() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        MyDialogListener listener = new MyDialogListener() {
            @Override
            public void onPositive() {
                calls.add("positive");
            }

            @Override
            public void onNegative() {
                calls.add("negative");
            }
        };
        // With true, both buttons show and the content comes from the given string resource.
        PromptUtil.showDialogById(activity, R.string.dialog_title, R.string.dialog_del, R.string.dialog_btn_pos, R.string.dialog_btn_neg, true, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_del), ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_negative_btn).performClick();
        // With false, the cancel button is hidden, which leaves only the positive button; here the
        // content is a plain String.
        PromptUtil.showDialogById(activity, R.string.update_title, "1.0.1", R.string.dialog_btn_pos, R.string.dialog_btn_neg, false, listener);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.dialog_negative_btn).getVisibility());
        forced.findViewById(R.id.dialog_positive_btn).performClick();
        // The listener is called once per click, in click order.
        assertEquals(List.of("negative", "positive"), calls);
        // A positive click also dismisses the dialog.
        assertFalse(forced.isShowing());
        // A title set before the first show must still be there after dismiss and a second show.
        MyDialog before = new MyDialog(activity);
        before.setTitle(R.string.update_title);
        before.show();
        before.dismiss();
        before.show();
        assertEquals(activity.getString(R.string.update_title), ((TextView) before.findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void pullingDownPastTheThresholdRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null AttributeSet builds the layout with its defaults.
        PullToRefreshLayout layout = new PullToRefreshLayout(activity, null);
        // A child view gives the layout content to pull.
        layout.addView(new View(activity));
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        // Attaching the layout to the activity lets it be laid out before touches are sent.
        activity.setContentView(layout);
        // A 40-pixel pull is below the refresh threshold: no refresh, and the layout springs back
        // to scrollY 0.
        pull(layout, 40);
        assertTrue(calls.isEmpty());
        assertEquals(0, layout.getScrollY());
        // A 600-pixel pull passes the threshold: onRefresh fires once and the layout stays
        // scrolled to a negative scrollY while refreshing.
        pull(layout, 600);
        assertEquals(List.of("refresh"), calls);
        assertTrue(layout.getScrollY() < 0);
        // After refreshFinish(0) the scrollY is 0 again, with no looper idling in between.
        layout.refreshFinish(0);
        assertEquals(0, layout.getScrollY());
    }

    /**
     * Sends a vertical drag at x 10: down at y 10, moves to half and then the full distance, then
     * up, 10 ms apart, so the layout sees an intermediate move.
     */
    static void pull(View view, float distance) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 10 + distance / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, 10 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
    }

    @Test
    public void newerVersionsCompareByEachPart() {
        UpdateManager manager = UpdateManager.getManager();
        assertTrue(manager.compareVersion("2.0.0", "1.9.9"));
        // Parts are compared in order: 1.1.0 beats 1.0.9 because the second part (1 against 0)
        // decides before the third is looked at.
        assertTrue(manager.compareVersion("1.1.0", "1.0.9"));
        assertTrue(manager.compareVersion("1.0.1", "1.0.0"));
        // Equal versions give false, so only a strictly newer version counts.
        assertFalse(manager.compareVersion("1.0.0", "1.0.0"));
        assertFalse(manager.compareVersion("0.9.9", "1.0.0"));
    }

    @Test
    public void permissionIsGrantedRequestedOrExplained() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the grant the call returns false and starts the system request, which
        // Robolectric records as a started activity with the REQUEST_PERMISSIONS action.
        assertFalse(PermissionUtil.requestPermission(activity, Manifest.permission.CAMERA, 1));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtil.requestPermission(activity, Manifest.permission.CAMERA, 1));
        // A null activity gives false instead of throwing.
        assertFalse(PermissionUtil.requestPermission(null, Manifest.permission.CAMERA, 1));
        PermissionUtil.showPermissionTost(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(activity.getString(R.string.prompt_file), ShadowToast.getTextOfLatestToast());
        // Storage permissions map to their own prompt, and a permission with no mapping falls back
        // to prompt_default.
        PermissionUtil.showPermissionTost(activity, Manifest.permission.SEND_SMS);
        assertEquals(activity.getString(R.string.prompt_default), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countDownButtonCountsDownThenRestoresItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The text attribute is the label the button shows again after the countdown.
        CountDownButton button = new CountDownButton(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "获取验证码").build());
        List<String> ended = new ArrayList<>();
        button.setCallback(() -> ended.add("end"));
        button.setCountdown(3);
        // Idling runs the first tick, which shows "3s" and disables clicks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3s", button.getText().toString());
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2s", button.getText().toString());
        // Three more seconds go past the end of the countdown: the original text is back, the
        // button is clickable again and the callback has run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
        assertEquals(List.of("end"), ended);
    }
}
