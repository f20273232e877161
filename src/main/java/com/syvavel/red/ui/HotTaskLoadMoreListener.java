/*
 * Loads the next page when the footer's load-more layout is tapped. It increments page and
 * switches the footer to its loading layout before making a non-refresh request; it does not set
 * the fragment's loading flag.
 */
package com.syvavel.red.ui;

import android.view.View;

class HotTaskLoadMoreListener implements View.OnClickListener{
    final HotTaskFragment fragment;
    
    HotTaskLoadMoreListener(HotTaskFragment hotTaskFragment){
    	fragment = hotTaskFragment;
    }
    
    @Override
	public void onClick(View v) {
		fragment.page++;
		fragment.loadMoreLayout.setVisibility(View.GONE);
		fragment.loadFailLayout.setVisibility(View.GONE);
		fragment.loadingLayout.setVisibility(View.VISIBLE);
		fragment.loadTasks(false);
	}
}
