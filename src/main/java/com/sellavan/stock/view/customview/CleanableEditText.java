/*
 * Extends EditText with a clear button taken from the end compound drawable, and an optional start
 * drawable swapped in while focused. updateDrawables is the single place that rebuilds the
 * compound drawables, and focus and text changes both call it. The end drawable shows only while
 * the field is focused and its text is non-empty, and onTouchEvent clears the text when a release
 * lands inside that drawable. bindLinkedView lets another view be enabled only once the typed
 * length reaches a minimum.
 */
package com.sellavan.stock.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sellavan.stock.R;

public class CleanableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * The end drawable from the layout, kept so it can be removed and restored as text appears.
     */
    private Drawable endDrawable;
    private Drawable startDrawable;
    /**
     * Start drawable for the focused state; init replaces it with startDrawable unless
     * cet_focusedDrawableEnabled is true.
     */
    private Drawable focusedStartDrawable;
    private boolean useFocusedDrawable;
    /**
     * Mirrors the last focus change; text edits update the drawables and the linked view only
     * while this is true.
     */
    private boolean focused;

    private View linkedView;
    /**
     * Zero until bindLinkedView is given a positive value.
     */
    private int minLength;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    /**
     * Only this constructor reads the custom attributes; the other two leave useFocusedDrawable
     * false, so focus never changes the start drawable for them.
     */
    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CleanableEditText);
        focusedStartDrawable = typedArray.getDrawable(R.styleable.CleanableEditText_cet_focusedStartDrawable);
        useFocusedDrawable = typedArray.getBoolean(R.styleable.CleanableEditText_cet_focusedDrawableEnabled, false);
        typedArray.recycle();
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the end (right) drawable and index 0 the start (left) one; both are read from
        // the layout before updateDrawables can remove them.
        this.endDrawable = getCompoundDrawables()[2];
        this.startDrawable = getCompoundDrawables()[0];
        if (!useFocusedDrawable) {
            focusedStartDrawable = startDrawable;
        }
        // Starts unfocused: the end drawable is hidden and the normal start drawable is shown.
        updateDrawables(false, false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    // A tap released on the end drawable clears the text
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // x must lie between the start of the right padding area, which includes the
                // drawable, and the inner padding. For example, width 300, total right padding 60
                // and padding 10 accept x from 241 to 289.
                boolean touchable = (int) event.getX() > (getWidth() - getTotalPaddingRight())
                        && ((int) event.getX() < (getWidth() - getPaddingRight()));
                if (touchable) {
                    int height = getCompoundDrawables()[2].getBounds().height();
                    // Centres the drawable vertically: a view height of 100 and a drawable height
                    // of 40 give offset 30, so y from 31 to 69 clears the text.
                    int offset = (getHeight() - height) / 2;
                    if ((int) event.getY() > offset && (int) event.getY() < offset + height) {
                        // While focused, setText triggers onTextChanged, which hides the end
                        // drawable and may disable the linked view.
                        this.setText("");
                    }
                }
            }
        }
        // The event still reaches EditText, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            // Gaining focus shows the clear icon only if text is already present; losing focus
            // hides it and restores the normal start drawable.
            updateDrawables(getText().length() > 0, true);
        } else {
            updateDrawables(false, false);
        }
    }

    private void updateDrawables(boolean end, boolean start) {
        Drawable leftDrawable = start ? focusedStartDrawable : startDrawable;
        Drawable rightDrawable = end ? endDrawable : null;
        // The top and bottom drawables are read back, so only the start and end drawables change.
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, getCompoundDrawables()[1],
                rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            updateDrawables(s.length() > 0, true);
            // For example, with minLength 6 the linked view is enabled at the sixth character and
            // disabled again when the text drops below six.
            if (linkedView != null && s.length() >= minLength) {
                linkedView.setEnabled(true);
            } else if (linkedView != null && s.length() < minLength) {
                linkedView.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * A non-positive minLength leaves any earlier binding in place. The linked view's enabled
     * state is first updated at the next focused text change, not here.
     */
    public void bindLinkedView(View linkedView, int minLength) {
        if (minLength > 0) {
            this.linkedView = linkedView;
            this.minLength = minLength;
        }
    }
}
