/*
 * Shows the reminders for the one reminder type passed in the intent extra "type". onCreate stores
 * that type in the shared ReminderTypeHolder. It then takes the action bar title from a
 * typed-array resource, loads the matching reminders from AppGlobalState into a ReminderAdapter,
 * and records entry for the type. The static holder is cleared in onPause and set again in onStart
 * and onResume, so it carries this screen's type only while the screen is in front. setBigStruct
 * and showList switch between a full-screen detail view and the list.
 */
package com.evvirio.mph.component;

import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.evvirio.mph.appglobal.AppGlobalState;
import com.evvirio.mph.appglobal.MyApplication;
import com.evvirio.mph.common.ReminderTypeHolder;
import com.evvirio.mph.pushserver.ReminderAdapter;

import common.config.text.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityReminder extends ActivityBasic2 {

    private RelativeLayout contentLayout;
    /**
     * Shared with the adapter; loadReminders never leaves it null, since a missing result becomes
     * an empty ArrayList.
     */
    List reminders;
    ReminderAdapter adapter;

    private ListView listView;
    private ScrollView bigStructView;
    /**
     * Registered in loadReminders and unregistered only in onDestroy, so it keeps receiving
     * broadcasts while the screen is stopped.
     */
    private ReminderReceiver receiver;

    /**
     * Made visible only when the loaded list is empty; nothing here hides it again.
     */
    TextView promptView;

    @Override
    public void addContents() {
        // loadReminders finds the views with ids datas, bigstruct and prompt through findViewById,
        // so the layout added here has to be in place before it runs.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater inflaterContent = LayoutInflater.from(this);
        contentLayout = (RelativeLayout) inflaterContent.inflate(
                R.layout.move_car_helper_data_activity_main, null);
        addContentSingleItem(contentLayout, rl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A missing extra gives -1, which no case in sendTypeRecord or onStart treats specially.
        // It is the same value onPause writes.
        ReminderTypeHolder.type = getIntent().getIntExtra("type", -1);

        // Both calls read the holder value set just above, so this order must be kept.
        initTitle();
        loadReminders();
        sendTypeRecord();
    }


    /**
     * Walks homereminderlistview, whose entries are ids of further typed arrays holding a type at
     * index 4 and a title at index 2. The first entry whose type equals the holder's sets the
     * title. For example, with holder type 5, an entry with 5 at index 4 gives its index 2 string.
     * If nothing matches, or the outer array is null, the generic management title is used.
     */
    private void initTitle() {
        TypedArray reminders = getResources().obtainTypedArray(R.array.homereminderlistview);
        if (reminders != null) {
            for (int i = 0; i < reminders.length(); i++) {
                int id = reminders.getResourceId(i, -1);

                TypedArray items = getResources().obtainTypedArray(id);
                if (items != null) {
                    int type = items.getInt(4, -1);
                    if (type == ReminderTypeHolder.type) {
                        String title = items.getString(2);
                        mActionBar.setTitle(title);
                        // Both arrays are recycled before the early return, because the loop's own
                        // recycle calls are skipped from here.
                        items.recycle();
                        reminders.recycle();
                        return;
                    }
                    items.recycle();
                }
            }
            reminders.recycle();
        }

        mActionBar.setTitle(getResources().getString(R.string.lab_activity_sub_reminder_guanli));
    }

    private void loadReminders() {
        Bitmap thumbs = null;


        if (thumbs != null) {
            ByteArrayOutputStream bos = null;

            try {
                bos = new ByteArrayOutputStream();
                thumbs.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();

                String base64 = Base64.encodeToString(bos.toByteArray(),
                        Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.flush();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The self-defined illegal type is mapped to its push type for the lookup only, so
        // sendTypeRecord still sees the self-defined type.
        int lookupType = ReminderTypeHolder.type;
        if (ReminderTypeHolder.type == getResources().getInteger(
                R.integer.self_define_type_illegal_reminder)) {
            lookupType = getResources().getInteger(
                    R.integer.push_type_illegal_traffic);
        }

        // Like the illegal type, the move-car type is mapped only for the lookup. The holder
        // keeps the self-defined value.
        if (ReminderTypeHolder.type == getResources().getInteger(
                R.integer.self_define_type_move_car_reminder)) {
            AppGlobalState state = AppGlobalState.getInstance(this);
            reminders = state
                    .getReminders(
                            getResources().getInteger(
                                    R.integer.push_type_move_car_help));
        } else {
            // Every other type uses lookupType, which is the holder value or the mapped illegal
            // push type.
            reminders = AppGlobalState.getInstance(this).getReminders(
                    lookupType);
        }

        // A null from AppGlobalState is replaced so the size check and the adapter always get a
        // list.
        if (reminders == null) {
            reminders = new ArrayList<>();
        }

        listView = (ListView) findViewById(R.id.datas);
        bigStructView = (ScrollView) findViewById(R.id.bigstruct);
        promptView = (TextView) findViewById(R.id.prompt);

        if (reminders.size() == 0) {
            promptView.setVisibility(View.VISIBLE);
        }

        adapter = new ReminderAdapter(this, reminders);
        receiver = new ReminderReceiver(this);

        listView.setAdapter(adapter);
        IntentFilter refreshFilter = new IntentFilter();
        // The action name comes from the StringTable entry "y"; the receiver is built with this
        // activity.
        refreshFilter.addAction(StringTable.get("y"));
        this.registerReceiver(receiver, refreshFilter);
    }

    /**
     * Undoes setBigStruct: hides the detail container and brings back the action bar and the list.
     */
    public void showList() {
        bigStructView.setVisibility(View.GONE);
        mActionBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Null only if the activity is destroyed before loadReminders built the receiver.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Maps raw type numbers to operation codes for sendRecord. Any other value, including -1,
     * records nothing.
     */
    private void sendTypeRecord() {
        switch (ReminderTypeHolder.type) {
            case 9:
                sendRecord(OPERATION_INTO_NOTICE_MANAGER_SERVICE_MOTOR_VHICE);
                break;

            case 4:
                sendRecord(OPERATION_INTO_NOTICE_MANAGER_SERVICE_DRIVING_LICENCE);
                break;

            case 5:
                sendRecord(OPERATION_INTO_NOTICE_MANAGER_SERVICE_ILLEGAL);
                break;

            case 6:
                sendRecord(OPERATION_INTO_NOTICE_WARING);
                break;

            case 7:
                sendRecord(OPERATION_INTO_NOTICE_PUBLICITY_HINT);
                break;

            case 103:
                sendRecord(OPERATION_INTO_NOTICE_MOVE_CAR);
                break;

            case 102:
                sendRecord(OPERATION_INTO_NOTICE_ILLEGAL_INFORMATION);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Cleared while paused so the shared holder does not keep this screen's type. onStart and
        // onResume re-read the extra.
        ReminderTypeHolder.type = -1;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so base-class code run there reads this screen's type instead
        // of the -1 left by onPause.
        ReminderTypeHolder.type = getIntent().getIntExtra("type", -1);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs before onResume, so the type onPause cleared is read again here.
        ReminderTypeHolder.type = getIntent().getIntExtra("type", -1);

        // Types 11, 6 and 7 always hide the message bar. Other types show it only when nobody is
        // logged in; for example, type 4 with no login calls showMessageBar(true).
        if (ReminderTypeHolder.type == 11 || ReminderTypeHolder.type == 6
                || ReminderTypeHolder.type == 7) {
            this.showMessageBar(false);
        } else if (!MyApplication.isLoggedIn()) {
            this.showMessageBar(true);
        } else {
            this.showMessageBar(false);
        }
    }

    /**
     * A ScrollView accepts only one direct child, so any earlier detail view is removed before the
     * new one is added. The new view then fills the screen while the action bar and list are
     * hidden.
     */
    public void setBigStruct(View v) {
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        if (bigStructView.getChildCount() > 0) {
            bigStructView.removeAllViews();
        }
        bigStructView.addView(v, rl);
        bigStructView.setVisibility(View.VISIBLE);
        mActionBar.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }
}
