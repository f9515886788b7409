/*
 * Fills a ListView with the fixed CITIES array and, when a row is tapped, hands that city name
 * back to the screen that started this one for a result, then closes.
 */
package net.galtenex.ptaxi.expressbus.widget.CityPicker.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.galtenex.ptaxi.expressbus.R;

/**
 * 城市选择：a list of cities; a tap returns RESULT_OK with the city name in extra "picked_city".
 * Leaving with Back returns RESULT_CANCELED.
 */
public class CityPickerActivity extends Activity {

    public static final String KEY_PICKED_CITY = "picked_city";

    private static final String[] CITIES = {"北京市", "上海市", "武汉市", "广州市", "深圳市"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);

        ListView listView = (ListView) findViewById(R.id.lv_city);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CITIES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes CITIES directly because the adapter shows that same array in
                // the same order; e.g. a tap on the third row (position 2) returns CITIES[2].
                data.putExtra(KEY_PICKED_CITY, CITIES[position]);
                // setResult has to come before finish, or the caller's onActivityResult gets no
                // data.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
