/*
 * Plays a video from the "videoUrl" Intent extra in a VideoView with standard MediaController
 * controls. Playback starts one second after setup. An exception thrown during setup is caught,
 * and the screen stays as laid out. createWebViewContent loads the same field into a WebView as
 * HTML, after adding a width limit to image tags.
 */
package com.app.jz2_activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

/*
    视频详情
 */

public class Jz2VideoDetailsActivity extends myBaseActivity implements View.OnClickListener
{

    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_video_details);
        initData();
        initView();
    }

    private void initView()
    {
        // The catch below swallows any setup exception without a message.
        try
        {
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText("视频详情");

            final VideoView videoView = (VideoView) findViewById(R.id.vv);
            // A missing extra has become "", and the value is passed through netUrlAllPath before
            // parsing.
            videoView.setVideoURI(Uri.parse(netUrlAllPath(videoUrl)));
            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            // Links the controls to this VideoView so play, pause and seek act on it.
            mediaController.setMediaPlayer(videoView);
            // Playback starts one second after setup instead of waiting for onPrepared.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    videoView.start();
                }
            }, 1000);

            // Nothing happens when playback ends.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                }
            });
            // Preparation only writes a log line.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    Log.e("debug", "视频详情onPrepared");
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    private void initData()
    {
        // "" when the extra is missing.
        videoUrl = getIntent().getStringExtra("videoUrl");
        if (TextUtils.isEmpty(videoUrl))
        {
            videoUrl = "";
        }

    }


    @Override
    public void onClick(View v)
    {
        // No ids are handled, so clicks routed here do nothing.
        switch (v.getId())
        {

        }
    }

    /**
     * Treats videoUrl as HTML: image tags get the same width style used on the explanation page,
     * and the field itself is overwritten before loading.
     */
    private void createWebViewContent()
    {
        WebView wv = (WebView) findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return false;
            }
        });

        // An empty value leaves the WebView unloaded.
        if (!TextUtils.isEmpty(videoUrl))
        {
            //需要适应屏幕大小
            videoUrl = videoUrl.replace("<img", "<img " + "style='max-width:100%;height:auto;margin-right:0%'");
            //显示
            wv.loadDataWithBaseURL("", videoUrl, "text/html", "utf-8", null);
        }
    }
}
