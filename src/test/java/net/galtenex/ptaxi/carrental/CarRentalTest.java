package net.galtenex.ptaxi.carrental;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import net.galtenex.ptaxi.carrental.activity.CarDetialActivity;
import net.galtenex.ptaxi.carrental.activity.CarrentalFragment;
import net.galtenex.ptaxi.carrental.activity.ChooseAddressAty;
import net.galtenex.ptaxi.carrental.activity.ChooseCarActivity;
import net.galtenex.ptaxi.carrental.activity.LargeUserPicActivity;
import net.galtenex.ptaxi.carrental.activity.ZuChepublishActivity;
import net.galtenex.ptaxi.carrental.model.api.ApiClient;
import net.galtenex.ptaxi.carrental.model.api.ApiService;
import net.galtenex.ptaximember.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static net.galtenex.ptaximember.TestSupport.drag;
import static net.galtenex.ptaximember.TestSupport.tap;
import static net.galtenex.ptaximember.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The form's seats and price, the pickup point on the map and the cars, a car's detail, its photo
 * and the lease summary.
 */
@RunWith(RobolectricTestRunner.class)
public class CarRentalTest {

    private ApiService standIn;

    @Before
    public void setUp() {
        TestSupport.server();
        standIn = ApiClient.service;
    }

    @After
    public void tearDown() {
        ApiClient.service = standIn;
    }

    @Test
    public void formSendsTheSeatsOfTheChosenTileAndBearsAFailedPrice() throws IOException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CarrentalFragment form = new CarrentalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        // A price request the server answers with HTTP 503 leaves the form as it was.
        ApiClient.service = TestSupport.failing(ApiService.class);
        host.findViewById(R.id.tv_cartwo).performClick();
        TestSupport.failed(null);
        ApiClient.service = standIn;

        // 20 seats typed for the charter, then the economy tile with its radio on 5 seats, then 7 seats
        // and the charter again.
        host.findViewById(R.id.tv_carfour).performClick();
        typeInPopup(host, R.id.tv_num, "20");
        host.findViewById(R.id.tv_carone).performClick();
        // Start time and duration as their pickers write them, and a pickup point.
        ((TextView) host.findViewById(R.id.tv_starttime)).setText("2030-01-02 09:00");
        ((TextView) host.findViewById(R.id.tv_usecartime)).setText(R.string.carrental_day_long_rent);
        form.onActivityResult(CarrentalFragment.ADDRESS, Activity.RESULT_OK,
                new Intent().putExtra("address", "人民英雄纪念碑"));
        host.findViewById(R.id.btn_choosecar).performClick();
        assertEquals(5, shadowOf(host).getNextStartedActivity().getIntExtra("seating", 0));
        host.findViewById(R.id.rb_seven).performClick();
        host.findViewById(R.id.tv_carfour).performClick();
        host.findViewById(R.id.btn_choosecar).performClick();
        assertEquals(20, shadowOf(host).getNextStartedActivity().getIntExtra("seating", 0));
    }

    @Test
    public void confirmingOrLeavingBeforeTheFixDoesNoHarm() {
        ActivityController<ChooseAddressAty> screen = Robolectric.buildActivity(ChooseAddressAty.class).create();
        ChooseAddressAty aty = screen.get();
        // A tap on the map and 确定 before the place has a name: nothing is returned yet.
        MapView map = (MapView) aty.findViewById(R.id.map_choose);
        drag(map, 1, 1, 1, 1);
        aty.findViewById(R.id.rightTitle).performClick();
        assertFalse(aty.isFinishing());
        // Leaving then: the fix does not reach the closed screen.
        screen.destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void draggingTheMapToAPlaceReturnsThatPlace() {
        ChooseAddressAty aty = Robolectric.buildActivity(ChooseAddressAty.class).setup().get();
        final TextView confirm = (TextView) aty.findViewById(R.id.rightTitle);
        MapView map = (MapView) aty.findViewById(R.id.map_choose);
        TestSupport.waitFor(() -> textIn(map).equals("天安门广场"));

        // Drag the 人民英雄纪念碑 (places.txt) from where the map shows it to the pin at the centre.
        Point from = map.getMap().getProjection().toScreenLocation(new LatLng(39.902890, 116.397700));
        drag(map, from.x, from.y, map.getWidth() / 2f, map.getHeight() / 2f);
        TestSupport.waitFor(() -> textIn(map).equals("人民英雄纪念碑"));
        confirm.performClick();

        Intent result = shadowOf(aty).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        assertEquals("人民英雄纪念碑", result.getStringExtra("address"));
        assertEquals("东城区天安门广场中央", result.getStringExtra("building"));
        assertEquals(39.902890, result.getDoubleExtra("lat", 0), 1e-4);
        assertEquals(116.397700, result.getDoubleExtra("lon", 0), 1e-4);
    }

    @Test
    public void carsPageDetailPhotoAndLeaseSummary() throws Exception {
        ChooseCarActivity list = Robolectric.buildActivity(ChooseCarActivity.class, carsIntent()).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.choosecar_list);
        TestSupport.waitFor(() -> rv.getChildCount() > 0 && rv.getAdapter().getItemCount() == 4);
        // Page 1 of the server's economy cars with 5+ seats, cheapest 5-seater first, a full day each.
        View first = rv.getChildAt(0);
        assertEquals("现代伊兰特", text(first, R.id.tv_carname));
        assertEquals("经济型  5座", text(first, R.id.tv_cartype));
        assertEquals("170元", text(first, R.id.tv_price));

        tap(rv, first);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        CarDetialActivity detail = Robolectric.buildActivity(CarDetialActivity.class, toDetail).setup().get();
        assertEquals("1.5T", text(detail.getWindow().getDecorView(), R.id.tv_swept_volume));
        assertEquals("经济型", text(detail.getWindow().getDecorView(), R.id.tv_cartype));

        detail.findViewById(R.id.iv_one).performClick();
        Intent toPhoto = shadowOf(detail).getNextStartedActivity();
        assertTrue(toPhoto.getStringExtra("image").endsWith("/files/car-4-front.png"));
        LargeUserPicActivity photo = Robolectric.buildActivity(LargeUserPicActivity.class, toPhoto).setup().get();
        photo.findViewById(R.id.iv_lager_user_pic).performClick();
        assertTrue(photo.isFinishing());

        detail.findViewById(R.id.btn_sure).performClick();
        Intent toLease = shadowOf(detail).getNextStartedActivity();
        ZuChepublishActivity lease = Robolectric.buildActivity(ZuChepublishActivity.class, toLease).setup().get();
        View screen = lease.getWindow().getDecorView();
        assertEquals("人民英雄纪念碑", text(screen, R.id.tv_building));
        assertEquals("5", text(screen, R.id.tv_seat));
        assertEquals("2030-01-02 09:00", text(screen, R.id.tv_starttime));
        assertEquals(lease.getString(R.string.economy_car), text(screen, R.id.tv_cartype));
        // Half of an odd price keeps its half unit.
        ZuChepublishActivity odd = Robolectric.buildActivity(ZuChepublishActivity.class,
                new Intent(toLease).putExtra("price", 171)).setup().get();
        assertEquals("85.50", text(odd, R.id.tv_price));

        // The popup's field takes what a keyboard types: a name as well as a phone number.
        typeInPopup(lease, R.id.ll_name, "赵小明");
        lease.findViewById(R.id.ll_name).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss(); // as the back key does
        typeInPopup(lease, R.id.ll_phone, "13912345678");
        assertEquals("赵小明", text(screen, R.id.tv_name));
        assertEquals("13912345678", text(screen, R.id.tv_phone));
    }

    @Test
    public void aFailedReplyIsToldAndItsPageAskedForAgain() throws Exception {
        ChooseCarActivity list = Robolectric.buildActivity(ChooseCarActivity.class, carsIntent()).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.choosecar_list);
        View pull = list.findViewById(R.id.choosecar_refresh);
        TestSupport.waitFor(() -> rv.getChildCount() > 0 && rv.getAdapter().getItemCount() == 4);
        String failed = list.getString(R.string.load_failed);

        // At the end of the list, load more answered with HTTP 503, then again: page 2 brings the fifth car.
        ApiService failing = TestSupport.failing(ApiService.class);
        rv.scrollBy(0, 1000);
        ApiClient.service = failing;
        drag(pull, 100, 300, 100, 100);
        TestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        ApiClient.service = standIn;
        drag(pull, 100, 300, 100, 100);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 5);

        // Back at the top, a refresh that fails leaves no rows of the old list.
        rv.scrollBy(0, -2000);
        ApiClient.service = failing;
        ShadowToast.reset();
        drag(pull, 100, 100, 100, 300);
        TestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rv.getChildCount());
    }

    /** The extras CarrentalFragment gives ChooseCarActivity: 5 seats, economy, a full day. */
    private static Intent carsIntent() throws Exception {
        JSONObject starting = new JSONObject();
        starting.put("lat", 39.902890);
        starting.put("lon", 116.397700);
        starting.put("address", "人民英雄纪念碑");
        starting.put("building", "东城区天安门广场中央");
        long start = System.currentTimeMillis() / 1000 + 86400;
        return new Intent(RuntimeEnvironment.getApplication(), ChooseCarActivity.class)
                .putExtra("seating", 5).putExtra("cartype", 5).putExtra("appointment_time", start)
                .putExtra("starttime", "2030-01-02 09:00").putExtra("duration", "0.8")
                .putExtra("starting", starting.toString());
    }

    /** Opens the popup of that summary line, types the text as a keyboard does and taps 确定. */
    private static void typeInPopup(Activity screen, int line, String typed) {
        screen.findViewById(line).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText field = (EditText) popup.findViewById(R.id.invitation_pop_num);
        field.onCreateInputConnection(new EditorInfo()).commitText(typed, 1);
        popup.findViewById(R.id.invitation_commit).performClick();
    }

    /** The title of the pin's info window. */
    private static String textIn(MapView map) {
        TextView title = (TextView) map.findViewById(R.id.tv_location_title);
        return title == null ? "" : String.valueOf(title.getText());
    }
}
