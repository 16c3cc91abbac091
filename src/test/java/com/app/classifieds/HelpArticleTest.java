/*
 * Opens help article 2001 against the stub server and waits for its title in the title bar. It
 * then checks the body through the WebView shadow's record of the last HTML loaded with a base
 * URL.
 */
package com.app.classifieds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.app.Settle;
import com.app.user_activity.UserHelpCenterDetailsActivity;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A help article's title and HTML body. */
@RunWith(RobolectricTestRunner.class)
public class HelpArticleTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void articleIsShown() {
        UserHelpCenterDetailsActivity article = Ui.start(UserHelpCenterDetailsActivity.class, "id", "2001");
        TextView title = article.findViewById(R.id.common_title);
        Settle.until(() -> title.getText().toString().equals("如何发布信息"));
        WebView web = article.findViewById(R.id.wv);
        // Reads what the page handed to loadDataWithBaseURL, since Robolectric's WebView does not
        // render it.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("上传最多5张图片"));
    }
}
