/*
 * Handles a push message that GcmBroadcastReceiver delivered with a wake lock, then releases that
 * lock. Send-error and deleted-message types become a notification with id 0 and an empty target.
 * A regular message is counted in the "Notification" preferences under a home or an invoice key,
 * chosen by its goto extra. The launcher badge is then set from those counts, the goto value is
 * saved to "MyShared", and a notification is posted whose tap opens NotificationPageDummy. Each
 * posted notification is followed by a NotificationRefresh event on the default EventBus.
 */
package com.tech.android.homepage;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tech.android.utils.Constants;
import com.tech.android.utils.NotificationRefresh;

import de.greenrobot.event.EventBus;

import me.leolin.shortcutbadger.ShortcutBadger;

public class GCMNotificationIntentService extends IntentService {

    NotificationCompat.Builder builder;
    /**
     * A scratch id reused across intents. IntentService handles one intent at a time on its worker
     * thread, so these writes do not overlap.
     */
    int notifyid;

    public GCMNotificationIntentService() {
        // This name is given to the IntentService worker thread.
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you
        // received in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // An intent with no extras posts nothing and goes straight to the wake lock release.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type. Since it is likely that
             * GCM will be extended in the future with new message types, just
             * ignore any message types you're not interested in, or that you
             * don't recognize.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                sendNotification("Send error: " + extras.toString(),"",0);
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                sendNotification("Deleted messages on server: " + extras.toString(),"",0);
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                // Post notification of received message.
                String msg = extras.getString("message");
                String goTo = extras.getString("goto");

                // goTo is null when the message has no goto extra, and this call then throws
                // before the wake lock release below.
                if (goTo.equals("home")) {
                    // The fresh id is only recorded in the comma-separated list; notifyid is then
                    // set to 1, so every home message is posted under id 1. Example: with
                    // homecount 2 and home_notify "5,9,", a new id 12 gives homecount 3 and
                    // "5,9,12,".
                    notifyid = Constants.getID();
                    SharedPreferences sh =getApplicationContext().getSharedPreferences("Notification", MODE_PRIVATE);
                    int counts=sh.getInt("homecount",0);
                    String notifys=sh.getString("home_notify","");
                    String homecount=""+notifyid+",";
                    SharedPreferences.Editor editor = getSharedPreferences("Notification", MODE_PRIVATE).edit();
                    editor.putInt("homecount",counts+1);
                    editor.putString("home_notify", notifys+homecount);
                    editor.commit();

                    notifyid=1;
                }else{
                    // Any goto value other than "home" is counted as an invoice notification and
                    // posted under id 2.
                    notifyid = Constants.getID();
                    SharedPreferences sh =getApplicationContext().getSharedPreferences("Notification", MODE_PRIVATE);
                    int counts=sh.getInt("invoicecount",0);
                    String notifys=sh.getString("invoice_notify","");
                    String homecount=""+notifyid+",";
                    SharedPreferences.Editor editor = getSharedPreferences("Notification", MODE_PRIVATE).edit();
                    editor.putInt("invoicecount",counts+1);
                    editor.putString("invoice_notify", notifys+homecount);
                    editor.commit();
                    notifyid=2;
                }
                // commit writes synchronously, so these reads see the counts just stored. The
                // badge is set to 1 whenever either count is above 0, not to their sum: homecount
                // 2 with invoicecount 1 still gives a badge of 1.
                SharedPreferences sh =getApplicationContext().getSharedPreferences("Notification", MODE_PRIVATE);
                int homecount=sh.getInt("homecount",0);
                int invoicecount=sh.getInt("invoicecount",0);
                if((homecount + invoicecount) >0){
                    ShortcutBadger.applyCount(GCMNotificationIntentService.this, 1);
                }else{
                    ShortcutBadger.removeCount(GCMNotificationIntentService.this);
                }

                // Records the target and the fact that this route came from a notification, in a
                // preferences file separate from the counters.
                SharedPreferences.Editor editor = getSharedPreferences("MyShared", MODE_PRIVATE).edit();
                editor.putString("goto",goTo);
                editor.putString("gotoby","notify");
                editor.commit();

                for (String key : extras.keySet()) {
                    Log.d("myApplication", key + " is a key in the bundle");
                }

              sendNotification(msg, goTo, notifyid);
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String msg, String data, int notifyid) {


        // Opened on tap with the message and the goto target as extras; for the two error types
        // the target is empty.
        Intent intent = new Intent(this, NotificationPageDummy.class);
        intent.putExtra("msg", msg);
        intent.putExtra("goto", data);

        // The notification's id is the request code, so each kind keeps its own target. The
        // intent can be sent only once.
        PendingIntent pIntent = PendingIntent.getActivity(this, notifyid, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;

        // Set the notification contents
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the white icon is paired with a green accent color; older
            // versions use the launcher icon.
            builder = new NotificationCompat.Builder(this)
                  .setContentTitle("FixIt")
                   .setContentText(msg).setSmallIcon(R.drawable.appicon_white);
            builder.setColor(Color.parseColor("#28A44A"));
        }else{
            builder = new NotificationCompat.Builder(this)
                    .setContentTitle("FixIt")
                    .setContentText(msg).setSmallIcon(R.drawable.ic_launcher);
        }
        builder.setContentIntent(pIntent);
        // Uses the device's default lights, sound and vibration; auto-cancel removes the
        // notification once it is tapped.
        builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setContentText(msg);

            builder.setAutoCancel(true);


        // Posting again under the same id replaces the notification already shown, so each id
        // shows at most one at a time.
        mNotificationManager.notify(notifyid, builder.build());
        // Subscribers to NotificationRefresh on the default bus learn that a notification was just
        // posted.
        EventBus.getDefault().post(new NotificationRefresh("Hello EventBus!"));
    }
    /**
     * Returns the small icon for the running API level and, on Lollipop and later, also sets the
     * green color on the given builder.
     */
    private int getNotificationIcon(NotificationCompat.Builder builder) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder.setColor(Color.parseColor("#28A44A"));
            return R.drawable.appicon_white;
        }else
            return R.drawable.ic_launcher;
    }


}
