package net.galtenex.ptaxi.carrental;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import net.galtenex.ptaxi.carrental.activity.CarDetialActivity;
import net.galtenex.ptaxi.carrental.activity.ChooseAddressAty;
import net.galtenex.ptaxi.carrental.activity.ChooseCarActivity;
import net.galtenex.ptaxi.carrental.activity.LargeUserPicActivity;
import net.galtenex.ptaxi.carrental.activity.ZuChepublishActivity;
import net.galtenex.ptaximember.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static net.galtenex.ptaximember.TestSupport.drag;
import static net.galtenex.ptaximember.TestSupport.tap;
import static net.galtenex.ptaximember.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31 pickup point on the map and J32 the cars, a car's detail, its photo and the lease summary. */
@RunWith(RobolectricTestRunner.class)
public class CarRentalTest {

    @Before
    public void setUp() {
        TestSupport.server();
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
        // The extras CarrentalFragment gives ChooseCarActivity: 5 seats, economy, a full day.
        JSONObject starting = new JSONObject();
        starting.put("lat", 39.902890);
        starting.put("lon", 116.397700);
        starting.put("address", "人民英雄纪念碑");
        starting.put("building", "东城区天安门广场中央");
        long start = System.currentTimeMillis() / 1000 + 86400;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCarActivity.class)
                .putExtra("seating", 5).putExtra("cartype", 5).putExtra("appointment_time", start)
                .putExtra("starttime", "2030-01-02 09:00").putExtra("duration", "0.8")
                .putExtra("starting", starting.toString());
        ChooseCarActivity list = Robolectric.buildActivity(ChooseCarActivity.class, intent).setup().get();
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

        // The popup's field takes what a keyboard types: a name as well as a phone number.
        typeInPopup(lease, R.id.ll_name, "赵小明");
        typeInPopup(lease, R.id.ll_phone, "13912345678");
        assertEquals("赵小明", text(screen, R.id.tv_name));
        assertEquals("13912345678", text(screen, R.id.tv_phone));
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
