/*
 * Shows a full-size StructMap whose content comes from the launching intent's "address" extra and
 * whose action-bar title comes from its "title" extra. The activity's pause, resume, save and
 * destroy callbacks are each relayed to the map after the base class handles them, so the map
 * follows the activity's lifecycle.
 */
package com.evvirio.mph.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.map.StructMap;

public class ActivityMapDetail extends ActivityBasic2 {
    private StructMap structMap;
    /**
     * Set in onCreate before super.onCreate, so createMap in addContents gets the saved state.
     */
    private Bundle savedState;

    @Override
    public void addContents() {
    	RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	structMap = (StructMap)addContentSingleItem(LayoutInflater.from(this), p, R.layout.activity_map_detail, 1);
    	structMap.createMap(savedState);
    	Intent intent = getIntent();	
        // getStringExtra yields null when the intent carries no "address" extra, and that null is
        // passed on to setContent.
        String address = intent.getStringExtra("address");
        System.out.println("ADDRESS:"+address);
        structMap.setContent(address);
        
        String title = intent.getStringExtra("title");
        mActionBar.setTitle(title);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
		super.onCreate(savedInstanceState);
        mMessageBar.setVisibility(View.GONE);
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Relies on structMap having been assigned in addContents; the map is torn down only after
    	// the base class has finished its own destroy work.
    	structMap.destroyMap();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	structMap.pauseMap();
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	structMap.resumeMap();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// The map writes into the same Bundle that the next onCreate receives as
    	// savedInstanceState, which is then handed to createMap.
    	structMap.saveMapState(outState);
    }
}
