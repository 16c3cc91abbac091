/*
 * Builds a row of six bordered boxes plus a hidden one-pixel number EditText that actually holds
 * the digits. Every text change in that EditText goes through onPwdChanged, which redraws the dots
 * and then tells the optional listener. Taps on the row or on any box call showKeyboard, which
 * focuses the EditText and asks the input method to show. removeAllPwd only clears the EditText,
 * so it reaches the listener through the same change path.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit pay-password box: six boxes in a row showing a dot per typed digit. The digits go
 * into a hidden one-pixel EditText; tapping the boxes focuses it and opens the number keyboard.
 * <p>
 * The hidden EditText has the id pass_input.
 * The listener hears onChange(text) after every change that leaves digits, onNull() when the
 * last digit is removed (also by removeAllPwd), and onFinished(text) once six digits are typed.
 */
public class PassWordLayout extends LinearLayout {

    public interface pwdChangeListener {
        void onChange(String pwd);

        void onNull();

        void onFinished(String pwd);
    }

    /**
     * Sets both how many boxes are built and the LengthFilter cap, so the text never holds more
     * characters than there are boxes.
     */
    private static final int LENGTH = 6;

    private final TextView[] boxes = new TextView[LENGTH];
    private EditText input;
    private pwdChangeListener listener;

    public PassWordLayout(Context context) {
        super(context);
        init(context);
    }

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassWordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), Color.parseColor("#CCCCCC"));
            box.setBackground(border);
            // Width 0 with weight 1 makes the six boxes split the row width equally; each is 45 dp
            // tall.
            LayoutParams lp = new LayoutParams(0, dp(45), 1f);
            // Only boxes after the first get a left margin, giving a 4 dp gap between neighbours
            // and none at the row's edge.
            if (i > 0) {
                lp.leftMargin = dp(4);
            }
            addView(box, lp);
            boxes[i] = box;
        }

        input = new EditText(context);
        input.setId(com.cc_yizhibao.dd_ck.R.id.pass_input);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Longer input, typed or pasted, is cut to six characters, so onFinished can only ever see
        // exactly six.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setBackground(null);
        // Transparent text, no cursor, no background and no padding keep the field from drawing
        // anything; the dots in the boxes are the only visible output.
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setPadding(0, 0, 0, 0);
        // A 1×1 size keeps the field visible to the framework, so it can still take focus and
        // keyboard input while using almost no room.
        addView(input, new LayoutParams(1, 1));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPwdChanged(s.toString());
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        for (TextView box : boxes) {
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyboard();
                }
            });
        }
    }

    public void setPwdChangeListener(pwdChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Clears every typed digit.
     */
    public void removeAllPwd() {
        input.setText("");
    }

    /**
     * Redraws the boxes, then reports: for "123" boxes 0 to 2 show a dot, 3 to 5 are blanked and
     * onChange("123") fires; the sixth digit fires onChange and then onFinished; deleting down to
     * five fires only onChange; an empty string fires only onNull.
     */
    private void onPwdChanged(String pwd) {
        for (int i = 0; i < LENGTH; i++) {
            // Boxes are updated before the null-listener check, so the dots track input even with
            // no listener set.
            boxes[i].setText(i < pwd.length() ? "●" : "");
        }
        if (listener == null) {
            return;
        }
        if (pwd.isEmpty()) {
            listener.onNull();
            return;
        }
        listener.onChange(pwd);
        if (pwd.length() == LENGTH) {
            listener.onFinished(pwd);
        }
    }

    private void showKeyboard() {
        // Focus must move to the hidden field first, since the soft keyboard is shown for that
        // view.
        input.requestFocus();
        // Cursor at the end makes new digits append and delete remove the last one.
        input.setSelection(input.getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates; at density 2.0, dp(45) gives
     * 90.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
