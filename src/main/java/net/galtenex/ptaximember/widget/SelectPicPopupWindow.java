/*
 * Inflates the photo-choice menu into a full-width popup window. The take-photo and pick-photo
 * buttons report to the caller's listener, and cancel only dismisses the window. The constructor
 * wires everything, so the caller only has to show it.
 */
package net.galtenex.ptaximember.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import net.galtenex.ptaximember.R;

/**
 * 头像选择弹出框：拍照 / 从相册选择 / 取消
 */
public class SelectPicPopupWindow extends PopupWindow {

    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        // Inflated with no parent, so the layout's root size is not applied; the popup's own width
        // and height set below decide it.
        mMenuView = context.getLayoutInflater().inflate(R.layout.layout_select_pic, null);
        btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        // 取消按钮只关闭弹出框
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // 拍照和相册交给调用者处理
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key events such as back while it is shown.
        setFocusable(true);
        // 设置背景后点击弹出框外部可以关闭
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }
}
