/*
 * Schedules and shows local notifications keyed by an integer. scheduleNotif cancels any alarm for
 * the key. Then, given a JSON object with a nonzero delay and a type, it stores type and challenge
 * in default preferences under that key and sets a one-shot alarm. When the alarm broadcast
 * arrives, onReceive reads the stored values back by key and builds a notification for the two
 * known types. createNotifChannel must run before notifications can appear on Android 8 and later.
 */
package games.spearmint.linesandhexa;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalNotifReciever extends BroadcastReceiver {

    public static void createNotifChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "General notifications";
            String description = "Game notifications";
            // High importance lets notifications on this channel pop up on screen.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(Constants.NOTIF_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            channel.setLightColor(Color.YELLOW);
            channel.enableVibration(true);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public static void scheduleNotif(final int key, final String data) {
        final GameActivity activity = GameActivity.getActivity();
        // Without a live activity the request is dropped, and nothing is cancelled or stored.
        if (null != activity) {
            activity.run(new Runnable() {
                @Override
                public void run() {
                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager != null) {
                        Intent i = new Intent(activity, LocalNotifReciever.class);
                        i.putExtra("notif_key", key);
                        // Using the key as request code gives each key its own PendingIntent, so
                        // keys schedule independent alarms while a repeated key replaces its
                        // earlier one.
                        PendingIntent pi = PendingIntent.getBroadcast (activity, key, i, 0);
                        // Cancelling first means a call with empty data or zero delay only clears
                        // any pending alarm for the key.
                        alarmManager.cancel(pi);

                        int delayInMins = 0;
                        String type = "";
                        // Challenge defaults to 1, matching the default onReceive uses when
                        // reading it back.
                        int challenge = 1;
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("delay")) {
                                delayInMins = jsonObject.getInt("delay");
                            }
                            if (jsonObject.has("type")) {
                                type = jsonObject.getString("type");
                            }
                            if (jsonObject.has("challenge")) {
                                challenge = jsonObject.getInt("challenge");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(data) && delayInMins != 0 && !TextUtils.isEmpty(type)) {
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
                            SharedPreferences.Editor editor = pref.edit();
                            // The alarm intent carries only the key, so type and challenge are
                            // kept here for onReceive to look up.
                            editor.putString("notif_type" + key, type);
                            editor.putInt("notif_challenge" + key, challenge);
                            editor.apply();

                            // ELAPSED_REALTIME counts from boot and does not wake the device. The
                            // long factor keeps the product from overflowing int, so 30 minutes
                            // becomes 1,800,000 ms.
                            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                                    + delayInMins * 1000L * 60, pi);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // An intent without the extra reads key 0.
        int key = intent.getIntExtra("notif_key", 0);
        String type = pref.getString("notif_type" + key, "");
        // Only types test and test2 produce a notification; any other stored type, including the
        // empty default, shows nothing.
        if (type.equalsIgnoreCase("test")) {
            int challenge = pref.getInt("notif_challenge" + key, 1);
            createNotif(context, "Unlock Challenge " + challenge + "!", "Complete your current challenge to unlock next?");
        }
        else if (type.equalsIgnoreCase("test2")) {
            int challenge = pref.getInt("notif_challenge" + key, 1);
            createNotif(context, "Challenge " + challenge + "!", "Beet your current challenge?");
        }
    }

    private static void createNotif(Context context, String title, String text) {
        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, Constants.NOTIF_CHANNEL_ID);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(true);
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
        builder.setSmallIcon(R.drawable.ic_stat_notif);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(bm);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(uri);
        Intent resultIntent = new Intent(context, PlatformActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier tap intent, and tapping opens PlatformActivity.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != manager) {
            // The fixed id 1 means each new notification replaces the one still showing.
            manager.notify(1, builder.build());
        }
    }
}
