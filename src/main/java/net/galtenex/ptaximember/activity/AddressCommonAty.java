/*
 * Lets the user view, pick and delete a saved home and work address. onCreate fills the two text
 * rows from the "home_building" and "work_building" preferences. A tap, wired to onClick by the
 * generated binder, opens SelectAddressActivity with a request code that onActivityResult maps
 * back to the right row. A long press asks for confirmation before deleteHome or deleteWork asks a
 * presenter to remove the address. A successful delete clears the row and writes an empty string
 * to the same preference key, which onCreate later treats as no address.
 */
package net.galtenex.ptaximember.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.galtenex.ptaxi.ridesharing.ui.activity.SelectAddressActivity;
import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.presenter.implement.CompanyAddPresenter;
import net.galtenex.ptaximember.presenter.implement.HomeAddPresenter;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.PreferenceUtil;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;

public class AddressCommonAty extends BaseActivity {

    /**
     * Set by the generated binder inside ButterKnife.bind; null before that call and after unbind.
     */
    @Bind(R.id.common_address_home)
    TextView commonAddressHome;
    /**
     * Row container for the home address: a tap picks a new address, and a long press offers
     * deletion.
     */
    @Bind(R.id.common_home)
    LinearLayout commonHome;
    @Bind(R.id.common_address_company)
    TextView commonAddressCompany;
    @Bind(R.id.common_company)
    LinearLayout commonCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_common);
        ButterKnife.bind(this);
        setTitle(R.string.common_address, "", false, 0, null);

        // An address is shown only when the key is non-null and non-empty; otherwise the hint
        // shows. After deleteHome succeeds the key holds "", so the next visit takes the hint
        // branch.
        if (PreferenceUtil.getValue("home_building", getBaseContext()) != null && !StringUtils.isEmpty(PreferenceUtil.getValue("home_building", getBaseContext()))) {
            commonAddressHome.setText(PreferenceUtil.getValue("home_building", getBaseContext()));
        } else {
            commonAddressHome.setHint(getString(R.string.please_homeaddress));
        }

        // Same rule for the work address under "work_building".
        if (PreferenceUtil.getValue("work_building", getBaseContext()) != null && !StringUtils.isEmpty(PreferenceUtil.getValue("work_building", getBaseContext()))) {
            commonAddressCompany.setText(PreferenceUtil.getValue("work_building", getBaseContext()));
        } else {
            commonAddressCompany.setHint(getString(R.string.please_companyaddress));
        }
        // Only the "ensure" button calls deleteHome(); "abrogate" just closes the dialog.
        commonHome.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddressCommonAty.this);
                builder.setMessage(getString(R.string.sure_delete_homeaddress));
                builder.setNegativeButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteHome();
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(getString(R.string.abrogate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
                // Returning true consumes the long press, so the row's click listener does not
                // also open the picker.
                return true;
            }
        });
        // Mirror of the home long press, ending in deleteWork on confirmation.
        commonCompany.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AddressCommonAty.this);
                builder.setMessage(getString(R.string.sure_delete_companyaddress));
                builder.setNegativeButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteWork();
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(getString(R.string.abrogate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
                return true;
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void viewClick(View v) {

    }

    @Override
    @OnClick({R.id.common_home, R.id.common_company})
    public void onClick(View v) {
        // Both rows pass the stored "city" preference to the picker; only the "type" extra and the
        // request code differ between them.
        Intent intent = new Intent(AddressCommonAty.this, SelectAddressActivity.class);
        intent.putExtra("city", PreferenceUtil.getValue("city", getBaseContext()));
        switch (v.getId()) {
            case R.id.common_home:
                intent.putExtra("type", "home");
                // Request code 3 marks a home pick, which onActivityResult uses to update
                // commonAddressHome.
                startActivityForResult(intent, 3);
                break;

            case R.id.common_company:
                intent.putExtra("type", "company");
                // Request code 4 marks a company pick for commonAddressCompany.
                startActivityForResult(intent, 4);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10, the picker's answer for a picked place, carries an "address" extra.
        // Other results, including a cancelled picker, leave both fields unchanged and never read data.
        if (resultCode == 10) {
            String address = data.getStringExtra("address");
            // The request code says which row asked. For example, a home tap sent 3, so a result
            // of 10 with address "X" sets commonAddressHome to "X". Only the text is set here; no
            // preference is written in this method.
            if (requestCode == 3) {
                commonAddressHome.setText(address);
            } else if (requestCode == 4) {
                commonAddressCompany.setText(address);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void deleteHome() {
        // agreeAsyncTask is called right after construction with an empty string, and the outcome
        // arrives later through the anonymous IYanZhengView callbacks.
        new HomeAddPresenter(AddressCommonAty.this, new IYanZhengView() {
            @Override
            public void onAccessTokenError(Throwable throwable) {
                // A token error only shows a failure toast; the row and the preference keep their
                // old address.
                ToastUtil.getNormalToast(getBaseContext(), getString(R.string.delete_fail));
            }

            @Override
            public void onYanZhengStart(@NonNull RegisterBean result) {
                // Succeed code 1 means the address was removed. The text, hint and "home_building"
                // key are reset together so the screen and the next onCreate agree. Any other code
                // goes to reLogin with the result's error description.
                if (result.getSucceed() == 1) {
                    ToastUtil.getNormalToast(getBaseContext(), getString(R.string.delete_success));
                    commonAddressHome.setText("");
                    commonAddressHome.setHint(getString(R.string.please_homeaddress));
                    PreferenceUtil.setEdit("home_building", "", getBaseContext());
                } else {
                    reLogin(result.getError_desc());
                }
            }
        }).agreeAsyncTask("");
    }

    /**
     * Same flow as deleteHome() for the work address, clearing "work_building" on success.
     */
    private void deleteWork() {
        // Same callback wiring as deleteHome. Here it passes this, which is the activity because
        // the call is not inside an anonymous class.
        new CompanyAddPresenter(this, new IYanZhengView() {
            @Override
            public void onAccessTokenError(Throwable throwable) {
                ToastUtil.getNormalToast(getBaseContext(), getString(R.string.delete_fail));
            }

            @Override
            public void onYanZhengStart(@NonNull RegisterBean result) {
                if (result.getSucceed() == 1) {
                    ToastUtil.getNormalToast(getBaseContext(), getString(R.string.delete_success));
                    commonAddressCompany.setText("");
                    commonAddressCompany.setHint(getString(R.string.please_companyaddress));
                    PreferenceUtil.setEdit("work_building", "", getBaseContext());
                } else {
                    reLogin(result.getError_desc());
                }
            }
        }).agreeAsyncTask("");
    }
}
