package com.vellazo.sdk.payment;

import com.vellazo.sdk.http.task.ActivityCallback;

final class SyncCallback implements ActivityCallback {
    final OrderController owner;
    final int resultCode;

    SyncCallback(OrderController orderController, int resultCode) {
        this.owner = orderController;
        this.resultCode = resultCode;
    }

    @Override
    public final void onComplete() {
        OrderController.log("buildView",
                "mIsSynced--同步信息完成.");
        // Marks the sync finished, then removes the progress dialog 19, then builds the view with
        // the result code captured at construction.
        this.owner.onSyncFinished();
        ((PaymentsActivity) this.owner.activity).removeDialog(19);
        this.owner.buildView(this.resultCode);
    }
}
