/*
 * Dialog anchored to the bottom of the screen that takes a ready-made content view, spans the
 * screen width, closes on an outside tap and is already showing when the constructor returns.
 */
package com.sellavan.stock.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sellavan.stock.R;

/**
 * 从底部滑出的对话框，创建即显示。
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, View contentView) {
        super(context, R.style.CustomDialogStyle);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width combined with bottom gravity places the dialog as a sheet along the lower
        // edge of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        show();
    }
}
