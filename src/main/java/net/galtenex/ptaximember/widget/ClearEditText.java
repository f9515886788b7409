/*
 * A plain EditText subclass whose three constructors only pass their arguments on to EditText, so
 * it can be named in XML layouts.
 */
package net.galtenex.ptaximember.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框（布局里使用）
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
