/*
 * When run, shows the 删除成功 success message in the dialog of the fragment held by the given
 * DeletePublishListener.
 */
package com.app.user_activity;

//发布删除成功
class DeletePublishSuccessRunnable implements Runnable {

    final DeletePublishListener listener;

    DeletePublishSuccessRunnable(DeletePublishListener deletePublishListener) {
        this.listener = deletePublishListener;
    }

    @Override
    public void run() {
        listener.fragment.mmdialog.showSuccess("删除成功");
    }
}
