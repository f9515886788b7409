/*
 * Robolectric tests that drive the member app's settings, messages, orders, FAQ and session
 * screens against the shared ApiServer. Each test registers a fresh user with newUser, logs in
 * through main, then reaches a screen with open, which clicks a view on MainActivity and builds
 * the activity from the intent that click started. Orders are sent straight through the API with
 * publish so the lists have data. Replies arrive over the network, so checks go through
 * TestSupport.waitFor, which idles the main looper until a condition holds. The server and
 * ApiClient.service are shared by every test, so tests that change them restore them in finally
 * blocks.
 */
package net.galtenex.ptaximember;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.galtenex.ptaxi.apublic.constant.Constant;
import net.galtenex.ptaxi.apublic.util.SPUtils;
import net.galtenex.ptaxi.carrental.activity.ChooseCarActivity;
import net.galtenex.ptaximember.activity.LoginActivity;
import net.galtenex.ptaximember.activity.MainActivity;
import net.galtenex.ptaximember.activity.MyMessageActivity;
import net.galtenex.ptaximember.activity.MyOrderActivity;
import net.galtenex.ptaximember.activity.SafeServiceActivity;
import net.galtenex.ptaximember.activity.SettingActivity;
import net.galtenex.ptaximember.base.BaseFunction;
import net.galtenex.ptaximember.base.MyApplication;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.api.ApiService;
import net.galtenex.ptaximember.listener.OnLowMemoryListener;
import net.galtenex.ptaximember.utils.PreferenceUtil;
import net.galtenex.ptaximember.utils.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import apistub.ApiServer;

import static net.galtenex.ptaximember.TestSupport.drag;
import static net.galtenex.ptaximember.TestSupport.post;
import static net.galtenex.ptaximember.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update check, messages, my orders, log out, FAQ page, session end, MyApplication calls. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The start time (epoch seconds) of the orders the tests publish. */
    private static final long START = 1700000000L;
    /**
     * Counts the users made so far; newUser increments it before formatting, so successive calls
     * give distinct phones, e.g. the third call yields 13505050003.
     */
    private static int users;

    /**
     * Starts the server on first use and sets the ptaxi.api system property to its URL; later
     * calls return the same instance, so the app points at it before any activity is built.
     */
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /**
     * Walks the whole update path: the dialog names the new version and offers refusal, the
     * positive button enqueues one DownloadManager request whose id is stored under
     * SP_DOWNLOAD_ID, and only a completion broadcast carrying that id starts the installer.
     */
    @Test
    public void newerVersionFromSettingsDownloadsAndInstalls() {
        SettingActivity settings = open(main(newUser()), R.id.left_setting, SettingActivity.class).get();
        // Set after SettingActivity is up, so the login-time check in main still saw 1.0; flag 0
        // is the case with a refusal button, unlike flag 1 in the next test.
        ApiServer.setLatestVersion("2.0", 0);
        try {
            settings.findViewById(R.id.check_version).performClick();
            AlertDialog dialog = updateDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
            assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();

            Application app = RuntimeEnvironment.getApplication();
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(1, shadowOf(dm).getRequestCount());
            // Reads back the id the app saved; the -1 default cannot match the enqueued request,
            // so a missing save fails here.
            long id = (Long) SPUtils.get(app, Constant.SP_DOWNLOAD_ID, -1L);
            assertTrue(shadowOf(shadowOf(dm).getRequest(id)).getUri().toString().endsWith("/files/ptaxi-2.0.apk"));

            // Cleared so the null check below reflects only what the broadcasts start.
            shadowOf(app).clearNextStartedActivities();
            // A completion for another id (id + 1) must be ignored: no activity may start.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(app).getNextStartedActivity());
            // The matching broadcast is sent only after the shadow request reports
            // STATUS_SUCCESSFUL, the state of a finished download.
            shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            ShadowLooper.idleMainLooper();
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install intent points at a local file path, not at the download URL checked
            // above, which ends in ptaxi-2.0.apk.
            assertTrue(install.getData().getPath().endsWith("/kaka/ptaxi-member.apk"));
        } finally {
            // Restores 1.0 so later tests that build MainActivity get no update dialog.
            ApiServer.setLatestVersion("1.0", 0);
        }
    }

    /**
     * With flag 1 the dialog has neither a negative button nor cancel; after 1.0 is restored, a
     * second check shows the server's toast and leaves the screen open.
     */
    @Test
    public void forcedUpdateOffersNoRefusalAndNoUpdateShowsTheServersText() {
        SettingActivity settings = open(main(newUser()), R.id.left_setting, SettingActivity.class).get();
        ApiServer.setLatestVersion("2.1", 1);
        try {
            settings.findViewById(R.id.check_version).performClick();
            AlertDialog dialog = updateDialog();
            assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            ApiServer.setLatestVersion("1.0", 0);
        }
        // Reset so the wait below cannot be met by the same toast left over from the login-time
        // check in main.
        ShadowToast.reset();
        settings.findViewById(R.id.check_version).performClick();
        TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void messagesComeInPagesAndRefreshShowsTheNewest() {
        MainActivity main = main(newUser());
        // Ten orders plus the registration welcome make eleven messages, one more than the first
        // page of ten.
        for (int i = 1; i <= 10; i++) {
            publish("起点" + i, false);
        }
        MyMessageActivity messages = open(main, R.id.title_bar_right_menu, MyMessageActivity.class).get();
        RecyclerView list = messages.findViewById(R.id.rv_order);
        TestSupport.waitFor(() -> count(list) == 10);
        // Newest first: order 10 sits at row 0.
        assertEquals("您的快车订单已发布：起点10 → 北京西站", text(list, 0, R.id.item_home_message_tv_content));
        assertEquals("消息通知", text(list, 0, R.id.item_home_message_tv_message));

        // Scrolls to the last loaded row, then an upward drag (dy = -200) loads the next page,
        // which holds only the welcome message at position 10.
        list.scrollToPosition(9);
        pull(messages, -200);
        TestSupport.waitFor(() -> count(list) == 11);
        assertTrue(text(list, 10, R.id.item_home_message_tv_content).startsWith("欢迎注册"));

        // After an eleventh order, a downward drag at the top refreshes, so the list returns to
        // one page of ten with order 11 at row 0.
        publish("起点11", false);
        list.scrollToPosition(0);
        pull(messages, 200);
        list.scrollBy(0, 2000); // before the reply comes in
        // text() scrolls row 0 back into view, so the check reads the refreshed first row although
        // the list was scrolled away.
        TestSupport.waitFor(() -> count(list) == 10 && text(list, 0, R.id.item_home_message_tv_content).contains("起点11"));
    }

    @Test
    public void orderPublishedThroughTheApiIsListed() {
        MainActivity main = main(newUser());
        ShadowToast.reset();
        MyOrderActivity orders = open(main, R.id.left_order, MyOrderActivity.class).get();
        // A new user has no orders, so the empty-list toast shows first.
        TestSupport.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        // pooling true sends car_pooling=1; the row shows it through the visible tv_cartype_type
        // view.
        publish("天安门广场", true);
        pull(orders, 200);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        TestSupport.waitFor(() -> count(list) == 1);
        assertEquals("快车", text(list, 0, R.id.tv_cartype));
        assertTrue(row(list, 0).findViewById(R.id.tv_cartype_type).isShown());
        // START is in seconds, so it is multiplied by 1000 for Date; the expected text depends on
        // the JVM's default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(START * 1000)), text(list, 0, R.id.tv_time));
        assertEquals("天安门广场", text(list, 0, R.id.tv_start));
        assertEquals("北京西站", text(list, 0, R.id.tv_end));
        assertEquals("客户发单", text(list, 0, R.id.tv_order_state));
    }

    @Test
    public void logOutClearsTheSessionAndOpensLogin() {
        SettingActivity settings = open(main(newUser()), R.id.left_setting, SettingActivity.class).get();
        // uid and sid are read before logout so the old session can be tried against the server
        // afterwards.
        String uid = PreferenceUtil.getValue("uid", settings);
        String sid = PreferenceUtil.getValue("sid", settings);
        settings.findViewById(R.id.setting_logout).performClick();
        TestSupport.waitFor(settings::isFinishing);

        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", PreferenceUtil.getValue("sid", settings));
        assertEquals("", PreferenceUtil.getValue("uid", settings));
        // The server answers ApiServer.EXPIRED for the old pair, so logout ends the session on the
        // server, not only locally.
        assertEquals(ApiServer.EXPIRED, post("message/all", "uid", uid, "sid", sid).get("error_desc").getAsString());
    }

    /** A server that answers 503 with no body: each screen's loading dialog goes and its failure toast, if any, shows. */
    @Test
    public void serverErrorIsToldOnEachScreen() throws Exception {
        MainActivity main = main(newUser());
        // The static service is swapped, so each screen built after this calls the 503 server
        // until finally puts the saved one back; main was built before the swap.
        ApiService api = ApiClient.service;
        ApiClient.service = TestSupport.failing(ApiService.class);
        try {
            Robolectric.buildActivity(MainActivity.class).setup(); // its update check
            // null waits only for the loading dialog to close: that screen shows no failure toast.
            TestSupport.failed(null);
            SettingActivity settings = open(main, R.id.left_setting, SettingActivity.class).get();
            settings.findViewById(R.id.setting_logout).performClick();
            TestSupport.failed(null);
            // A failed logout keeps the settings screen open.
            assertFalse(settings.isFinishing());
            open(main, R.id.title_bar_right_menu, MyMessageActivity.class);
            TestSupport.failed("加载失败");
            open(main, R.id.left_order, MyOrderActivity.class);
            TestSupport.failed("加载失败");
            open(main, R.id.left_problem, SafeServiceActivity.class);
            TestSupport.failed("获取信息失败");
        } finally {
            ApiClient.service = api;
        }
    }

    @Test
    public void faqPageShowsTheServersHtml() {
        SafeServiceActivity faq = open(main(newUser()), R.id.left_problem, SafeServiceActivity.class).get();
        WebView web = faq.findViewById(R.id.webview);
        // Waits until loadDataWithBaseURL has been called, which happens only after the reply
        // arrives.
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("常见问题", ((TextView) faq.findViewById(R.id.title_text)).getText().toString());
        // Compared with the data the server returns for type 5 when asked directly.
        assertEquals(post("description/info", "type", "5").get("data").getAsString(),
                shadowOf(web).getLastLoadDataWithBaseURL().data);
        faq.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)); // the page stays
        assertFalse(faq.isFinishing());
    }

    @Test
    public void staleSidSendsTheUserToLogin() {
        String phone = newUser();
        MainActivity main = main(phone);
        post("user/signin", "mobile_phone", phone, "password", "123456"); // a second sign-in elsewhere
        // The second sign-in leaves main's stored sid stale, so the message screen's first request
        // gets the expired reply, and the screen must toast, clear sid and start LoginActivity
        // with a cleared task.
        MyMessageActivity messages = open(main, R.id.title_bar_right_menu, MyMessageActivity.class).get();
        TestSupport.waitFor(messages::isFinishing);

        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", PreferenceUtil.getValue("sid", messages));
    }

    @Test
    public void forceOfflineBroadcastOpensLoginAndFinishesTheOtherScreens() {
        ActivityController<SettingActivity> settings = open(main(newUser()), R.id.left_setting, SettingActivity.class);
        settings.pause().stop(); // the user went on to the car list
        // ChooseCarActivity is in the carrental package, so the broadcast comes from a screen
        // outside this one.
        ChooseCarActivity cars = Robolectric.buildActivity(ChooseCarActivity.class).setup().get();

        cars.sendBroadcast(new Intent("net.galtenex.ptaximember.FORCE_OFFLINE")); // as it does on an expired session
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(cars).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0); // MainActivity goes too
        assertNull(shadowOf(cars).getNextStartedActivity());
        assertTrue(cars.isFinishing());
        // The stopped settings screen finishes too, though it is not in front.
        assertTrue(settings.get().isFinishing());
        assertEquals("", PreferenceUtil.getValue("sid", cars));
    }

    @Test
    public void applicationSavesTheLocationCallsLowMemoryListenersAndStartsScreens() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The location is saved after LoginActivity starts, so the test waits for city before
        // reading lat and lon, which are stored as strings.
        TestSupport.waitFor(() -> PreferenceUtil.getValue("city", login) != null);
        assertEquals("北京市", PreferenceUtil.getValue("city", login));
        assertEquals(39.90374, Double.parseDouble(PreferenceUtil.getValue("lat", login)), 1e-6);
        assertEquals(116.397827, Double.parseDouble(PreferenceUtil.getValue("lon", login)), 1e-6);

        // A one-element array lets the lambda count calls; after unregistering, the second
        // onLowMemory leaves the count at 1.
        int[] calls = {0};
        OnLowMemoryListener listener = () -> calls[0]++;
        MyApplication.getInstance().registerOnLowMemoryListener(listener);
        MyApplication.getInstance().onLowMemory();
        MyApplication.getInstance().unregisterOnLowMemoryListener(listener);
        MyApplication.getInstance().onLowMemory();
        assertEquals(1, calls[0]);

        BaseFunction.intentClass(login, SettingActivity.class);
        assertEquals(SettingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        ToastUtil.showShortToast(login, "已保存");
        ToastUtil.showShortToast(login, "已发送"); // within its second: the shown toast takes the new text
        // Idling lets the toast update run before the shown view's text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("已发送", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** A user registered through the API (its welcome message only, no orders); password 123456. */
    private static String newUser() {
        // Registration is three calls in order: send a code, check it with the code the server
        // recorded for that phone, then create the user; the check needs lastCode from the send
        // step.
        String phone = String.format("1350505%04d", ++users);
        post("user/sendverifycode", "mobile_phone", phone, "verify_type", "1");
        post("user/checkverifycode", "mobile_phone", phone, "verify_code", TestSupport.server().lastCode(phone), "verify_type", "1");
        post("user/check", "nickname", "测试" + users, "name", "", "identity_card", "", "mobile_phone", phone,
                "password", "123456", "is_driver", "0");
        return phone;
    }

    /** Logs in through LoginActivity and opens the main screen it starts. */
    private static MainActivity main(String phone) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, phone, "123456");
        TestSupport.waitFor(login::isFinishing);
        // The finished LoginActivity is destroyed before MainActivity is built from the intent it
        // started.
        controller.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())); // its update check
        return main;
    }

    /** The update dialog once the reply is in (the loading dialog is an AlertDialog too). */
    private static AlertDialog updateDialog() {
        // ProgressDialog is skipped because it extends AlertDialog and is the latest dialog while
        // the request is in flight.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks the view on the main screen and starts the screen it opens. */
    private static <T extends android.app.Activity> ActivityController<T> open(MainActivity main, int viewId, Class<T> screen) {
        // Cleared so the intent read after the click is the one this click started, not one left
        // from earlier.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(viewId).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Fails at once if the click opened a different screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Publishes an express order for the logged-in user, as WaitAnswerActivity does. */
    private static void publish(String origin, boolean pooling) {
        Context c = RuntimeEnvironment.getApplication();
        // Uses the uid and sid saved by the latest login, so it publishes for the user of the most
        // recent main call; START and the fixed places let tests predict row text.
        JsonObject r = post("kuaiche/publish-kuaiche", "uid", PreferenceUtil.getValue("uid", c), "sid", PreferenceUtil.getValue("sid", c),
                "service_type_id", "10", "car_pooling", pooling ? "1" : "0", "start_time", "" + START,
                "origin_building", origin, "origin_lon", "116.397827", "origin_lat", "39.90374",
                "destination_building", "北京西站", "destination_lon", "116.321", "destination_lat", "39.894",
                "offer_price", "30", "offer_duration", "1200", "offer_distance", "9000", "seat_num", "1");
        // Any reply without succeed equal to 1 fails the test here.
        assertEquals(1, r.get("succeed").getAsInt());
    }

    /** A drag on the list's refresh layout: down (dy > 0) refreshes, up (dy < 0) loads more. */
    private static void pull(android.app.Activity screen, int dy) {
        // Runs 100 ms of main-looper time so pending layout and scroll work settle before the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View layout = screen.findViewById(R.id.mrl_refresh);
        // Centres the drag: it starts dy/2 above the middle and moves by dy, e.g. on a 1000-high
        // layout dy = 200 goes from y=400 to 600, and dy = -200 goes from 600 to 400.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f - dy / 2f;
        drag(layout, x, y, x, y + dy);
    }

    private static int count(RecyclerView list) {
        // -1 while no adapter is set, so a wait for a count cannot match before the list is ready.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row as the list shows it, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and idling first binds the row; findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Goes through row, so the row is scrolled into view before its text is read.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
