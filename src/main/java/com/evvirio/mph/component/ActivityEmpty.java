/*
 * Placeholder screen with a title from lab_activity_empty and a hidden message bar, whose content
 * is just the activity_empty layout.
 */
package com.evvirio.mph.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;

public class ActivityEmpty  extends ActivityBasic2{

	@Override
	public void addContents() {
		// 增加具体逻辑
		RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The inflated layout fills the content area and is given view id 1.
		addContentSingleItem(LayoutInflater.from(this),lParam,R.layout.activity_empty,1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActionBar.setTitle(getResources().getString(R.string.lab_activity_empty));
		mMessageBar.setVisibility(View.GONE);
	}

}
