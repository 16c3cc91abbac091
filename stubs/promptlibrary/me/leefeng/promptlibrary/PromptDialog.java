// Stand-in for me.leefeng.promptlibrary (PromptDialog): written for this project from the app's callers; not the library's code.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A prompt shown as an overlay on top of the Activity's content: a centred box with a loading
 * spinner or a success / error mark and a message, or a warning alert with buttons.
 * <p>
 * Only one prompt is on screen at a time; showing a new one replaces the current one. Success and
 * error messages close themselves after {@link #RESULT_DURATION} ms. A loading prompt stays until
 * another prompt replaces it or {@link #dismissImmediately()} is called, or, when
 * {@link Builder#loadingDuration(int)} set a duration, until that time has passed. While a prompt
 * is shown it takes the touches meant for the screen below it, unless
 * {@link Builder#touchAble(boolean)} was set to true (alerts always take them).
 * Calls from other threads are moved to the main thread.
 */
public class PromptDialog {

    /** How long a success or error message stays on screen (ms). */
    public static final long RESULT_DURATION = 1500;

    private static final int KIND_LOADING = 0;
    private static final int KIND_SUCCESS = 1;
    private static final int KIND_ERROR = 2;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Builder builder = new Builder();
    private View current;
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismissImmediately();
        }
    };

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /** The settings used by every prompt of this dialog. */
    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showLoading(String text) {
        showMessage(KIND_LOADING, text);
    }

    public void showSuccess(String text) {
        showMessage(KIND_SUCCESS, text);
    }

    public void showError(String text) {
        showMessage(KIND_ERROR, text);
    }

    /**
     * Shows a modal alert with a warning mark, the text and one button per PromptButton (left to
     * right). Tapping a button closes the alert, then tells that button's listener.
     */
    public void showWarnAlert(final String text, final PromptButton... buttons) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                FrameLayout overlay = newOverlay(true);
                overlay.setBackgroundColor(0x66000000);

                LinearLayout box = newBox(Color.WHITE);
                box.setMinimumWidth(dp(260));
                TextView mark = newMark("!", 0xFFFF9800);
                box.addView(mark, wrap());
                TextView message = newMessage(text, 0xFF333333);
                LinearLayout.LayoutParams messageParams = wrap();
                messageParams.bottomMargin = dp(12);
                box.addView(message, messageParams);

                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (final PromptButton button : buttons) {
                    if (button == null) {
                        continue;
                    }
                    TextView view = new TextView(activity);
                    view.setText(button.getText());
                    view.setTextColor(button.getTextColor());
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, button.getTextSize());
                    view.setGravity(Gravity.CENTER);
                    view.setPadding(dp(8), dp(10), dp(8), dp(10));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissImmediately();
                            if (button.getListener() != null) {
                                button.getListener().onClick(button);
                            }
                        }
                    });
                    row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                overlay.addView(box, centred());
                attach(overlay, 0);
            }
        });
    }

    /** Removes the prompt on screen, if any, at once. */
    public void dismissImmediately() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(autoDismiss);
                if (current != null) {
                    ViewGroup parent = (ViewGroup) current.getParent();
                    if (parent != null) {
                        parent.removeView(current);
                    }
                    current = null;
                }
            }
        });
    }

    private void showMessage(final int kind, final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                FrameLayout overlay = newOverlay(!builder.touchAble);
                LinearLayout box = newBox(0xCC000000);
                box.setMinimumWidth(dp(120));
                if (kind == KIND_LOADING) {
                    ProgressBar bar = new ProgressBar(activity);
                    bar.setIndeterminate(true);
                    LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp(40), dp(40));
                    barParams.bottomMargin = dp(8);
                    box.addView(bar, barParams);
                } else {
                    box.addView(newMark(kind == KIND_SUCCESS ? "\u2713" : "\u2715", Color.WHITE), wrap());
                }
                if (text != null && text.length() > 0) {
                    box.addView(newMessage(text, Color.WHITE), wrap());
                }
                overlay.addView(box, centred());
                long duration = kind == KIND_LOADING ? builder.loadingDuration : RESULT_DURATION;
                attach(overlay, duration);
            }
        });
    }

    private void attach(View overlay, long duration) {
        dismissImmediately();
        if (activity.isFinishing()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        ViewGroup container = (ViewGroup) decor.findViewById(android.R.id.content);
        if (container == null) {
            container = (ViewGroup) decor;
        }
        container.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        current = overlay;
        if (duration > 0) {
            handler.postDelayed(autoDismiss, duration);
        }
    }

    private FrameLayout newOverlay(boolean blocksTouches) {
        FrameLayout overlay = new FrameLayout(activity);
        if (blocksTouches) {
            // A clickable view takes every touch that reaches it, so the screen below gets none.
            overlay.setClickable(true);
        }
        return overlay;
    }

    private LinearLayout newBox(int color) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(dp(20), dp(16), dp(20), dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(builder.round));
        box.setBackground(background);
        box.setClickable(true);
        return box;
    }

    private TextView newMark(String mark, int color) {
        TextView view = new TextView(activity);
        view.setText(mark);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView newMessage(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setMaxWidth(dp(260));
        view.setPadding(0, dp(4), 0, dp(4));
        return view;
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static FrameLayout.LayoutParams centred() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics()));
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** Settings of a PromptDialog; the setters chain. */
    public static class Builder {
        boolean touchAble;
        float round = 8;
        long loadingDuration;

        /** true: the screen below keeps getting touches while a message or loading prompt shows. */
        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        /** Corner radius of the prompt box, in dp. */
        public Builder round(float round) {
            this.round = round;
            return this;
        }

        /** A loading prompt closes itself after this many ms (0 = stays until replaced). */
        public Builder loadingDuration(long loadingDuration) {
            this.loadingDuration = loadingDuration;
            return this;
        }
    }
}
