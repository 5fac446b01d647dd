package com.evvirio.mph.pushserver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.evvirio.aidl.ConnectServiceStub;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.appglobal.User;
import com.evvirio.mph.component.ActivityReminder;
import com.evvirio.mph.ui.UIActionBar3;
import com.evvirio.mph.ui.reminder.ListViewSubReminder;
import com.evvirio.mph.util.DeviceUtils;
import com.evvirio.traffic.activity.FragmentDefaultMain;
import com.example.trafficmanager3.R;

import common.config.text.StringTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one connection to the push server (setting "push", host:port). Messages go both ways
 * as one JSON line each (DataConnectMessage.build()/parse()). On opening, the connection sends the
 * phone/token/device message (R.integer.push_type_send_phone); the server answers with what it
 * holds for the user and later sends what comes. Each message is kept in AppGlobalState, on the
 * main thread, and announced:
 * - types below 20 are reminders: broadcasts "y" (reminder screen) and "t" (home badge, violation
 * list); a personal one (it names a phone) of a subscribed category raises a notification that
 * opens its reminders;
 * - weather (21) and today's restricted numbers (push_type_restrict) go to both home screens, with
 * broadcast "o";
 * - highway states (push_type_high_road_status) broadcast "u", road news (push_type_road_news) "i".
 */
public class ConnectionManager {
	private static ConnectionManager instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Opens the connection and writes to it, one thing at a time */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Connection connection = new Connection();
	private volatile Socket socket;
	private BufferedWriter out;
	private int notificationId;

	/** What the app sends on: send(line) writes one built message, opening the connection first */
	public class Connection {
		public void send(final String message) {
			worker.execute(new Runnable() {
				@Override
				public void run() {
					open();
					write(message);
				}
			});
		}
	}

	private ConnectionManager(Context context) {
		this.context = context;
	}

	public static synchronized ConnectionManager getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionManager(context.getApplicationContext());
		}
		return instance;
	}

	public static ConnectionManager getInstance() {
		return getInstance(MyApplication.appContext);
	}

	/** The binder of the running push service; null while it does not run, and it is started then */
	public ConnectServiceStub getService() {
		ConnectService service = ServiceHolder.getService();
		if (service == null) {
			context.startService(new Intent(context, ConnectService.class));
			return null;
		}
		return (ConnectServiceStub) service.onBind(null);
	}

	public Connection getConnection() {
		return connection;
	}

	/** Opens the connection, if it is not open */
	public void connect() {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				open();
			}
		});
	}

	/** Closes the connection; the next getInstance makes a new manager */
	public void release() {
		synchronized (ConnectionManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				close();
			}
		});
		worker.shutdown();
	}

	/** On the worker: connects, starts reading and says who this is */
	private void open() {
		if (socket != null) {
			return;
		}
		try {
			String[] address = StringTable.get("push").split(":");
			final Socket opened = new Socket(address[0], Integer.parseInt(address[1]));
			out = new BufferedWriter(new OutputStreamWriter(opened.getOutputStream(), "UTF-8"));
			socket = opened;
			new Thread(new Runnable() {
				@Override
				public void run() {
					read(opened);
				}
			}).start();
			write(phoneMessage().build());
		} catch (Exception e) {
			e.printStackTrace();
			close();
		}
	}

	private void write(String message) {
		if (socket == null) {
			return;
		}
		try {
			out.write(message);
			out.write('\n');
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
			close();
		}
	}

	private void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		socket = null;
	}

	/** On the reading thread: each line is taken in until the server closes */
	private void read(Socket opened) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(opened.getInputStream(), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				take(line);
			}
		} catch (Exception e) {
			// closed
		}
		try {
			opened.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (socket == opened) {
			socket = null;
		}
	}

	/** A message line from the push server (or the Umeng agent), handled on the main thread */
	void take(String line) throws Exception {
		final DataConnectMessage message = DataConnectMessage.parse(line);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				receive(message);
			}
		});
	}

	/** The user's phone and session, and this device */
	private DataConnectMessage phoneMessage() {
		DataConnectMessage message = new DataConnectMessage();
		message.setType(context.getResources().getInteger(R.integer.push_type_send_phone));
		DataConnectContent content = new DataConnectContent();
		User user = MyApplication.currentUser;
		if (user != null) {
			content.setPhone(user.getPhone());
		}
		content.setToken(user != null && !"".equals(user.getToken()) ? user.getToken()
				: DeviceUtils.getDeviceToken(context));
		content.setDeviceId(DeviceUtils.getMachineId(context));
		message.setContent(content);
		return message;
	}

	private void receive(DataConnectMessage message) {
		AppGlobalState state = AppGlobalState.getInstance(context);
		Resources res = context.getResources();
		int type = message.getType();
		String value = message.getContent().getValue();
		if (type < 20) {
			if (state.addReminder(message)) {
				context.sendBroadcast(new Intent(StringTable.get("y")));
				context.sendBroadcast(new Intent(StringTable.get("t")));
				if (!"".equals(message.getContent().getPhone())
						&& ListViewSubReminder.isSubscribed(context, type)) {
					notifyReminder(message);
				}
			}
			return;
		}
		state.addMessage(message);
		if (type == 21) {
			UIActionBar3.updateWeather(value);
			if (MyApplication.homeViewsMade) {
				FragmentDefaultMain.update(value);
			}
			context.sendBroadcast(new Intent(StringTable.get("o")));
		} else if (type == res.getInteger(R.integer.push_type_restrict)) {
			MyApplication.restrictNumberJson = value;
			if (MyApplication.homeViewsMade) {
				FragmentDefaultMain.updateTrafficRule(value);
			}
			context.sendBroadcast(new Intent(StringTable.get("o")));
		} else if (type == res.getInteger(R.integer.push_type_high_road_status)) {
			context.sendBroadcast(new Intent(StringTable.get("u")));
		} else if (type == res.getInteger(R.integer.push_type_road_news)) {
			context.sendBroadcast(new Intent(StringTable.get("i")));
		}
	}

	/** A notification that opens the reminders of the message's type (as the right menu names it) */
	private void notifyReminder(DataConnectMessage message) {
		Resources res = context.getResources();
		int type = message.getType();
		if (type == res.getInteger(R.integer.push_type_illegal_traffic)) {
			type = res.getInteger(R.integer.self_define_type_illegal_reminder);
		} else if (type == res.getInteger(R.integer.push_type_move_car_help)) {
			type = res.getInteger(R.integer.self_define_type_move_car_reminder);
		}
		Intent intent = new Intent(context, ActivityReminder.class);
		intent.putExtra("type", type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationId++;
		PendingIntent open = PendingIntent.getActivity(context, notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			String channel = res.getString(R.string.reminder_channel);
			manager.createNotificationChannel(new NotificationChannel(channel, channel,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, channel);
		} else {
			builder = new Notification.Builder(context);
		}
		String[] fields = ReminderAdapter.fields(message);
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(fields[0]).setContentText(fields[2])
				.setContentIntent(open).setAutoCancel(true);
		manager.notify(notificationId, builder.build());
	}
}
