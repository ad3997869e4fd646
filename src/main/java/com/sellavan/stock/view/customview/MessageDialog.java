/*
 * Builds a rounded white dialog in code each time showDialog runs, from settings held by fluent
 * setters. The body is a message or a custom view, followed by a divider and a button row with an
 * optional cancel button beside the confirm button. Each showDialog call first dismisses any
 * dialog this object is showing and then creates a fresh Dialog. Setters called after showing
 * therefore take effect only on the next show. Both buttons dismiss before calling their listener,
 * so a listener may call showDialog again on the same object.
 */
package com.sellavan.stock.view.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavan.stock.R;

/**
 * 提示对话框：消息或自定义 View，加“确定”或“取消 + 确定”按钮。
 * 同一个对象可以多次 setMessage / showDialog。
 */
public class MessageDialog {

    public interface OnDialogClickListener {
        void onClick(View v, MessageDialog dialog);
    }

    private final Context context;
    private Dialog dialog;
    private CharSequence message;
    private float messageTextSize = 16;
    private View contentView;
    private boolean hasNegative;
    private String positiveText = "确定";
    private OnDialogClickListener positiveListener;
    private OnDialogClickListener negativeListener;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog setMessage(CharSequence msg) {
        message = msg;
        // Message and custom view are mutually exclusive; whichever setter ran last wins.
        contentView = null;
        return this;
    }

    public MessageDialog setMessageTextSize(float sp) {
        messageTextSize = sp;
        return this;
    }

    /** 用自定义 View 代替消息区域 */
    public MessageDialog setView(View view) {
        contentView = view;
        message = null;
        return this;
    }

    /** 取消 + 确定 */
    public MessageDialog asConfirmDialog() {
        hasNegative = true;
        return this;
    }

    /** 只有确定 */
    public MessageDialog asAlertDialog() {
        hasNegative = false;
        return this;
    }

    /** 点击确定（对话框关闭后）回调 */
    public MessageDialog setOnDialogClickListener(OnDialogClickListener listener) {
        // Replaces only the listener; the confirm label keeps its current text.
        positiveListener = listener;
        return this;
    }

    public MessageDialog setPositiveButton(String text, OnDialogClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /**
     * Also turns on the cancel button; calling asAlertDialog afterwards hides it again but keeps
     * the listener.
     */
    public MessageDialog setNegativeButton(OnDialogClickListener listener) {
        hasNegative = true;
        negativeListener = listener;
        return this;
    }

    public void showDialog() {
        // Dismissing first keeps one visible dialog per object, since the dialog field is
        // overwritten below.
        dismiss();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        // With no custom view, a centered TextView shows the message, and a null message gives an
        // empty body. A custom view still attached elsewhere, such as in the previous dialog from
        // this object, is detached first, because a view can have only one parent.
        View body = contentView;
        if (body == null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
            messageView.setTextColor(context.getResources().getColor(R.color.text_color_333333));
            messageView.setGravity(Gravity.CENTER);
            body = messageView;
        } else if (body.getParent() != null) {
            ((ViewGroup) body.getParent()).removeView(body);
        }
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams.setMargins(padding, padding, padding, padding);
        root.addView(body, bodyParams);

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // 1 px horizontal rule between the body and the buttons.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (46 * density);
        if (hasNegative) {
            TextView negative = createButton("取消", Color.GRAY);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(v, MessageDialog.this);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly between the buttons.
            buttons.addView(negative, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView positive = createButton(positiveText, context.getResources().getColor(R.color.colorPrimary));
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(v, MessageDialog.this);
                }
            }
        });
        buttons.addView(positive, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons);

        dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setContentView(root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Window width is 80% of the screen width, e.g. 864 px on a 1080 px screen.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Does nothing when no dialog has been created or it is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
