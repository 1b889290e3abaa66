/*
 * Confirms deleting a bound card: it copies the bank name, card type, PAN, bind id and default
 * flag at the activity's static currentCardIndex from the parallel GlobalState arrays into the
 * chosen* fields, then starts a DeleteCardTask.
 */
package com.unionpay.upomp.bypay.handler;

import android.content.DialogInterface;

import com.unionpay.upomp.bypay.activity.OnUserCardManageActivity;

// 保存所选卡片的信息并启动 DeleteCardTask
public class DeleteCardConfirmListener implements DialogInterface.OnClickListener {
    final OnUserCardManageActivity activity;

    public DeleteCardConfirmListener(OnUserCardManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // currentCardIndex must be within all five arrays, or an ArrayIndexOutOfBoundsException is
        // thrown before the task starts.
        GlobalState.chosenBankName = GlobalState.bankNames[OnUserCardManageActivity.currentCardIndex];
        GlobalState.chosenCardType = GlobalState.cardTypes[OnUserCardManageActivity.currentCardIndex];
        GlobalState.chosenPan = GlobalState.cardPans[OnUserCardManageActivity.currentCardIndex];
        GlobalState.chosenBindId = GlobalState.bindIds[OnUserCardManageActivity.currentCardIndex];
        GlobalState.chosenIsDefault = GlobalState.defaultFlags[OnUserCardManageActivity.currentCardIndex];
        new DeleteCardTask(activity).execute(new Integer[0]);
    }
}
