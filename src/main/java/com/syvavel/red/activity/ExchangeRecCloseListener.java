/*
 * Closes ExchangeRecActivity by calling finish on it, whatever view was clicked.
 */
package com.syvavel.red.activity;

import android.view.View;

class ExchangeRecCloseListener implements View.OnClickListener
{
	final ExchangeRecActivity activity;
	
	ExchangeRecCloseListener(ExchangeRecActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}

}
