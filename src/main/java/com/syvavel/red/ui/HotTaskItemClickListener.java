/*
 * Opens a tapped task. When its app type is 2, the task's app URL goes to an ACTION_VIEW intent;
 * otherwise JFWallDetailActivity opens with the task's name and id as the "name" and "taskid"
 * extras.
 */
package com.syvavel.red.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.syvavel.red.activity.JFWallDetailActivity;

class HotTaskItemClickListener implements AdapterView.OnItemClickListener{

	final HotTaskFragment fragment;
	
	HotTaskItemClickListener(HotTaskFragment hotTaskFragment){
		fragment = hotTaskFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicking the footer row gives a position equal to tasks.size(), so get throws and the
		// empty catch ignores the click; a missing URL or handling activity is swallowed the same
		// way.
		try {
			if (fragment.tasks.get(position).getAppType() == 2) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(fragment.tasks.get(position)
						.getAppUrl()));
				fragment.startActivity(intent);
			} else {
				Intent intent = new Intent(fragment.getActivity(),
						JFWallDetailActivity.class);
				intent.putExtra("name", fragment.tasks.get(position).getName());
				intent.putExtra("taskid", fragment.tasks.get(position).getId());
				fragment.startActivity(intent);
			}
		} catch (Exception e) {

		}
	}

}
