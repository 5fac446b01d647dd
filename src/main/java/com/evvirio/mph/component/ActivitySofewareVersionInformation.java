/*
 * Shows an app version's name and notes and arranges the download controls for the state given by
 * the launching Intent. initViews reads the VersionInformation and type extras, fills in the text,
 * and shows or hides the progress bar, the stop and continue buttons and the completion layout.
 * bindClickListeners then gives each of four buttons a listener holding this activity. A
 * DownloadProgressReceiver is registered for the download-progress action until onDestroy
 * unregisters it.
 */
package com.evvirio.mph.component;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.ui.datastruct.VersionInformation;

/**
 * 软件版本信息
 */
public class ActivitySofewareVersionInformation extends Activity {

	private TextView versionNameView;
	private TextView contentText;
	private Button installButton;
	private Button redownloadButton;
	/**
	 * Kept so onDestroy can unregister the same receiver that onCreate registered.
	 */
	private DownloadProgressReceiver downloadReceiver;
	
	ProgressBar progressBar;
	LinearLayout downloadCompleteLayout;
	Button continueDownloadButton;
	Button stopDownloadButton;
	/**
	 * Null when the launching Intent lacks the extra; the name and content views then keep their
	 * layout text.
	 */
	VersionInformation versionInformation;

	private void initViews() {
		// A missing type extra defaults to 0, not started. Values other than 0 to 3 match no case
		// and leave every control as the layout defines it.
		int type = 0;
		if (getIntent() != null) {
			versionInformation = getIntent().getParcelableExtra("VersionInformation");
			type = getIntent().getIntExtra("type", 0);
		} 
		
		versionNameView = (TextView) findViewById(R.id.version_name);
		contentText = (TextView) findViewById(R.id.content);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		installButton = (Button) findViewById(R.id.install);
		redownloadButton = (Button) findViewById(R.id.redownload);
		continueDownloadButton = (Button) findViewById(R.id.continue_download);
		stopDownloadButton = (Button) findViewById(R.id.stop_download);
		downloadCompleteLayout = (LinearLayout) findViewById(R.id.download_complete_layout);
		// Progress on this bar runs on a 0 to 100 scale.
		progressBar.setMax(100);
		if(versionInformation != null) {
			// The title resource is a format string that receives the version name.
			versionNameView.setText(String.format(getString(R.string.activity_version_name_title), 
					versionInformation.getVersionName()));
			contentText.setText(versionInformation.getContent());
		}
		
		switch (type) {
		case 0: //下载未开始
			downloadCompleteLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			continueDownloadButton.setVisibility(View.GONE);
			stopDownloadButton.setVisibility(View.GONE);
			break;
		case 1: //正在下载
			downloadCompleteLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			continueDownloadButton.setVisibility(View.GONE);
			stopDownloadButton.setVisibility(View.VISIBLE);

			break;
		case 2://下载完成
			progressBar.setVisibility(View.GONE);
			downloadCompleteLayout.setVisibility(View.VISIBLE);
			continueDownloadButton.setVisibility(View.GONE);
			stopDownloadButton.setVisibility(View.GONE);

			break;
		case 3://下载暂停
			downloadCompleteLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			continueDownloadButton.setVisibility(View.VISIBLE);
			stopDownloadButton.setVisibility(View.GONE);

			break;
		}
	}

	private void bindClickListeners() {
		installButton.setOnClickListener(new InstallClickListener(this));
		redownloadButton.setOnClickListener(new RedownloadClickListener(this));
		continueDownloadButton.setOnClickListener(new ContinueDownloadClickListener(this));
		stopDownloadButton.setOnClickListener(new StopDownloadClickListener(this));
		
	}
	
	private void registerDownloadReceiver() {
		downloadReceiver = new DownloadProgressReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(getString(R.string.action_download_progress));
		registerReceiver(downloadReceiver, filter);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because initViews and bindClickListeners look up its
		// views.
		setContentView(R.layout.activity_sofeware_version_information);
		initViews();
		// Listeners are bound only after initViews has found the buttons, which would otherwise
		// still be null.
		bindClickListeners();
		registerDownloadReceiver();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guard avoids unregisterReceiver on a receiver that was never registered, which
		// throws.
		if(downloadReceiver != null){
			unregisterReceiver(downloadReceiver);
		}
	}
}
