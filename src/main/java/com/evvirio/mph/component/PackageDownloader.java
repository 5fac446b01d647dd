package com.evvirio.mph.component;

import android.content.Context;
import android.content.Intent;

import com.example.trafficmanager3.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package file on its own thread, going on from where a stopped
 * download ended. Each piece goes to the screen that found the new version (its download
 * notification) and, as a percentage, to the version screen by the R.string.action_download_progress
 * broadcast (extras "progress" 0..100 and "type" as the version screen's: 1 downloading, 2 done,
 * 3 stopped); the whole file goes to that screen's install step.
 */
class PackageDownloader extends Thread {
	/** The screen that found the new version */
	static ActivityBasic owner;
	/** As the version screen's "type": 0 not started, 1 downloading, 2 done, 3 stopped */
	static int state;
	static PackageDownloader running;

	final Context context;
	final String url;
	final File file;
	volatile boolean stopped;

	PackageDownloader(Context context, String url, File file) {
		this.context = context;
		this.url = url;
		this.file = file;
	}

	/** Downloads url to the package file, from its start or (resume) from where it ended */
	static synchronized void start(Context context, String url, boolean resume) {
		stopDownload();
		File file = packageFile(context);
		if (!resume) {
			file.delete();
		}
		state = 1;
		running = new PackageDownloader(context.getApplicationContext(), url, file);
		running.start();
	}

	static synchronized void stopDownload() {
		if (running != null) {
			running.stopped = true;
			running = null;
		}
	}

	static File packageFile(Context context) {
		return new File(context.getExternalFilesDir(null), "update.apk");
	}

	@Override
	public void run() {
		long done = file.length();
		long total = done;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestProperty("Range", "bytes=" + done + "-");
			total = done + connection.getContentLengthLong();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file, true);
			byte[] buffer = new byte[8192];
			for (int n; !stopped && (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				owner.onDownLoadSize(done, total);
				report(1, done, total);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			stopped = true;
			owner.onExceptionThrow(null, e);
		}
		if (stopped) {
			report(3, done, total);
		} else {
			report(2, done, total);
			owner.onInstallAPK(file);
		}
	}

	private void report(int type, long done, long total) {
		state = type;
		Intent progress = new Intent(context.getString(R.string.action_download_progress));
		progress.putExtra("type", type);
		progress.putExtra("progress", total > 0 ? (int) (done * 100 / total) : 0);
		context.sendBroadcast(progress);
	}
}
