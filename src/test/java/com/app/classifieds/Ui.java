package com.app.classifieds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ScreenText;
import com.app.Settle;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.cc_yizhibao.dd_ck.R;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test steps on the app's screens: tap a list row, read texts, follow a started screen. */
class Ui extends ScreenText {
    /** Taps the row at pos of the list (its first view that listens for clicks). */
    static void tap(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        Settle.until(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        clickable(rv.findViewHolderForAdapterPosition(pos).itemView).performClick();
    }

    static View clickable(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) {
            return v;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c.hasOnClickListeners()) {
                return c;
            }
        }
        return v;
    }
    /** The next screen of the app the activity started (system requests such as permissions skipped), built and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        try {
            Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T extends Activity> T start(Class<T> c, String... extras) {
        return Robolectric.buildActivity(c, intent(extras)).setup().get();
    }

    /** An intent with these extras (name, value, ...). */
    static Intent intent(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** Waits for the activity to start a screen of that class, and starts it. */
    static <T extends Activity> T open(Activity from, Class<T> c) {
        Intent[] next = new Intent[1];
        Settle.until(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && next[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                next[0] = i.getComponent() != null && i.getComponent().getClassName().equals(c.getName()) ? i : null;
            }
            return next[0] != null;
        });
        return Robolectric.buildActivity(c, next[0]).setup().get();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
    /** Clicks the shown view with that text (or its nearest ancestor that takes clicks), e.g. a dialog's button. */
    static void clickText(Activity a, String text) {
        View[] found = new View[1];
        Settle.until(() -> (found[0] = shownText(a.getWindow().getDecorView(), text)) != null);
        found[0].performClick();
    }


    /** Pays the amount the pay screen shows from the balance, with the pay password 123456. */
    static void payFromBalance(Activity from) {
        UserThirdPartyPayActivity pay = open(from, UserThirdPartyPayActivity.class);
        RecyclerView types = pay.findViewById(R.id.rv);
        Settle.until(() -> types.getChildCount() == 3);
        types.getChildAt(2).findViewById(R.id.ll_pay).performClick();
        pay.findViewById(R.id.tv_submit).performClick();
        ((TextView) pay.findViewById(R.id.pass_input)).setText("123456");
        answer(from, pay);
    }
}
