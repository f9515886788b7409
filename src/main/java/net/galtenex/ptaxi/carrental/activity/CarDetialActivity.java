/*
 * Shows one rental car passed in as a serialized bean: three photos, swept volume, seat count and
 * a type label. The booking details from the launching intent are held unchanged. When the confirm
 * button is pressed, they are forwarded to ZuChepublishActivity together with the car's amount as
 * price. Tapping a photo opens it full size in LargeUserPicActivity. initview runs only after the
 * extras are read because it reads carsBean.
 */
package net.galtenex.ptaxi.carrental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.galtenex.ptaxi.carrental.R;
import net.galtenex.ptaxi.carrental.model.entity.ChooseCarBean;

public class CarDetialActivity extends BaseActivity {
    private ImageView mOne;
    private ImageView mTwo;
    private ImageView mThree;
    private TextView mSweptvolume;
    private TextView mSeat;
    private TextView mCartype;
    private Button mSure;
    /**
     * Car chosen on the previous screen. Every display and click path reads it, so the activity
     * relies on the "carsbean" extra being present.
     */
    ChooseCarBean.CarsBean carsBean;
    /**
     * Booking fields are copied from the incoming intent only to be passed on. Missing numeric
     * extras default to 0 and missing strings to null.
     */
    int seating, cartype;
    long appointment_time;
    String starttime, duration, starting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardetial);
        setTitle(R.string.car_detailed,
                "",
                false,
                0, null);
        seating = getIntent().getIntExtra("seating", 0);
        cartype = getIntent().getIntExtra("cartype", 0);
        appointment_time = getIntent().getLongExtra("appointment_time", 0);
        starttime = getIntent().getStringExtra("starttime");
        duration = getIntent().getStringExtra("duration");
        starting = getIntent().getStringExtra("starting");
        carsBean = (ChooseCarBean.CarsBean) getIntent().getSerializableExtra("carsbean");
        initview();
    }

    private void initview() {
        mOne = (ImageView) findViewById(R.id.iv_one);
        mTwo = (ImageView) findViewById(R.id.iv_two);
        mThree = (ImageView) findViewById(R.id.iv_three);
        mSweptvolume = (TextView) findViewById(R.id.tv_swept_volume);
        mSeat = (TextView) findViewById(R.id.tv_seat);
        mCartype = (TextView) findViewById(R.id.tv_cartype);
        mSure = (Button) findViewById(R.id.btn_sure);

        // The activity itself is the click handler; onClick tells the four views apart by id.
        mOne.setOnClickListener(this);
        mTwo.setOnClickListener(this);
        mThree.setOnClickListener(this);
        mSure.setOnClickListener(this);

        Glide
                .with(this)
                .load(carsBean.getPic().getPic_front()).into(mOne);
        Glide
                .with(this)
                .load(carsBean.getPic().getPic_flank()).into(mTwo);
        Glide
                .with(this)
                .load(carsBean.getPic().getPic_cab()).into(mThree);
        // Labels are built by appending a suffix to the raw value: a swept volume of 1.6 shows as
        // "1.6T", and 5 seats shows as "5座".
        mSweptvolume.setText(carsBean.getSwept_volume() + "T");
        mSeat.setText(carsBean.getSeat_num() + "座");
        // Car type codes 5 to 8 map to economy, comfort, business and bus labels. Any other code
        // leaves the text view as the layout sets it.
        if ("5".equals(carsBean.getCar_type())) {
            mCartype.setText("经济型");
        } else if ("6".equals(carsBean.getCar_type())) {
            mCartype.setText("舒适型");
        } else if ("7".equals(carsBean.getCar_type())) {
            mCartype.setText("商务型");
        } else if ("8".equals(carsBean.getCar_type())) {
            mCartype.setText("大巴型");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_one) {
            showLargePic(carsBean.getPic().getPic_front());
        } else if (v.getId() == R.id.iv_two) {
            showLargePic(carsBean.getPic().getPic_flank());
        } else if (v.getId() == R.id.iv_three) {
            showLargePic(carsBean.getPic().getPic_cab());
        } else if (v.getId() == R.id.btn_sure) {
            Intent intent = new Intent(this, ZuChepublishActivity.class);
            intent.putExtra("seating", seating);
            intent.putExtra("cartype", cartype);
            intent.putExtra("appointment_time", appointment_time);
            intent.putExtra("starttime", starttime);
            intent.putExtra("duration", duration);
            intent.putExtra("starting", starting);
            // Price comes from the car, while the remaining extras are the ones this screen
            // received, so the next screen sees the original booking request.
            intent.putExtra("price", carsBean.getAmount());
            startActivity(intent);
        }
    }

    private void showLargePic(String url) {
        Intent intent = new Intent(this, LargeUserPicActivity.class);
        intent.putExtra("image", url);
        startActivity(intent);
    }
}
