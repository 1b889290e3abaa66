/*
 * Click listener for the update dialog's confirm button: it starts CtsdkService with the update
 * url through the manager's context, then dismisses the dialog.
 */
package com.mimeren.eshore.ctsdk;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 下载确定点击监听器
 */
class DownloadClickListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    final String url;

    DownloadClickListener(UpdateManager manager, String url) {
        super();
        this.manager = manager;
        this.url = url;
    }

    /* (non-Javadoc)
     * @see DialogInterface.OnClickListener#onClick(DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(manager.context, CtsdkService.class);
        // Only the url is passed. With no visibility extra, CtsdkService treats the request as
        // visible.
        intent.putExtra("url", url);
        manager.context.startService(intent);
        dialog.dismiss();
    }
}
