package com.syvavel.red.view;

import android.view.View;

import com.syvavel.red.ui.ExchangeFragment;

class SubmitConfirmClickListener implements View.OnClickListener {
    final PromptDialog dialog;
    private final double amount;
    private final int payType;

    SubmitConfirmClickListener(PromptDialog promptDialog, double amount, int payType) {
        this.dialog = promptDialog;
        this.amount = amount;
        this.payType = payType;
    }

    @Override
    public void onClick(View v) {
        // Hides the button row and shows the progress view before the exchange runs with the
        // given amount and pay type.
        this.dialog.exitLayout.setVisibility(View.GONE);
        this.dialog.exitProgress.setVisibility(View.VISIBLE);
        ExchangeFragment.instance.exchange(this.amount, this.payType);
    }
}
