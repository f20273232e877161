/*
 * Handles the server reply to an exchange request for a fixed amount. On a "Success" code it
 * closes the owner's exit dialog and subtracts the amount from the shared App.rewardAmount. It
 * rounds that balance to one decimal, pushes it to the exchange screen, HomeFragment.current and
 * the "money" preference, clears both inputs and shows a prompt dialog. Any other code, a parse
 * error or a network failure only closes the exit dialog, so the balance is left as it was.
 */
package com.syvavel.red.ui;

import com.syvavel.red.R;
import com.syvavel.red.download.AppPrefs;
import com.syvavel.red.main.App;
import com.syvavel.red.view.PromptDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class ExchangeCallBack extends AjaxCallBack {
	final ExchangeFragment owner;
	private final double amount;

	ExchangeCallBack(ExchangeFragment exchangeFragment, double value) {
		owner = exchangeFragment;
		amount = value;
	}

	@Override
	public void onSuccess(Object t) {
		// The framework hands the body over as an Object; a non-String reply throws
		// ClassCastException here, before the try block can catch it.
		handleResponse((String) t);
	}

	public void handleResponse(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			// getString throws JSONException when "code" is absent, which sends control to the
			// catch that only dismisses the dialog.
			String retString = json.getString("code");
			if ("Success".equals(retString)) {
				if (owner.exitDialog != null)
					owner.exitDialog.dismiss();
				App.rewardAmount -= amount;
				// Locale.US keeps the decimal separator a dot, so Double.parseDouble can read the
				// formatted text back; for example 0.3 - 0.1 gives 0.19999999999999998, which
				// formats to "0.2".
				DecimalFormat df = new DecimalFormat("######0.0", DecimalFormatSymbols.getInstance(Locale.US));
				App.rewardAmount = Double.parseDouble(df
						.format(App.rewardAmount));
				owner.setBalanceText(App.rewardAmount + "");
				// The cast truncates toward zero, so an amount of 5.9 is passed as 5.
				owner.updateExchangeButton((int) amount);

				// This needs HomeFragment.current to be set; a NullPointerException here lands in
				// the catch after the balance and the exchange screen have already been updated.
				HomeFragment.current.showBalance(App.rewardAmount);
				owner.nameInput.setText("");
				owner.numInput.setText("");

				// update money(本地)
				AppPrefs.putString("money", App.rewardAmount + "");
				PromptDialog
						.getInstance(owner.getActivity(),
								R.layout.dialog_exchange_buzu,
								R.style.dialog_untran)
						.setupExchange(
								"兑换成功",
								"由于当前兑换量较大，需要1-2个工作日到账，兑换成功后系统将自动发送消息通知！")
						.show();
			} else {
				// A non-success code leaves the balance and the inputs unchanged.
				if (owner.exitDialog != null)
					owner.exitDialog.dismiss();
			}
		} catch (Exception e) {
			if (owner.exitDialog != null)
				owner.exitDialog.dismiss();
		}

	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (owner.exitDialog != null)
			owner.exitDialog.dismiss();
	}
}
