/*
 * Drives a car-rental booking form: the user picks a start time, a rental length, a pickup
 * location and one of four car tiles, and a price range is fetched for the current tile and
 * length. onCreateView binds the views, marks tile 1 selected and only then creates the price
 * presenter, which must exist before any tile tap or length pick calls it. The pickers, the seat
 * popup and the address screen write their results into shared fields (appointment_time, duration,
 * starting, seating, charterSeating). The choose-car button checks those fields in turn and hands
 * them to ChooseCarActivity as intent extras.
 */
package net.galtenex.ptaxi.carrental.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.galtenex.ptaxi.apublic.util.ToastSingleUtil;
import net.galtenex.ptaxi.carrental.R;
import net.galtenex.ptaxi.carrental.model.entity.ZuchePriceBean;
import net.galtenex.ptaxi.carrental.presenter.implement.ZuchePricePresenter;
import net.galtenex.ptaxi.carrental.presenter.view.IZuchePriceView;
import net.galtenex.ptaxi.ridesharing.common.util.DateTimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CarrentalFragment extends Fragment implements View.OnClickListener {

    private View mView;
    LinearLayout llCarrental;
    TextView tvStarttime;// 开始时间
    LinearLayout llStart;// 开始时间
    TextView tvUsecartime;// 用车时长
    LinearLayout llEnd;// 用车时长
    TextView tvStartbuilding;// 取车地点
    LinearLayout llAddress;// 取车地址
    RadioButton rbFive;// 5座
    RadioButton rbSeven;// 七座
    RadioGroup zuRadioGroup;
    LinearLayout llNum;// 座位数量框
    TextView tvNum;// 座位数量
    TextView tvCarone;// 车辆1
    TextView tvCartwo;// 车辆2
    TextView tvCarthree;// 车辆3
    TextView tvCarfour;// 车辆4
    TextView btnChoosecar;// 选择车辆
    TextView tvPricetext;// 价格区间
    ZuchePricePresenter zuchePricePresenter;// 获取价格区间
    /**
     * Start location as JSON with lat, lon, address and building keys; it stays null until an
     * address result comes back with RESULT_OK, and the choose-car button stops while it is null.
     */
    JSONObject starting;// 参数
    /**
     * Starts at 5 to match the five-seat option. The radio buttons overwrite it; tiles 1 to 3 send
     * it.
     */
    private int seating = 5;// 座位数量
    /**
     * The count typed for the charter (type 8), which sends it instead of the radio choice.
     */
    private int charterSeating;
    /**
     * Rental length code sent to the price request and to the next screen: "0.4" for a half day,
     * "0.8" for a full day, "1" to "7" for whole days. It is empty until a length is picked, so
     * tile taps before that request a price with an empty length.
     */
    private String duration = "";// 时常
    /**
     * Car type code: tiles 1 to 4 set 5, 6, 7 and 8, and 8 is the charter, which swaps the radio
     * group for a typed seat count. It starts at 5 to match tile 1, which onCreateView highlights.
     */
    private int cartype = 5;
    TimePickerView mTimePickerWindow;
    OptionsPickerView mOptionsPickerView;
    /**
     * clearSelect reloads these drawables on every call, so each field holds only the last icon it
     * gave its tile.
     */
    Drawable nav_up;
    Drawable nav_up2;
    Drawable nav_up3;
    Drawable nav_up4;
    /**
     * Request code for the address screen, matched again in onActivityResult.
     */
    public static int ADDRESS = 1;
    /**
     * Turns the displayed start text back into a Date so appointment_time can be derived from it.
     */
    SimpleDateFormat startTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 格式化时间
    /**
     * Raw text typed in the seat popup before it is checked and parsed.
     */
    String number;
    /**
     * Start time in Unix seconds, set only when a start time passes the one-hour check; 0 until
     * then.
     */
    long appointment_time = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_carrental, container, false);
        initview();
        // Must run after initview, because it reads the bound tiles, the radio group and tvNum.
        clearSelect(1);
        initZuchePricePresenter();
        return mView;
    }

    private void initview() {
        llCarrental = (LinearLayout) mView.findViewById(R.id.ll_carrental);
        tvStarttime = (TextView) mView.findViewById(R.id.tv_starttime);
        llStart = (LinearLayout) mView.findViewById(R.id.ll_start);
        tvUsecartime = (TextView) mView.findViewById(R.id.tv_usecartime);
        llEnd = (LinearLayout) mView.findViewById(R.id.ll_end);
        tvStartbuilding = (TextView) mView.findViewById(R.id.tv_startbuilding);
        llAddress = (LinearLayout) mView.findViewById(R.id.ll_address);
        rbFive = (RadioButton) mView.findViewById(R.id.rb_five);
        rbSeven = (RadioButton) mView.findViewById(R.id.rb_seven);
        zuRadioGroup = (RadioGroup) mView.findViewById(R.id.zu_radioGroup);
        llNum = (LinearLayout) mView.findViewById(R.id.ll_num);
        tvNum = (TextView) mView.findViewById(R.id.tv_num);
        tvCarone = (TextView) mView.findViewById(R.id.tv_carone);
        tvCartwo = (TextView) mView.findViewById(R.id.tv_cartwo);
        tvCarthree = (TextView) mView.findViewById(R.id.tv_carthree);
        tvCarfour = (TextView) mView.findViewById(R.id.tv_carfour);
        btnChoosecar = (TextView) mView.findViewById(R.id.btn_choosecar);
        tvPricetext = (TextView) mView.findViewById(R.id.tv_pricetext);
        llStart.setOnClickListener(this);
        llEnd.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        tvCarone.setOnClickListener(this);
        tvCartwo.setOnClickListener(this);
        tvCarthree.setOnClickListener(this);
        tvCarfour.setOnClickListener(this);
        tvNum.setOnClickListener(this);
        btnChoosecar.setOnClickListener(this);

        zuRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Only the two radio ids change seating; any other id leaves it as it was.
                if (checkedId == R.id.rb_five) {
                    seating = 5;
                } else if (checkedId == R.id.rb_seven) {
                    seating = 7;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_start) {// 选择时间
            showDatePicker();
        } else if (v.getId() == R.id.ll_end) {// 用车时间
            showUseTimePicker();
        } else if (v.getId() == R.id.ll_address) {// 地址
            Intent intent = new Intent(getContext(), ChooseAddressAty.class);
            startActivityForResult(intent, ADDRESS);
        } else if (v.getId() == R.id.tv_carone) {
            cartype = 5;
            clearSelect(1);
            // Each tile sets its code, redraws the selection, then requests the price with the
            // current length, so the price always follows the last tile tapped.
            zuchePricePresenter.zuchePriceAsyncTask(cartype, duration);
        } else if (v.getId() == R.id.tv_cartwo) {
            cartype = 6;
            clearSelect(2);
            zuchePricePresenter.zuchePriceAsyncTask(cartype, duration);
        } else if (v.getId() == R.id.tv_carthree) {
            cartype = 7;
            clearSelect(3);
            zuchePricePresenter.zuchePriceAsyncTask(cartype, duration);
        } else if (v.getId() == R.id.tv_carfour) {// 包车
            cartype = 8;
            // For the charter, clearSelect(4) may raise a half-day length to a full day before the
            // request below reads duration, so the charter is priced with "0.8" rather than "0.4".
            clearSelect(4);
            zuchePricePresenter.zuchePriceAsyncTask(cartype, duration);
        } else if (v.getId() == R.id.tv_num) {// 座位
            // The popup is built on first use and set to null whenever either of its buttons
            // closes it, so the next tap builds a new one with an empty input.
            if (popupWindow == null) {
                buildSeatPopup();
            }
            popupWindow.showAtLocation(llCarrental, Gravity.CENTER, 0, 0);
        } else if (v.getId() == R.id.btn_choosecar) {
            // 去选择车辆
            String starttime = tvStarttime.getText().toString();
            // The checks run in a fixed order (start time, length, location, then the charter seat
            // count) and the first failure shows its toast and stops.
            if (TextUtils.isEmpty(starttime)) {
                ToastSingleUtil.showShort(getActivity(), R.string.carrental_seletal_time);// 请先选择时间
                return;
            }
            String timelength = tvUsecartime.getText().toString();
            if (TextUtils.isEmpty(timelength)) {
                ToastSingleUtil.showShort(getActivity(), R.string.carrental_seletal_usetime);// 请选择用车时长
                return;
            }
            // starting is only set by a successful address result, so a start location must be
            // chosen first.
            if (starting == null) {
                ToastSingleUtil.showShort(getActivity(), R.string.origin_not_empty);
                return;
            }
            if (cartype == 8) {
                // 包车
                String num = tvNum.getText().toString();
                // tvNum is only filled by a successful popup commit, so empty text means no seat
                // count was entered yet.
                if (TextUtils.isEmpty(num)) {
                    ToastSingleUtil.showShort(getActivity(), R.string.carrental_impore_num);
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), ChooseCarActivity.class);
            // Example: choosing seven seats, then the charter tile with 12 typed, sends 12;
            // switching back to tile 1 sends 7 again, because the two counts are kept in separate
            // fields.
            intent.putExtra("seating", cartype == 8 ? charterSeating : seating);
            intent.putExtra("cartype", cartype);
            intent.putExtra("appointment_time", appointment_time);
            intent.putExtra("starttime", starttime);
            intent.putExtra("duration", duration);
            // The location travels as a JSON string and has to be parsed again by the receiving
            // screen.
            intent.putExtra("starting", starting.toString());
            startActivity(intent);
        }
    }

    PopupWindow popupWindow;

    /**
     * Builds a full-screen, focusable popup with a title, a number field and cancel and commit
     * buttons; touches outside it do not close it, so only the buttons dismiss it.
     */
    private void buildSeatPopup() {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View mMenuView = inflater.inflate(R.layout.seatnum_pop, null);
        // 标题
        TextView dialog_title = (TextView) mMenuView
                .findViewById(R.id.dialog_title);
        dialog_title.setText(getString(R.string.please_import_seat));
        // 取消按钮
        TextView invitation_cancel = (TextView) mMenuView
                .findViewById(R.id.invitation_cancel);
        // 提交按钮
        TextView invitation_commit = (TextView) mMenuView
                .findViewById(R.id.invitation_commit);
        // 座位数
        final EditText invitation_pop_num = (EditText) mMenuView
                .findViewById(R.id.invitation_pop_num);
        // 取消监听
        invitation_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();// 关闭弹窗
                // Clearing the reference is what makes the next tap on tvNum build a new popup.
                popupWindow = null;
            }
        });
        invitation_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number = invitation_pop_num.getText().toString();
                // An empty or non-positive entry shows a toast and leaves the popup open so the
                // user can correct it.
                if (TextUtils.isEmpty(number)) {
                    ToastSingleUtil.showShort(getActivity(), getString(R.string.please_import_seat));
                } else {
                    // For example, "0" is refused here, while "12" goes on to set tvNum's label
                    // and charterSeating.
                    if (Integer.parseInt(number) <= 0) {
                        ToastSingleUtil.showShort(getActivity(), R.string.seat_must_greater);
                        return;
                    } else {
                        tvNum.setText(number + getString(R.string.seat));
                        // The typed count is kept apart from the radio choice, so each tile
                        // sends the seats it shows.
                        charterSeating = Integer.parseInt(number);
                        popupWindow.dismiss();// 关闭弹窗
                        popupWindow = null;
                    }
                }
            }
        });

        // 实例化PopupWindow
        popupWindow = new PopupWindow();
        // 设置PopupWindow的View
        popupWindow.setContentView(mMenuView);
        // 设置PopupWindow弹出窗口的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗口的高
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 获取焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow弹出窗体的动画效果
        popupWindow.setAnimationStyle(R.drawable.out);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // 设置点击其他不消失,否则false点击其他消失
        popupWindow.setOutsideTouchable(false);
        // 监听窗口的关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Resets all four tiles to their off icon and black text, then turns the tile numbered by type
     * (1 to 4) on in orange and shows the seat control it needs: the radio group for 1 to 3, the
     * typed count for 4. Any other value leaves every tile off and the seat controls as they were.
     */
    private void clearSelect(int type) {
        nav_up = getActivity().getResources().getDrawable(
                R.mipmap.ic_caroneoff);
        // setCompoundDrawables draws a drawable with the bounds it already has, so each icon is
        // sized to its minimum width and height before it is attached.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        tvCarone.setCompoundDrawables(null, nav_up, null, null);
        tvCarone.setTextColor(getResources().getColor(R.color.black));
        nav_up2 = getActivity().getResources().getDrawable(
                R.mipmap.ic_cartwooff);
        nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(),
                nav_up2.getMinimumHeight());
        tvCartwo.setCompoundDrawables(null, nav_up2, null, null);
        tvCartwo.setTextColor(getResources().getColor(R.color.black));
        nav_up3 = getActivity().getResources().getDrawable(
                R.mipmap.ic_carthreeoff);
        nav_up3.setBounds(0, 0, nav_up3.getMinimumWidth(),
                nav_up3.getMinimumHeight());
        tvCarthree.setCompoundDrawables(null, nav_up3, null, null);
        tvCarthree.setTextColor(getResources().getColor(R.color.black));
        nav_up4 = getActivity().getResources().getDrawable(
                R.mipmap.ic_carfouroff);
        nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(),
                nav_up4.getMinimumHeight());
        tvCarfour.setCompoundDrawables(null, nav_up4, null, null);
        tvCarfour.setTextColor(getResources().getColor(R.color.black));
        if (type == 1) {
            nav_up = getActivity().getResources().getDrawable(
                    R.mipmap.ic_caroneon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                    nav_up.getMinimumHeight());
            tvCarone.setCompoundDrawables(null, nav_up, null, null);
            tvCarone.setTextColor(getResources().getColor(R.color.orange));
            zuRadioGroup.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.GONE);
        } else if (type == 2) {
            nav_up2 = getActivity().getResources().getDrawable(
                    R.mipmap.ic_cartwoon);
            nav_up2.setBounds(0, 0, nav_up2.getMinimumWidth(),
                    nav_up2.getMinimumHeight());
            tvCartwo.setCompoundDrawables(null, nav_up2, null, null);
            tvCartwo.setTextColor(getResources().getColor(R.color.orange));
            zuRadioGroup.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.GONE);
        } else if (type == 3) {
            nav_up3 = getActivity().getResources().getDrawable(
                    R.mipmap.ic_carthreeon);
            nav_up3.setBounds(0, 0, nav_up3.getMinimumWidth(),
                    nav_up3.getMinimumHeight());
            tvCarthree.setCompoundDrawables(null, nav_up3, null, null);
            tvCarthree.setTextColor(getResources().getColor(R.color.orange));
            zuRadioGroup.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.GONE);
        } else if (type == 4) {
            nav_up4 = getActivity().getResources().getDrawable(
                    R.mipmap.ic_carfouron);
            nav_up4.setBounds(0, 0, nav_up4.getMinimumWidth(),
                    nav_up4.getMinimumHeight());
            tvCarfour.setCompoundDrawables(null, nav_up4, null, null);
            tvCarfour.setTextColor(getResources().getColor(R.color.orange));
            zuRadioGroup.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);
            // The charter has no half-day rate here: a half-day length is raised to a full day and
            // the label is changed to match, so screen and request agree.
            if ("0.4".equals(duration)) {
                duration = "0.8";
                tvUsecartime.setText(getString(R.string.carrental_day_long_rent));
            }
        }
    }

    /**
     * 开始时间
     */
    private void showDatePicker() {
        // The picker is created once and reused, so its select listener and the starting time are
        // set only on the first call.
        if (mTimePickerWindow == null) {
            mTimePickerWindow = new TimePickerView(getActivity(), TimePickerView.Type.ALL);
            if (!TextUtils.isEmpty(tvStarttime.getText().toString())) {
                // The helper returns the start time in seconds as text; appending "000" turns that
                // into milliseconds for Date.
                mTimePickerWindow.setTime(new Date(Long.parseLong(DateTimeUtil.changeTimeSeconds(tvStarttime.getText().toString()) + "000")));
            } else {
                // With no start time shown yet, the wheel opens at now plus one hour, the earliest
                // time the listener can accept.
                mTimePickerWindow.setTime(new Date(System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS));
            }
            mTimePickerWindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // The start must be more than one hour ahead. A rejected pick
                    // leaves the text unchanged and resets the wheel to now plus one hour.
                    if (date.getTime() <= System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS) {
                        ToastSingleUtil.showShort(getActivity(), R.string.carrental_select_time_fail);
                        mTimePickerWindow.setTime(new Date(System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS));
                    } else {
                        tvStarttime.setText(DateTimeUtil.format("yyyy-MM-dd HH:mm", date));
                        try {
                            // Parsing the formatted text drops seconds, so appointment_time is
                            // whole minutes: picking 14:30:45 stores the seconds value of
                            // 14:30:00.
                            Date startDate = startTimeFormat.parse(tvStarttime.getText().toString());
                            appointment_time = startDate.getTime() / 1000;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        mTimePickerWindow.show();
    }

    /**
     * 时长
     */
    private void showUseTimePicker() {
        // A length cannot be picked before a start time, the same rule the choose-car button
        // checks.
        if (TextUtils.isEmpty(tvStarttime.getText().toString())) {
            ToastSingleUtil.showShort(getActivity(), R.string.carrental_seletal_time);
            return;
        }
        if (mOptionsPickerView == null) {
            mOptionsPickerView = new OptionsPickerView(getActivity());
            final ArrayList<String> mData = new ArrayList<>();
            mData.add(getString(R.string.carrental_half_day_rent));
            mData.add(getString(R.string.carrental_day_long_rent));
            // The loop adds seven day entries after the half-day and full-day ones, so the list
            // has nine items with indexes 0 to 8, matching the branches in the select listener.
            for (int i = 1; i < 8; i++) {
                mData.add(i + getString(R.string.carrental_day));
            }
            mOptionsPickerView.setPicker(mData);
            mOptionsPickerView.setCyclic(false);
            mOptionsPickerView.setSelectOptions(0);
            mOptionsPickerView.setTitle(getString(R.string.carrental_seletal_usetime));
            mOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    tvUsecartime.setText(mData.get(options1));
                    // The index maps straight to the length code: index 0 gives "0.4", index 1
                    // gives "0.8", and index 4, the third day entry, gives "3".
                    if (options1 == 0) {
                        duration = "0.4";

                    } else if (options1 == 1) {
                        duration = "0.8";

                    } else if (options1 == 2) {
                        duration = "1";

                    } else if (options1 == 3) {
                        duration = "2";

                    } else if (options1 == 4) {
                        duration = "3";

                    } else if (options1 == 5) {
                        duration = "4";

                    } else if (options1 == 6) {
                        duration = "5";

                    } else if (options1 == 7) {
                        duration = "6";

                    } else if (options1 == 8) {
                        duration = "7";

                    }
                    // Every pick requests a new price for the current tile with the length just
                    // chosen.
                    zuchePricePresenter.zuchePriceAsyncTask(cartype, duration);
                }
            });
        }
        mOptionsPickerView.show();
    }

    /**
     * 获取价格
     */
    private void initZuchePricePresenter() {
        // The presenter reports back through this view: a succeed value of 1 shows the price range
        // text, and anything else shows the server's error description as a toast.
        zuchePricePresenter = new ZuchePricePresenter(getActivity(), new IZuchePriceView() {
            @Override
            public void onAccessTokenError(Throwable error) {

            }

            @Override
            public void onZuchePriceStart(@NonNull ZuchePriceBean result) {
                if (result.getSucceed() == 1) {
                    tvPricetext.setText(result.getResult().getPrice_text());
                } else {
                    ToastSingleUtil.showShort(getActivity(), result.getError_desc());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the previous location unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Only the address request is handled; other request codes pass through to super
            // alone.
            if (requestCode == ADDRESS) {
                String building = data.getStringExtra("building");
                String address = data.getStringExtra("address");
                // Missing coordinates fall back to 0, so a result without them still builds a
                // location object.
                Double lat = data.getDoubleExtra("lat", 0);
                Double lon = data.getDoubleExtra("lon", 0);
                // Each accepted result replaces the previous location object as a whole rather
                // than merging into it.
                starting = new JSONObject();
                try {
                    starting.put("lat", lat);
                    starting.put("lon", lon);
                    starting.put("address", address);
                    starting.put("building", building);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The label shows the address extra, not the building, although both are sent on
                // in starting.
                tvStartbuilding.setText(address);
            }
        }
    }
}
