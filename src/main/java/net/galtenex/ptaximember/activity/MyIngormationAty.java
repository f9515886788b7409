/*
 * Shows and edits the user's profile. onCreate fills the views from stored preferences in a
 * read-only state. Tapping rightTitle switches to editing, and tapping it again sends nickname,
 * age, sex code and signature through UpdateUserPresenter. Tapping the avatar opens a
 * camera-or-gallery popup; onActivityResult receives the picture, compresses it in place and
 * uploads it through UpdateAvatorPresenter. The phone row asks for the password in a reused dialog
 * and opens the phone update screen only after the server accepts it, and success callbacks write
 * server values back to the preference keys onCreate reads.
 */
package net.galtenex.ptaximember.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.galtenex.ptaxi.apublic.util.FileUtil;
import net.galtenex.ptaxi.apublic.util.PictureUtil;
import net.galtenex.ptaximember.R;
import net.galtenex.ptaximember.base.BaseActivity;
import net.galtenex.ptaximember.model.entity.RegisterBean;
import net.galtenex.ptaximember.model.entity.User;
import net.galtenex.ptaximember.presenter.implement.UpdateAvatorPresenter;
import net.galtenex.ptaximember.presenter.implement.UpdateUserPresenter;
import net.galtenex.ptaximember.presenter.implement.YanZhengPswPresenter;
import net.galtenex.ptaximember.presenter.view.ILoginView;
import net.galtenex.ptaximember.presenter.view.IYanZhengView;
import net.galtenex.ptaximember.utils.PreferenceUtil;
import net.galtenex.ptaximember.utils.StringUtils;
import net.galtenex.ptaximember.utils.ToastUtil;
import net.galtenex.ptaximember.widget.InterceptLinearLayout;
import net.galtenex.ptaximember.widget.SelectPicPopupWindow;

/**
 * 我的信息输入
 */

public class MyIngormationAty extends BaseActivity {
    /**
     * ButterKnife.bind fills the fields below in onCreate, and they are null before that call.
     * Each InterceptLinearLayout whose name contains Ll is the row whose taps onClick handles.
     */
    @Bind(R.id.personal_data_avator)
    ImageView personalDataAvator;
    @Bind(R.id.personal_data_llavator)
    InterceptLinearLayout personalDataLlavator;
    @Bind(R.id.personal_data_modification_passwprd)
    LinearLayout personalDataModificationPasswprd;
    @Bind(R.id.personal_data_rename)
    EditText personalDataRename;
    @Bind(R.id.personal_data_llrename)
    InterceptLinearLayout personalDataLlrename;
    @Bind(R.id.personal_data_age)
    EditText personalDataAge;
    @Bind(R.id.personal_data_llage)
    InterceptLinearLayout personalDataLlage;
    @Bind(R.id.personal_data_sex)
    TextView personalDataSex;
    @Bind(R.id.personal_data_llsex)
    InterceptLinearLayout personalDataLlsex;
    @Bind(R.id.personal_data_signature)
    EditText personalDataSignature;
    @Bind(R.id.personal_data_llsignature)
    InterceptLinearLayout personalDataLlsignature;
    @Bind(R.id.personal_data_phone)
    TextView personalDataPhone;
    @Bind(R.id.personal_data_llphone)
    InterceptLinearLayout personalDataLlphone;
    @Bind(R.id.rightTitle)
    TextView rightTitle;//编辑按钮
    /**
     * This is the shared Universal Image Loader instance. getInstance returns the same loader
     * across the app, and the loader needs init before displayImage runs.
     */
    protected ImageLoader publicImageLoader = ImageLoader.getInstance();
    /**
     * This value is sent as the gender on save: 1 for the boys label and 0 for the girl label. It
     * starts at 1 and keeps its last value when the label matches neither, for example when the
     * stored sex was neither "1" nor "0" and no choice was made.
     */
    int sexCode=1;
    // 拍照
    public static final int REQUEST_CODE_PHOTO_CAPTURE = 1;
    // 选择照片
    public static final int REQUEST_CODE_PHOTO_PICK = 2;
    /**
     * The pattern yields fourteen digits, from year down to second.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);// 获取当前时间,进一步转化为字符串
    /**
     * Filename is computed once, when the activity object is built. Every photo taken or picked in
     * this instance is therefore passed to the camera screen or to saveFile under the same name.
     */
    String Filename = "/" + formatter.format(new Date()) + ".jpg";
    private Button mCommit;
    private EditText mPassword;
    private AlertDialog verifydialog;
    /**
     * Holds the last password typed into the verification dialog and is overwritten on each commit
     * tap.
     */
    private String pwd = "";
    /**
     * Set in onCreate with the default avatar image. It is used both for the first avatar load and
     * for the reload after an upload.
     */
    DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must run before any bound field
        // is touched below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinformation);
        //Bind our views with Butterknife
        ButterKnife.bind(this);
        setTitle(R.string.title_userinfo,  "", false, 0, null);
        options = StringUtils.options(R.mipmap.avator);
        rightTitle.setText(getString(R.string.mine_center_my_update));
        // This is view mode. The sex and phone labels are disabled, and the name and age fields
        // hide their cursor. Every row flag is set true except the avatar row's, which stays false
        // in both modes.
        personalDataAvator.setEnabled(true);
        personalDataSex.setEnabled(false);
        personalDataLlrename.setFlag(true);
        personalDataLlage.setFlag(true);
        personalDataLlsignature.setFlag(true);
        personalDataLlsex.setFlag(true);
        personalDataLlphone.setFlag(true);
        personalDataLlavator.setFlag(false);
        personalDataPhone.setEnabled(false);
        personalDataRename.setCursorVisible(false);
        personalDataAge.setCursorVisible(false);
        // Initial values come from the preference keys avator, nickname, age, sex, mobile_phone
        // and signature. The save callbacks write back to these same keys.
        publicImageLoader.displayImage(PreferenceUtil.getValue("avator",MyIngormationAty.this), personalDataAvator, options);
        personalDataRename.setText(PreferenceUtil.getValue("nickname",MyIngormationAty.this));
        personalDataAge.setText(PreferenceUtil.getValue("age",MyIngormationAty.this));
        // Sex is stored as text: "1" shows the boys label and "0" shows the girl label. Any other
        // value leaves the layout's own text in place.
        if("1".equals(PreferenceUtil.getValue("sex",getBaseContext()))){
            personalDataSex.setText(getString(R.string.user_boys));
        }else if("0".equals(PreferenceUtil.getValue("sex",getBaseContext()))){
            personalDataSex.setText(getString(R.string.user_girl));
        }
        personalDataPhone.setText(PreferenceUtil.getValue("mobile_phone",MyIngormationAty.this));
        personalDataSignature.setText(PreferenceUtil.getValue("signature",MyIngormationAty.this));
        // The password dialog is built once and reused. Back cancels it; outside touches do not,
        // and this class dismisses it itself only after verification succeeds.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mobileview = getLayoutInflater().inflate(R.layout.dialog_vercify, null);
        builder.setView(mobileview);
        verifydialog = builder.create();
        mPassword = (EditText)mobileview. findViewById(R.id.et_password);
        mCommit = (Button)mobileview. findViewById(R.id.btn_commit);
        verifydialog. setCancelable(true);
        verifydialog. setCanceledOnTouchOutside(false);
    }
    private SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框
    /**
     * Handles the two buttons of the avatar popup. It relies on menuWindow, which onClick assigns
     * before showing the popup, and it dismisses the popup first whichever button was tapped.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // The camera flow returns under request code 1 (REQUEST_CODE_PHOTO_CAPTURE), with
                    // result code 100 and the file path in the "filePath" extra.
                    TakePictureActivity.actionStart(MyIngormationAty.this, FileUtil.getDefaultCacheDir(MyIngormationAty.this),  Filename,  REQUEST_CODE_PHOTO_CAPTURE);//这个是拍照
                    break;
                case R.id.btn_pick_photo:
                    Intent picturePickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    picturePickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    // The gallery flow returns under request code 2 (REQUEST_CODE_PHOTO_PICK),
                    // with a content Uri.
                    startActivityForResult(picturePickIntent, REQUEST_CODE_PHOTO_PICK);//这个是选取图片
                    break;
                default:
                    break;
            }


        }
    };

    @Override
    @OnClick(value = {R.id.personal_data_avator, R.id.personal_data_modification_passwprd, R.id.personal_data_llrename, R.id.personal_data_llage,
            R.id.personal_data_llsex, R.id.personal_data_llsignature, R.id.personal_data_llphone, R.id.rightTitle
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_data_avator:
                // A new popup is built on every avatar tap, wired to itemsOnClick and anchored at
                // the bottom centre.
                menuWindow = new SelectPicPopupWindow(MyIngormationAty.this, itemsOnClick);
                menuWindow.showAtLocation(personalDataAvator, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);//显示窗口
                break;
            case R.id.personal_data_modification_passwprd:
                Intent intent = new Intent(MyIngormationAty.this, ChangePasswordAty.class);
                intent.putExtra("from","infromation");
                startActivity(intent);
                break;
            case R.id.personal_data_llsex:
                // The list always preselects the first item (boys), not the current value. Only
                // the label changes here; it is turned into sexCode at save.
                new AlertDialog.Builder(this).setTitle(getString(R.string.please_choose)).setSingleChoiceItems(new String[]{getString(R.string.user_boys), getString(R.string.user_girl)}, 0, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the list index: 0 sets the boys label and 1 sets the girl
                        // label. The dialog closes on either pick, and the negative button leaves
                        // the label unchanged.
                        if (which == 0) {
                            personalDataSex.setText(getString(R.string.user_boys));
                        } else if (which == 1) {
                            personalDataSex.setText(getString(R.string.user_girl));}dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.abrogate), null).show();

                break;
            case R.id.personal_data_llphone://验证身份

                // The shared dialog is shown and its field is cleared on each tap. A fresh
                // listener then replaces the previous one on the commit button, so only the latest
                // is active.
                verifydialog.show();
                mPassword.setText("");
                mCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwd = mPassword.getText().toString();
                        // An empty password is rejected locally with a toast, and no request is
                        // sent.
                        if (pwd.length() == 0) {
                            ToastUtil.getToast(MyIngormationAty.this,R.string.import_password);
                        } else {
                            // A new presenter is created per commit. A reply with succeed 1 opens
                            // the phone update screen and closes the dialog. Any other value
                            // passes the server's error description to reLogin. A token or
                            // transport error only shows a toast and leaves the dialog open.
                            yanZhengPswPresenter = new YanZhengPswPresenter(MyIngormationAty.this, new IYanZhengView() {

                                @Override
                                public void onAccessTokenError(Throwable throwable) {

                                    ToastUtil.getToast(MyIngormationAty.this,R.string.password_authentication_failed);

                                }

                                @Override
                                public void onYanZhengStart(@NonNull RegisterBean result) {
                                    if(result.getSucceed()==1){
                                        startActivity(new Intent(MyIngormationAty.this,UpdatePhoneAty.class));
                                        verifydialog.dismiss();

                                    }else{
                                        reLogin(result.getError_desc());
                                    }
                                }
                            });
                            yanZhengPswPresenter.feedbookAsyncTask(pwd, "");


                        }
                    }
                });
                break;

            case R.id.rightTitle://编辑按钮
                // The button text doubles as the mode: the update label means viewing and the
                // accomplish label means editing. Any other text does nothing.
                String rightTitleText = rightTitle.getText().toString();
                if (getString(R.string.mine_center_my_update).equals(rightTitleText)) {
                    rightTitle.setText(getString(R.string.accomplish));
                    // Entering edit mode clears every row flag and enables every value view, then
                    // shows the cursors in the name and age fields.
                    personalDataLlrename.setFlag(false);
                    personalDataLlage.setFlag(false);
                    personalDataLlsignature.setFlag(false);
                    personalDataLlsex.setFlag(false);
                    personalDataLlphone.setFlag(false);
                    personalDataLlavator.setFlag(false);
                    personalDataAvator.setEnabled(true);
                    personalDataSex.setEnabled(true);
                    personalDataRename.setEnabled(true);
                    personalDataAge.setEnabled(true);
                    personalDataPhone.setEnabled(true);
                    personalDataSignature.setEnabled(true);
                    personalDataRename.setCursorVisible(true);
                    personalDataAge.setCursorVisible(true);

                } else if (getString(R.string.accomplish).equals(rightTitleText)) {
                    String nickname = personalDataRename.getText().toString();
                    String sex = personalDataSex.getText().toString();
                    String age = personalDataAge.getText().toString();
                    // Here the label is turned back into a code. For example, a label equal to
                    // user_girl sends "0".
                    if (getString(R.string.user_boys).equals(sex)) {
                        sexCode = 1;
                    } else if (getString(R.string.user_girl).equals(sex)) {
                        sexCode = 0;
                    }
                    // An empty age is sent as "0". Any other text is sent unchanged, without
                    // checking that it is a number.
                    if("".equals(age)){age="0";}
                    // On succeed 1, the reply's user values are written to the preference keys
                    // onCreate reads, not the typed values. A UserInfo broadcast is then sent and
                    // the activity finishes. Succeed 0 goes to reLogin, and any other value does
                    // nothing, so edit mode stays on.
                    updateUserPresenter = new UpdateUserPresenter(this, new ILoginView() {
                        @Override
                        public void onAccessTokenError(Throwable throwable) {
                            ToastUtil.getToast(MyIngormationAty.this.getBaseContext(),R.string.update_fail);
                        }

                        @Override
                        public void onLoginStart(@NonNull User result) {
                            if(result.getSucceed()==1){
                                ToastUtil.getToast(MyIngormationAty.this.getBaseContext(),R.string.update_succes);
                                PreferenceUtil.setEdit("nickname", result.getUser().getNickname(),MyIngormationAty.this.getBaseContext());
                                PreferenceUtil.setEdit("sex", result.getUser().getGender()+"",MyIngormationAty.this.getBaseContext());
                                PreferenceUtil.setEdit("age", result.getUser().getAge()+"",MyIngormationAty.this.getBaseContext());
                                PreferenceUtil.setEdit("signature", result.getUser().getSignature(),MyIngormationAty.this.getBaseContext());
                                sendBroadcast(new Intent("UserInfo"));
                                finish();

                            }else if(result.getSucceed()==0){
                                reLogin(result.getError_desc());
                            }
                        }
                    });
                    // Arguments go in the order nickname, age, sex code as text, signature.
                    updateUserPresenter.updateUserAsyncTask(nickname,age,sexCode+"",personalDataSignature.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A new presenter is assigned on every request, so each of these fields holds only the most
     * recent one.
     */
    UpdateUserPresenter updateUserPresenter;
    YanZhengPswPresenter yanZhengPswPresenter;
    /**
     * Both BaseActivity hooks are empty; setup happens in onCreate and clicks are handled in
     * onClick.
     */
    @Override
    public void initView() {


    }

    @Override
    public void viewClick(View v) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // photo
        if (requestCode == REQUEST_CODE_PHOTO_CAPTURE) {
            if (resultCode == 100) {
                String path = data.getStringExtra("filePath");
                // 若不裁剪，直接设置图片

                compressAndSetValue(path);

            }
        } else if (requestCode == REQUEST_CODE_PHOTO_PICK && resultCode == RESULT_OK) { // 选择照片

            // A pick with no Uri is ignored. Otherwise the stream behind the Uri is copied by
            // FileUtil.saveFile to Filename in the cache dir. The returned path then takes the
            // same compress-and-upload route as a camera shot, and a stream that cannot be opened
            // is only logged.
            if (data.getData() != null) {

                Uri uri = data.getData();

                try {

                    String cacheDir = FileUtil.getDefaultCacheDir(MyIngormationAty.this);
                    String path = FileUtil.saveFile(cacheDir, Filename, getContentResolver().openInputStream(uri));
                    // 若不裁剪，直接设置图片
                    compressAndSetValue(path);
                } catch (FileNotFoundException e) {

                    e.printStackTrace();

                }

            }

        }

        // super runs for every result, whether it was handled above or not.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 压缩图片并设置上传
     *
     * @param path
     */
    private void compressAndSetValue(String path) {
        // These steps must keep their order. The bitmap is shown at once, then written back over
        // the same path as JPEG with quality 70, and only then is that file uploaded. The upload
        // therefore sends the rewritten file, not the original.
        Bitmap bitmap = PictureUtil.getSmallBitmap(path);
        personalDataAvator.setImageBitmap(bitmap);

        PictureUtil.saveBitmap(bitmap, 70, path, Bitmap.CompressFormat.JPEG);
        UpdateAvator(new File(path));
    }

    UpdateAvatorPresenter updateAvatorPresenter;
    /**
     * On succeed 1, the returned thumbnail URL replaces the avator preference, is loaded into the
     * image view, and a UserInfo broadcast is sent while the activity stays open. Any other
     * succeed value goes to reLogin. Errors only show a toast and leave the local bitmap on
     * screen.
     */
    private void UpdateAvator(File file) {
        updateAvatorPresenter = new UpdateAvatorPresenter(this, new ILoginView() {
            @Override
            public void onAccessTokenError(Throwable throwable) {
                ToastUtil.getToast(MyIngormationAty.this.getBaseContext(),R.string.update_fail);
            }

            @Override
            public void onLoginStart(@NonNull User result) {
                if(result.getSucceed()==1){
                    ToastUtil.getToast(MyIngormationAty.this.getBaseContext(),R.string.update_succes);
                    PreferenceUtil.setEdit("avator", result.getUser().getAvatar().getThumb(),MyIngormationAty.this.getBaseContext());
                    publicImageLoader.displayImage(result.getUser().getAvatar().getThumb(), personalDataAvator, options);
                    sendBroadcast(new Intent("UserInfo"));
                }else{
                    reLogin(result.getError_desc());
                }
            }
        });
        updateAvatorPresenter.updateAvatorAsyncTask(file);
    }
}
