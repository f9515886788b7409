/*
 * Robolectric tests for the express-ride screens. One goes from a plain host activity into address
 * search, through the city picker, and back with a chosen place. One lets the waiting screen
 * publish an order, checks its counting info window on the map, and then finds the order in My
 * Orders. One checks the toasts for a refused order and a failed one. Results between built
 * activities are handed over with receiveResult, because Robolectric does not route them on its
 * own.
 */
package net.galtenex.ptaxi.expressbus;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;

import net.galtenex.ptaxi.expressbus.model.api.ApiClient;
import net.galtenex.ptaxi.expressbus.model.api.ApiService;
import net.galtenex.ptaxi.expressbus.ui.activity.SelectAddressActivity;
import net.galtenex.ptaxi.expressbus.ui.activity.WaitAnswerActivity;
import net.galtenex.ptaxi.expressbus.widget.CityPicker.citypicker.CityPickerActivity;
import net.galtenex.ptaximember.TestSupport;
import net.galtenex.ptaximember.activity.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static net.galtenex.ptaximember.TestSupport.logIn;
import static net.galtenex.ptaximember.TestSupport.tap;
import static net.galtenex.ptaximember.TestSupport.text;
import static net.galtenex.ptaximember.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Express ride screens of their own: address search with the city picker, calling a car. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from what TestSupport.server() sets up.
        TestSupport.server();
    }

    @Test
    public void pickedCityLimitsTheKeywordSearchAndThePlaceComesBack() {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // The search screen is started for a result from the host, then built from the intent the
        // host recorded.
        SelectAddressActivity.actionStartForResult(form, 2, "北京市", 1, 0);
        SelectAddressActivity search = Robolectric.buildActivity(SelectAddressActivity.class,
                shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
        TextView city = (TextView) search.findViewById(R.id.tv_city);
        assertEquals("北京市", city.getText().toString());

        city.performClick();
        ShadowActivity.IntentForResult cityRequest = shadowOf(search).getNextStartedActivityForResult();
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, cityRequest.intent).setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.lv_city);
        // No row view is passed, only position 1 and id 1; the picker's item listener sets the
        // result it finishes with.
        cities.performItemClick(null, 1, 1); // 上海市
        // Feeds the picker's result code and intent back into the search screen, as
        // onActivityResult would.
        shadowOf(search).receiveResult(cityRequest.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("上海市", city.getText().toString());

        // In 北京市 "人民" would find 人民英雄纪念碑 first.
        ((EditText) search.findViewById(R.id.et_search)).setText("人民");
        final RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_search);
        // The first row is 人民广场 only if the keyword search is limited to the picked 上海市.
        waitFor(() -> list.getChildCount() > 0 && "人民广场".equals(title(list.getChildAt(0))));
        tap(list, list.getChildAt(0));

        // The search screen answers with result code 10, not RESULT_OK.
        assertEquals(10, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("人民广场", result.getStringExtra("address"));
        assertEquals(31.2317, result.getDoubleExtra("lat", 0), 1e-6);
        assertEquals(121.4733, result.getDoubleExtra("lng", 0), 1e-6);
    }

    @Test
    public void waitingScreenPublishesTheOrderCountsAndMyOrdersShowsIt() throws InterruptedException {
        // Logged in, so the server accepts the uid/sid the waiting screen sends with the order.
        logIn("13800138000", "123456");
        ActivityController<WaitAnswerActivity> wait = Robolectric.buildActivity(WaitAnswerActivity.class,
                order("国贸大厦", "北京动物园")).setup();
        // The regex accepts 2 to 9 seconds, or any count of two digits or more. This proves the
        // timer has ticked past its first value, not just drawn it.
        waitFor(() -> {
            TextView window = (TextView) wait.get().findViewById(R.id.tv_location_title);
            // The count goes up each second: 1s, 2s, ...
            return window != null && window.getText().toString().matches("正在为您安排换车，已等待([2-9]|\\d{2,})s");
        });
        // The counter's window stands on the map, centred over the pin in the middle.
        View window = wait.get().findViewById(R.id.tv_location_title);
        // Climbs from the title up to the child that the MapView itself holds, which is the info
        // window's root.
        while (!(window.getParent() instanceof MapView)) {
            window = (View) window.getParent();
        }
        MapView map = (MapView) window.getParent();
        // The one-pixel delta absorbs the integer halving of odd widths.
        assertEquals(map.getWidth() / 2, (window.getLeft() + window.getRight()) / 2, 1);
        assertTrue(window.getTop() >= 0 && window.getBottom() <= map.getHeight() / 2);
        // The map may ask for the window again: still one counter, and it stops with the screen.
        TextView counter = (TextView) wait.get().getInfoWindow(null).findViewById(R.id.tv_location_title);
        // The main looper is idled after destroy so that any callbacks already posted run before
        // the counter is read.
        wait.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        String last = counter.getText().toString();
        // Real time passes 1.5 s, more than one tick of a per-second counter. The text would have
        // changed if the timer were still running.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(last, counter.getText().toString());

        // Opened as the same logged-in user, so the order just published must be listed first.
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.rv_order);
        waitFor(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("快车", text(first, R.id.tv_cartype));
        assertEquals("国贸大厦", text(first, R.id.tv_start));
        assertEquals("北京动物园", text(first, R.id.tv_end));
        assertEquals("客户发单", text(first, R.id.tv_order_state));
    }

    @Test
    public void orderRefusedByTheServerShowsItsText() throws IOException {
        // No one logged in: the server refuses the uid/sid.
        ActivityController<WaitAnswerActivity> wait = Robolectric.buildActivity(WaitAnswerActivity.class,
                order("国贸大厦", "北京站")).setup();
        // No logIn in this test, so the order carries no valid session and the server's refusal
        // text is shown.
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        wait.pause().stop().destroy();

        // A server that answers HTTP 503 with no body: the order is told as failed.
        ApiService api = ApiClient.service;
        ApiClient.service = TestSupport.failing(ApiService.class);
        try {
            wait = Robolectric.buildActivity(WaitAnswerActivity.class, order("国贸大厦", "北京站")).setup();
            waitFor(() -> "网络请求失败！".equals(ShadowToast.getTextOfLatestToast()));
            wait.pause().stop().destroy();
        } finally {
            ApiClient.service = api;
        }
    }

    /** The 11 extras ExpressbusFragment's call button gives. */
    private static Intent order(String from, String to) {
        // Every value is passed as a string, the way the waiting screen reads these extras.
        return new Intent(RuntimeEnvironment.getApplication(), WaitAnswerActivity.class)
                .putExtra("car_pooling", "0").putExtra("origin_building", from)
                .putExtra("origin_lon", "116.46").putExtra("origin_lat", "39.9087")
                .putExtra("destination_building", to)
                .putExtra("destination_lon", "116.3392").putExtra("destination_lat", "39.9429")
                .putExtra("offer_price", "31").putExtra("offer_duration", "1104")
                .putExtra("offer_distance", "11050").putExtra("seat_num", "1");
    }

    /**
     * The place name of a search row, the text the searches above match on.
     */
    private static String title(View row) {
        return text(row, R.id.tv_address_start);
    }
}
