/*
 * Exit callback handed to the wall SDK by JFWallItemClickListener; it shows a toast in the given
 * context, and the parent field is only stored.
 */
package com.syvavel.red.activity;

import android.content.Context;
import android.widget.Toast;

class JFWallExitCallback implements aa.oo.pp.b.a{
	final JFWallItemClickListener parent;
    JFWallExitCallback(final JFWallItemClickListener parent)
    {
    	this.parent = parent;
    }
	@Override
	public void a(Context context) {
		Toast.makeText(context, "积分墙退出了", Toast.LENGTH_SHORT).show();
	}
}
