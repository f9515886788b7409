/*
 * Robolectric tests for the ride-sharing screens and the common-address setting. The publish test
 * moves the start by dragging the map and picks the other places through the address picker. It
 * then sets tomorrow's date, confirms, and checks the new trip both on the detail screen it opens
 * and straight from the server. The detail test checks the list of other users' trips and their
 * order under the sort button; the rows, origins and before helpers build rows from the adapter.
 * The last tests open the publish screen from the entry screen and delete the home and company
 * addresses by long press.
 */
package net.galtenex.ptaxi.ridesharing;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;

import net.galtenex.ptaxi.apublic.util.PublicUtils;
import net.galtenex.ptaxi.ridesharing.ui.activity.PublishTripActivity;
import net.galtenex.ptaxi.ridesharing.ui.activity.ReleaseDetailActivity;
import net.galtenex.ptaxi.ridesharing.ui.activity.RidesSharingActivity;
import net.galtenex.ptaxi.ridesharing.ui.activity.SelectAddressActivity;
import net.galtenex.ptaximember.TestSupport;
import net.galtenex.ptaximember.activity.AddressCommonAty;
import net.galtenex.ptaximember.activity.SettingActivity;
import net.galtenex.ptaximember.model.api.ApiClient;
import net.galtenex.ptaximember.model.api.ApiService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static net.galtenex.ptaximember.TestSupport.drag;
import static net.galtenex.ptaximember.TestSupport.logIn;
import static net.galtenex.ptaximember.TestSupport.post;
import static net.galtenex.ptaximember.TestSupport.tap;
import static net.galtenex.ptaximember.TestSupport.text;
import static net.galtenex.ptaximember.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ride-sharing: publish a trip, trip detail, entry screen; home address with its picker. */
@RunWith(RobolectricTestRunner.class)
public class RideSharingTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void publishedTripIsOnTheServerAndItsDetailOpens() {
        logIn("13800138000", "123456");
        PublishTripActivity publish = Robolectric.setupActivity(PublishTripActivity.class);
        final TextView start = (TextView) publish.findViewById(R.id.tv_start);
        // The first fix names 天安门广场 as the start before any drag, so the drag below has a known
        // place to move from.
        waitFor(() -> "天安门广场".equals(start.getText().toString()));
        // Dragging the 人民英雄纪念碑 (places.txt) under the centre pin makes it the start.
        MapView map = (MapView) publish.findViewById(R.id.map);
        // The projection turns the monument's coordinates into the screen point where the map
        // draws it, which is where the drag begins.
        Point monument = map.getMap().getProjection().toScreenLocation(new LatLng(39.902890, 116.397700));
        drag(map, monument.x, monument.y, map.getWidth() / 2f, map.getHeight() / 2f);
        waitFor(() -> "人民英雄纪念碑".equals(start.getText().toString()));
        // The start is then replaced by the first 国贸 result, which the detail and server checks
        // expect to be 国贸大厦.
        pick(publish, start, "国贸");
        pick(publish, publish.findViewById(R.id.tv_end), "北京南站");
        ((EditText) publish.findViewById(R.id.et_number)).setText("2");
        final TextView advice = (TextView) publish.findViewById(R.id.tv_advice_price);
        // The suggested price only appears once the route and seat count are known to the screen,
        // so the wait blocks until it is computed.
        waitFor(() -> advice.getText().length() > 0);
        // Non-digits are stripped, so a text such as 建议价格35元/人 leaves "35", the form the
        // confirmation and the server use.
        String price = advice.getText().toString().replaceAll("\\D", ""); // 建议价格N元/人

        publish.findViewById(R.id.tv_publish).performClick();
        // Publishing without a date is refused with this toast and no dialog, so the latest dialog
        // below is the date picker's.
        assertEquals("请选择乘车日期", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.tv_time).performClick();
        // The dialog's custom view holds the DatePicker as its first child.
        AlertDialog datePicker = ShadowAlertDialog.getLatestAlertDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) ((ViewGroup) shadowOf(datePicker).getView()).getChildAt(0)).updateDate(
                tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Same yyyy-MM-dd form the screen writes into tv_time and the server's start_time begins
        // with.
        final String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        waitFor(() -> day.equals(text(publish, R.id.tv_time)));

        publish.findViewById(R.id.tv_publish).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Compared character for character, so the six spaces between price and seat count are
        // part of the expected text.
        assertEquals(price + "元/人      乘车人数2人", text(confirm.getWindow().getDecorView(), R.id.tv_price_and_number));
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The publish screen only finishes after the server has taken the trip.
        waitFor(publish::isFinishing);

        Intent detail = shadowOf(publish).getNextStartedActivity();
        assertEquals(ReleaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        ReleaseDetailActivity opened = Robolectric.buildActivity(ReleaseDetailActivity.class, detail).setup().get();
        assertEquals("国贸大厦", text(opened, R.id.my_route_detail_tv_from));
        assertEquals("￥" + price, text(opened, R.id.my_route_detail_tv_price));
        // Asks the server directly for the logged-in user's trip, so the checks do not rely on
        // what the screen shows.
        JsonObject trip = post("shunfengche/downwind-stroke",
                "uid", "" + PublicUtils.getInstance().getUid(), "sid", PublicUtils.getInstance().getSid());
        assertEquals(detail.getIntExtra("stroke_id", -1), trip.get("id").getAsInt());
        assertEquals("国贸大厦", trip.get("origin").getAsString());
        assertEquals("北京南站", trip.get("destination").getAsString());
        assertEquals(2, trip.get("request_num").getAsInt());
        assertEquals(price, trip.get("price").getAsString());
        // Only the day is compared, because start_time also carries a time of day.
        assertTrue(trip.get("start_time").getAsString().startsWith(day));
    }

    @Test
    public void pullListsOtherUsersTripsAndASortButtonReloadsThem() {
        // The detail screen is built from extras alone; the three assertions below read them back,
        // the seat number as 2座.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseDetailActivity.class)
                .putExtra("start_time", "2030-05-01").putExtra("from", "国贸大厦").putExtra("to", "北京南站")
                .putExtra("price", "10").putExtra("status", 11).putExtra("seat_num", 2).putExtra("stroke_id", -1);
        ReleaseDetailActivity detail = Robolectric.buildActivity(ReleaseDetailActivity.class, intent).setup().get();
        assertEquals("国贸大厦", text(detail, R.id.my_route_detail_tv_from));
        assertEquals("￥10", text(detail, R.id.my_route_detail_tv_price));
        assertEquals("2座", text(detail, R.id.my_route_detail_tv_zuo));

        // Seed trips, newest first: 王女士 首都机场T3→北京南站 the day after tomorrow; 李师傅 北京西站→天津站
        // tomorrow 8:00, 45 元. They are listed on opening, and again after a pull.
        final ListView guests = (ListView) detail.findViewById(R.id.guest_list_lv_guests);
        // Both seed trips must be present and in the newest-first order before the test goes on.
        waitFor(() -> before(guests, "首都机场T3", "北京西站"));
        View refresh = detail.findViewById(R.id.guest_list_lv_group_guests);
        // A downward drag from near the top of the list's refresh layout starts a pull to refresh.
        drag(refresh, 100, 10, 100, 200);
        waitFor(() -> before(guests, "首都机场T3", "北京西站"));
        // The row is found by its origin, so the check does not depend on where other trips sit in
        // the list.
        View west = rows(guests).get(origins(guests).indexOf("北京西站"));
        assertEquals("李师傅", text(west, R.id.item_hitching_detail_tv_guest_name));
        assertEquals("45元/人", text(west, R.id.item_hitching_detail_tv_price));

        // Sorting by start time puts 北京西站 (tomorrow) ahead of 首都机场T3 (the day after).
        detail.findViewById(R.id.guest_list_rb_start_time).performClick();
        waitFor(() -> before(guests, "北京西站", "首都机场T3"));
    }

    @Test
    public void withLocationGrantedTheEntryScreenOpensThePublishScreen() {
        // With location and storage already granted, the entry screen opens its publish button
        // without asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RidesSharingActivity.actionStart(caller);
        RidesSharingActivity rides = Robolectric.buildActivity(RidesSharingActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Found by its label text rather than an id, from the window's root view down.
        withText(rides.getWindow().getDecorView(), rides.getString(R.string.rs_publish_route)).performClick();
        assertEquals(PublishTripActivity.class.getName(),
                shadowOf(rides).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedHomeAddressShowsAndALongPressDeletesIt() throws Exception {
        logIn("13800138000", "123456");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.setting_common_address).performClick();
        AddressCommonAty addresses = Robolectric.buildActivity(AddressCommonAty.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        View home = addresses.findViewById(R.id.common_home);
        TextView homeText = (TextView) addresses.findViewById(R.id.common_address_home);
        // pick returns the first result for 王府井, and the field must show the same name once the
        // result is handed back.
        assertEquals("王府井百货大楼", pick(addresses, home, "王府井"));
        assertEquals("王府井百货大楼", homeText.getText().toString());

        // A finger's long press: down, held past the long-press timeout, up. Only the question shows.
        shadowOf(addresses).clearNextStartedActivities();
        long t = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Two seconds of looper time pass while the finger is down, past the long-press timeout,
        // so the long-press callback runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(); // a click is posted on the up
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The click posted on the up did not open the picker, because the long press consumed the
        // gesture.
        assertNull(shadowOf(addresses).getNextStartedActivity());
        // The confirming 确定 is on the negative button, so that is the one pressed to delete.
        assertEquals("确定", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted home address leaves the field empty, with its hint showing again.
        assertEquals("", homeText.getText().toString());
        assertEquals(addresses.getString(R.string.please_homeaddress), homeText.getHint().toString());

        // A server that answers 503 with no body: each delete is told as failed and its loading dialog goes.
        ApiService api = ApiClient.service;
        ApiClient.service = TestSupport.failing(ApiService.class);
        try {
            // Both the home row and the company row are tried, each with its own long press and
            // confirm.
            for (View row : new View[] {home, addresses.findViewById(R.id.common_company)}) {
                row.performLongClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                TestSupport.failed("删除失败");
            }
        } finally {
            ApiClient.service = api;
        }
    }

    /** Taps the field, types the keyword in the picker it opens, taps the first place, hands the answer back. */
    private static String pick(Activity from, View field, String keyword) {
        field.performClick();
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, request.intent).setup().get();
        ((EditText) picker.findViewById(R.id.et_search)).setText(keyword);
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_search);
        // Waits until the first row contains the keyword, so a stale or empty list is not tapped.
        waitFor(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tv_address_start).contains(keyword));
        String place = text(list.getChildAt(0), R.id.tv_address_start);
        tap(list, list.getChildAt(0));
        // The picker finishes as soon as a place is tapped, with its result already set.
        assertTrue(picker.isFinishing());
        // Hands the picker's result to the calling screen, as onActivityResult would.
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return place;
    }

    /**
     * getView with no convertView builds a fresh row for every adapter position, including
     * off-screen ones, so the checks do not depend on what is laid out.
     */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static List<String> origins(ListView list) {
        List<String> from = new ArrayList<>();
        for (View row : rows(list)) {
            from.add(text(row, R.id.item_hitching_detail_tv_from));
        }
        return from;
    }

    /**
     * False when either origin is missing. indexOf takes the first match, so a repeated origin is
     * judged by its first row.
     */
    private static boolean before(ListView list, String first, String second) {
        List<String> from = origins(list);
        return from.contains(first) && from.contains(second) && from.indexOf(first) < from.indexOf(second);
    }

    /**
     * Depth-first through the children in order, returning the first TextView (a Button counts)
     * whose whole text matches, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
