/*
 * Robolectric tests of MainActivity, started from the intent that a real login through
 * TestSupport.logIn produced, so the screen runs with a logged-in session. They switch tabs, drag
 * the AMap view, answer the address picker with receiveResult under request code 10, and read the
 * labels and prices that come back. Server state is set either through ApiServer or with direct
 * TestSupport.post calls. The failure cases replace the express-bus ApiClient.service, a different
 * class from the member app's ApiClient, and restore it in finally.
 */
package net.galtenex.ptaximember;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;

import net.galtenex.ptaxi.expressbus.model.api.ApiClient;
import net.galtenex.ptaxi.expressbus.model.api.ApiService;
import net.galtenex.ptaxi.expressbus.ui.activity.SelectAddressActivity;
import net.galtenex.ptaxi.expressbus.ui.activity.WaitAnswerActivity;
import net.galtenex.ptaximember.activity.MainActivity;
import net.galtenex.ptaximember.activity.MyIngormationAty;
import net.galtenex.ptaximember.activity.MyMessageActivity;
import net.galtenex.ptaximember.activity.MyOrderActivity;
import net.galtenex.ptaximember.activity.SafeServiceActivity;
import net.galtenex.ptaximember.activity.SettingActivity;
import net.galtenex.ptaximember.utils.PreferenceUtil;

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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import apistub.ApiServer;

import static net.galtenex.ptaximember.TestSupport.click;
import static net.galtenex.ptaximember.TestSupport.drag;
import static net.galtenex.ptaximember.TestSupport.logIn;
import static net.galtenex.ptaximember.TestSupport.post;
import static net.galtenex.ptaximember.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (the update check on start) and its tabs: express, hitch, car rental. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void tabsSwitchAndDrawerLinksOpenTheirScreens() {
        // The controller is kept so that the screen can be paused, stopped and destroyed at the
        // end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(logIn("13800138000", "123456")).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        TextView start = (TextView) main.findViewById(R.id.tv_start);
        // The express tab is selected when the screen starts, and its start field is visible.
        assertTrue(start.isShown() && main.findViewById(R.id.main_expressbus).isSelected());
        assertEquals("演示用户", text(main, R.id.left_name));

        // Each tab click shows its own view and hides the one from the tab before; the cycle ends
        // back on express.
        click(main, R.id.main_ridesharing);
        assertTrue(main.findViewById(R.id.hitch_lv_route).isShown() && !start.isShown());
        click(main, R.id.main_carrental);
        assertTrue(main.findViewById(R.id.btn_choosecar).isShown() && !main.findViewById(R.id.hitch_lv_route).isShown());
        click(main, R.id.main_substitutedriving);
        assertTrue(main.findViewById(R.id.cartype).isShown() && !main.findViewById(R.id.btn_choosecar).isShown());
        click(main, R.id.main_expressbus);
        assertTrue(start.isShown() && !main.findViewById(R.id.cartype).isShown());
        assertFalse(main.findViewById(R.id.main_substitutedriving).isSelected());

        click(main, R.id.title_bar_left_menu);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.activity_main);
        // Runs the looper at most 50 times for 20 ms each, about one second of looper time,
        // calling computeScroll after each run to move the drawer.
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            // The drawer slides on draw passes, which Robolectric does not make.
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Parallel arrays: clicking links[i] must start screens[i].
        int[] links = {R.id.title_bar_right_menu, R.id.left_avatar, R.id.left_order, R.id.left_setting, R.id.left_problem};
        Class<?>[] screens = {MyMessageActivity.class, MyIngormationAty.class, MyOrderActivity.class, SettingActivity.class,
                SafeServiceActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(main, links[i]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Of these links, only the problem link carries a "type" extra that is checked.
            if (links[i] == R.id.left_problem) {
                assertEquals(5, next.getIntExtra("type", 0));
            }
        }
        click(main, R.id.left_contactservice);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-12345678", call.getDataString());

        // Tears the screen down to check that destroying it unregisters its "UserInfo" receiver.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction("UserInfo")));
    }

    @Test
    public void substituteDrivingTabShowsItsText() {
        MainActivity main = login("13800138000", "123456");
        click(main, R.id.main_substitutedriving);
        TextView text = (TextView) main.findViewById(R.id.cartype);
        assertTrue(text.isShown());
        assertEquals("代驾", text.getText().toString());
    }

    @Test
    public void newerVersionOnTheServerGivesTheDialogOnStart() {
        // A newer version than the app's makes the start-up check show the update dialog; finally
        // puts back "1.0" so later tests start without it.
        ApiServer.setLatestVersion("9.9", 0);
        try {
            MainActivity main = login("13800138000", "123456");
            // The check runs asynchronously after start, so the test waits for a dialog that is
            // both present and showing.
            TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.update_hint), shadowOf(dialog).getTitle().toString());
            assertTrue(shadowOf(dialog).getMessage().toString().contains("9.9"));
            assertEquals(main.getString(R.string.update_now), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
            assertEquals(main.getString(R.string.temporarily_not_update),
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        } finally {
            ApiServer.setLatestVersion("1.0", 0);
        }
    }

    @Test
    public void expressTabFillsTheStartFromTheFixAndFromTheMap() {
        MainActivity main = login("13800138000", "123456");
        TextView start = (TextView) main.findViewById(R.id.tv_start);
        // The first location fix fills the start with its place name.
        TestSupport.waitFor(() -> "天安门广场".equals(start.getText().toString()));

        // Drag the 人民英雄纪念碑 (places.txt) under the pin at the map's centre.
        MapView map = (MapView) main.findViewById(R.id.map);
        // Projects the monument's coordinates to a screen point, then drags that point to the
        // centre, where the pin is.
        Point from = map.getMap().getProjection().toScreenLocation(new LatLng(39.902890, 116.397700));
        drag(map, from.x, from.y, map.getWidth() / 2f, map.getHeight() / 2f);
        TestSupport.waitFor(() -> "人民英雄纪念碑".equals(start.getText().toString()));

        // Once the route is shown, touching the map leaves the start where it is.
        pickDestination(main);
        // After the route is shown, this drag must not change the start, as the call intent below
        // proves.
        drag(map, map.getWidth() / 2f, map.getHeight() / 2f, map.getWidth() / 2f + 100, map.getHeight() / 2f + 100);
        click(main, R.id.call);
        Intent wait = shadowOf(main).getNextStartedActivity();
        assertEquals("人民英雄纪念碑", wait.getStringExtra("origin_building"));
        // The 1e-4 tolerance is in degrees, so small projection errors from the drag are allowed.
        assertEquals(39.902890, Double.parseDouble(wait.getStringExtra("origin_lat")), 1e-4);
        assertEquals(116.397700, Double.parseDouble(wait.getStringExtra("origin_lon")), 1e-4);
    }

    @Test
    public void pickedDestinationGivesBothPrices() throws IOException {
        MainActivity main = login("13800138000", "123456");
        pickDestination(main);
        // Both labels have the form "约12.3元", and price parses the number out of them.
        double pooled = price(main, R.id.pinche_price), alone = price(main, R.id.pinche_price_textview_false);
        // The server's express fare for the route; pooling takes 20% off.
        assertTrue(alone >= 10);
        // For example, an alone price of 20.0 means a pooled price of 16.0, within 0.1.
        assertEquals(alone * 0.8, pooled, 0.1);
        assertEquals("北京南站", text(main, R.id.tv_end));

        // Another destination whose estimate the server answers with HTTP 503: told as a failed request.
        ApiService api = ApiClient.service;
        ApiClient.service = TestSupport.failing(ApiService.class);
        try {
            click(main, R.id.tv_end);
            // Request code 10 routes the result to the screen's destination handling, as if an
            // address had been picked.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 10, new Intent()
                    .putExtra("address", "北京站").putExtra("lat", 39.902842).putExtra("lng", 116.427073));
            // With the failing service, the estimate request fails and this generic toast is
            // shown.
            TestSupport.waitFor(() -> "网络请求失败！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ApiClient.service = api;
        }
    }

    @Test
    public void poolingWithThreeSeatsIsWhatTheCallSends() {
        MainActivity main = login("13800138000", "123456");
        pickDestination(main);
        // Choosing pooling and then opening the seat popup; rb_seat3 sets the seat count shown in
        // tv_number.
        click(main, R.id.pinche_RL);
        click(main, R.id.num_time_LL);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rb_seat3).performClick();
        assertEquals("3", text(main, R.id.tv_number));

        // Another destination: the call waits for its estimate, then offers its pooled price.
        String first = text(main, R.id.pinche_price);
        click(main, R.id.tv_end);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 10, new Intent()
                .putExtra("address", "北京站").putExtra("lat", 39.902842).putExtra("lng", 116.427073));
        // Calling before the new estimate is back is refused: nothing starts and a "please wait"
        // toast appears.
        main.findViewById(R.id.call).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("价格计算中，请稍候", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> !first.equals(text(main, R.id.pinche_price)) && text(main, R.id.pinche_price).endsWith("元"));
        click(main, R.id.call);

        Intent wait = shadowOf(main).getNextStartedActivity();
        assertEquals(WaitAnswerActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("1", wait.getStringExtra("car_pooling"));
        assertEquals("3", wait.getStringExtra("seat_num"));
        assertEquals("北京站", wait.getStringExtra("destination_building"));
        // offer_price is the pooled price rounded with Math.rint, which rounds halves to even, so
        // 23.5 is sent as "24" and 22.5 as "22".
        assertEquals(String.valueOf((int) Math.rint(price(main, R.id.pinche_price))), wait.getStringExtra("offer_price"));
    }

    @Test
    public void backOnTheOrderFormReturnsToAddressSelection() {
        MainActivity main = login("13800138000", "123456");
        pickDestination(main);
        // Back on the order form is handled by the screen itself; idling the looper lets its
        // changes to the views take effect.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();

        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.select_address_RL).isShown());
        assertFalse(main.findViewById(R.id.bottom_LL).isShown());
        assertEquals(main.getString(R.string.express_where_to), text(main, R.id.tv_end));
    }

    @Test
    public void tripPublishedForTheUserIsTheLatestOnTheHitchTab() {
        String phone = "13591026001";
        // Signs up a new user through raw API calls: send a code, check it, then create the
        // account with the check call.
        post("user/sendverifycode", "mobile_phone", phone, "verify_type", "1");
        post("user/checkverifycode", "mobile_phone", phone, "verify_type", "1", "verify_code", TestSupport.server().lastCode(phone));
        post("user/check", "mobile_phone", phone, "password", "654321", "nickname", "顺风乘客", "is_driver", "0");
        Intent toMain = shadowOf(logIn(phone, "654321")).getNextStartedActivity();
        // Tomorrow's date, now plus 86400000 ms, in the format the hitch tab shows.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // Publishes a trip as this user with the session that the login stored, before the main
        // screen exists.
        JsonObject reply = post("shunfengche/publishSfc-shunfengche",
                "uid", PreferenceUtil.getValue("uid", RuntimeEnvironment.getApplication()),
                "sid", PreferenceUtil.getValue("sid", RuntimeEnvironment.getApplication()),
                "origin", "北京站", "origin_lat", "39.902842", "origin_lon", "116.427073",
                "destination", "首都国际机场T3航站楼", "destination_lat", "40.052300", "destination_lon", "116.611200",
                "seat_num", "2", "start_time", day, "is_driver", "0", "service_type", "11", "reference_price", "30.0");
        assertEquals(1, reply.get("succeed").getAsInt());

        // The main screen is built from the intent captured at login, so it loads the trip that
        // was just published.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        click(main, R.id.main_ridesharing);
        TestSupport.waitFor(() -> "北京站".equals(text(main, R.id.hitch_tv_from)));
        assertEquals("首都国际机场T3航站楼", text(main, R.id.hitch_tv_to));
        assertEquals(day, text(main, R.id.hitch_tv_route_time));
        assertTrue(main.findViewById(R.id.hitch_group_published_ph).isShown());
        ListView routes = (ListView) main.findViewById(R.id.hitch_lv_route);
        // The route list fills asynchronously; exactly one row is expected, the published trip.
        TestSupport.waitFor(() -> routes.getChildCount() == 1);
        assertEquals("北京站", text(routes.getChildAt(0), R.id.item_hitching_route_tv_from));
        assertEquals("首都国际机场T3航站楼", text(routes.getChildAt(0), R.id.item_hitching_route_tv_to));
    }

    @Test
    public void carRentalTabPricesTheFormAndWantsAnAddress() {
        MainActivity main = login("13800138000", "123456");
        click(main, R.id.main_carrental);

        // Start time: tomorrow, more than the hour ahead the form asks for.
        click(main, R.id.ll_start);
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        // Tomorrow is more than an hour ahead whatever the current time, so the form accepts it.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // The picker sits inside the dialog's window, so find searches its decor view.
        find(time.getWindow().getDecorView(), DatePicker.class)
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ok(time);
        assertTrue(text(main, R.id.tv_starttime).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));

        // Duration: a full day, then the economy car's price (the cheapest of the server's type 5 cars).
        click(main, R.id.ll_end);
        AlertDialog duration = ShadowAlertDialog.getLatestAlertDialog();
        // Value 1 on the duration picker selects the full-day rental.
        find(duration.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        ok(duration);
        assertEquals(main.getString(R.string.carrental_day_long_rent), text(main, R.id.tv_usecartime));
        // The price is loaded from the server after the duration changes, so the test waits for
        // the label rather than asserting at once.
        TestSupport.waitFor(() -> "约170元".equals(text(main, R.id.tv_pricetext)));
        click(main, R.id.tv_cartwo);
        TestSupport.waitFor(() -> "约380元".equals(text(main, R.id.tv_pricetext)));

        // With no pick-up address set, the choose-car button only shows a toast and starts
        // nothing.
        click(main, R.id.btn_choosecar);
        assertEquals(main.getString(R.string.origin_not_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in through LoginActivity and starts MainActivity with the intent login started. */
    private static MainActivity login(String phone, String password) {
        // The intent logIn's screen started carries MainActivity and the session state.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(logIn(phone, password)).getNextStartedActivity())
                .setup().get();
    }

    /** On the express tab: waits for the fix, picks 北京南站 as destination and waits for both prices. */
    private static void pickDestination(MainActivity main) {
        // Waits for the first fix to fill the start field, because the destination pick is only
        // tested once an origin exists.
        TestSupport.waitFor(() -> text(main, R.id.tv_start).length() > 0);
        click(main, R.id.tv_end);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, 10, new Intent().putExtra("address", "北京南站")
                .putExtra("lat", 39.865195).putExtra("lng", 116.378545));
        // Both labels end with "元" only once their estimates have arrived.
        TestSupport.waitFor(() -> text(main, R.id.pinche_price).endsWith("元")
                && text(main, R.id.pinche_price_textview_false).endsWith("元"));
    }

    /** The number in a "约12.3元" price label. */
    private static double price(MainActivity main, int id) {
        String s = text(main, id);
        // Drops the leading "约" and the trailing "元", so "约12.3元" parses as 12.3; a label without
        // both characters throws.
        return Double.parseDouble(s.substring(1, s.length() - 1));
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work posted by the button click runs before the test checks
        // the screen.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, parent before children: returns the first view of the given type, or null if
     * the tree has none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
