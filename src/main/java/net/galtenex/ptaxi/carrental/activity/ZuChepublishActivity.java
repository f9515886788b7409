/*
 * Shows a lease confirmation screen built from values in the launching intent, and lets the user
 * enter a contact name and phone number through a popup. onCreate reads the extras and derives
 * half the price before initview copies them into the views, so initview must run last. The name
 * row and the phone row share one PopupWindow field. buildInputPopup builds it on demand, and
 * every dismissal clears it.
 */
package net.galtenex.ptaxi.carrental.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.carrental.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ZuChepublishActivity extends BaseActivity{

    private TextView mstarttime;
    private TextView musecartime;
    private TextView mseat;
    private TextView mcartype;
    private TextView mbuilding;
    private TextView mprice;
    private TextView mName;
    private TextView mPhone;
    private LinearLayout mllName;
    private LinearLayout mllPhone;
    /**
     * One popup serves both the name and the phone input; null means none is built, and every
     * dismissal path sets it back to null.
     */
    PopupWindow popupWindow;
    private RelativeLayout mActivitypublic;
    private Button btnCommit;
    String input;
    int seating;
    int price;
    int cartype;
    long appointment_time;
    String starting;
    String duration;
    String starttime;
    /**
     * Half of price rounded to two decimals; this is the amount the screen shows.
     */
    BigDecimal halfPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishzuche);
        setTitle(R.string.car_sure_lease, "", false , 0,null);
        // A missing numeric extra becomes 0, and a missing string extra leaves its field null.
        seating = getIntent().getIntExtra("seating",0);
        price = getIntent().getIntExtra("price",0);
        cartype = getIntent().getIntExtra("cartype",0);
        appointment_time = getIntent().getLongExtra("appointment_time",0);
        starttime = getIntent().getStringExtra("starttime");
        duration = getIntent().getStringExtra("duration");
        starting = getIntent().getStringExtra("starting");

        // Dividing by 2.0 keeps odd prices exact: a price of 125 gives 62.5, and half-up rounding
        // at scale 2 shows it as 62.50. A missing price shows 0.00.
        halfPrice = new BigDecimal(price/2.0);
        halfPrice = halfPrice.setScale(2,BigDecimal.ROUND_HALF_UP);

        initview();
    }

    /**
     * Reads the fields filled in onCreate, so it only works after the extras are loaded.
     */
    private void initview(){
        mstarttime = (TextView) findViewById(R.id.tv_starttime);
        musecartime = (TextView) findViewById(R.id.tv_usecartime);
        mseat = (TextView) findViewById(R.id.tv_seat);
        mcartype = (TextView) findViewById(R.id.tv_cartype);
        mbuilding = (TextView) findViewById(R.id.tv_building);
        mprice = (TextView) findViewById(R.id.tv_price);
        mName = (TextView) findViewById(R.id.tv_name);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        mllName = (LinearLayout) findViewById(R.id.ll_name);
        mllPhone = (LinearLayout) findViewById(R.id.ll_phone);
        mActivitypublic = (RelativeLayout) findViewById(R.id.activity_public);
        btnCommit = (Button) findViewById(R.id.btn_commit);

        // Passing this needs the activity to be a View.OnClickListener; all three taps go to
        // onClick below.
        mllName.setOnClickListener(this);
        mllPhone.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        mstarttime.setText(starttime);
        musecartime.setText(duration);
        try {
            // starting holds a JSON object whose address member is shown. If the text is not valid
            // JSON or has no address member, the exception is logged and the building label keeps
            // its layout text.
            JSONObject address=new JSONObject(starting);
            mbuilding.setText(address.getString("address"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mseat.setText(String.valueOf(seating));
        // Car type codes 5 to 8 pick the economy, comfortable, business and bus labels; any other
        // code leaves the label unchanged.
        if(cartype == 5){
            mcartype.setText(getString(R.string.economy_car));
        }else if(cartype == 6){
            mcartype.setText(getString(R.string.comfortable_car));
        }else if(cartype == 7){
            mcartype.setText(getString(R.string.business_type_car));
        }else if(cartype == 8){
            mcartype.setText(getString(R.string.bus_type_car));
        }
        mprice.setText(halfPrice+"");
    }

    /**
     * type   1  姓名弹出框
     *        2  电话弹出框
     */
    private void buildInputPopup(final int type) {

        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Both input types use this layout and differ only in the title; a type other than 1 or 2
        // leaves the title as inflated.
        View mMenuView = inflater.inflate(R.layout.seatnum_pop, null);
        TextView dialog_title = (TextView) mMenuView.findViewById(R.id.dialog_title);
        if(type == 1){
            dialog_title.setText(getString(R.string.please_import_name));
        }else if(type == 2){
            dialog_title.setText(getString(R.string.please_import_phone));
        }
        TextView invitation_cancel = (TextView)mMenuView.findViewById(R.id.invitation_cancel);
        TextView invitation_commit = (TextView)mMenuView.findViewById(R.id.invitation_commit);
        final EditText invitation_pop_num = (EditText) mMenuView.findViewById(R.id.invitation_pop_num);
        invitation_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field lets the next tap build a fresh popup for whichever row was
                // tapped.
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        invitation_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input = invitation_pop_num.getText().toString();
                // Empty input keeps the popup open and shows a toast repeating that type's prompt.
                if (TextUtils.isEmpty(input)) {

                    if(type == 1){
                        ToastSingleUtil.showShort(getBaseContext(),getString(R.string.please_import_name));
                    }else if(type == 2){
                        ToastSingleUtil.showShort(getBaseContext(),getString(R.string.please_import_phone));
                    }
                }else{
                    if(type == 1){
                        mName.setText(input);
                    }else if(type == 2){
                        mPhone.setText(input);
                    }
                    // dismiss also fires the dismiss listener below, which clears the field as
                    // well.
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        //实例化PopupWindow
        popupWindow = new PopupWindow();
        //设置PopupWindow的视图
        popupWindow.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        popupWindow.setAnimationStyle(R.drawable.out);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // Touches outside do not close the popup; it fills the screen with a translucent
        // background over the activity.
        popupWindow.setOutsideTouchable(false);
        // Clearing the field here also covers dismissals that bypass the two buttons.
        popupWindow .setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
            }
        });
    }

    @Override
    public void onClick(View view) {
       if(view.getId() == R.id.ll_name){
           // A popup is built only when none exists. Since dismissal nulls the field, a tap
           // normally builds one typed for the row tapped.
           if(popupWindow == null){
               buildInputPopup(1);
           }

           popupWindow.showAtLocation(mActivitypublic, Gravity.CENTER, 0, 0);
        }else if(view.getId() == R.id.ll_phone){
           if(popupWindow == null){
               buildInputPopup(2);
           }
           popupWindow.showAtLocation(mActivitypublic, Gravity.CENTER, 0, 0);

       }else if(view.getId() == R.id.btn_commit){

       }
    }
}
