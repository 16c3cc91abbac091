/*
 * Closes the upgrade activity, reached through the response listener and its parent pay listener,
 * when run.
 */
package com.app.user_activity;

class FinishActivityRunnable implements Runnable {

    final WechatResponseListener parent;

    FinishActivityRunnable(WechatResponseListener paramWechatResponseListener) {
      this.parent = paramWechatResponseListener;
    }

    public void run() {
      this.parent.parent.activity.finish();
    }
  }
