/*
 * Base activity over Cocos2dxActivity that gives its subclasses a Handler-backed run helper, used
 * to move work onto the thread that created the activity, plus sharing, alerts and analytics.
 * trackEvent sends each event to three analytics SDKs after a one-second delay, converting a JSON
 * parameter string into both a Bundle and a custom event. onDestroy removes queued work and nulls
 * the Handler so later run calls are dropped.
 */
package games.spearmint.linesandhexa;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocialActivity extends Cocos2dxActivity {
    /**
     * Created during field initialization, so it posts to the looper of the main thread, where
     * activities are constructed.
     */
    private Handler mHandler = new Handler();
    /**
     * Tracks whether the activity sits between onResume and onPause.
     */
    private boolean mResumed = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public void shareApp() {
        run(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The message and URL are joined with one space into the shared text.
                intent.putExtra(Intent.EXTRA_TEXT, Constants.SHARE_MESSAGE + " " + Constants.SHARE_URL);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Invite Friends"));
            }
        });
    }

    /**
     * Parameter is empty or a JSON object string. For example, {"level":3,"won":true} logs level
     * as int 3, and won as boolean true in the Bundle but as 1 in the custom event.
     */
    public void trackEvent(final String event, final String parameter) {
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    AppEventsLogger logger = AppEventsLogger.newLogger(SocialActivity.this);
                    final CustomEvent customEvent = new CustomEvent(event);
                    // An empty parameter logs the bare event name to all three SDKs.
                    if (TextUtils.isEmpty(parameter)) {
                        logger.logEvent(event);
                        mFirebaseAnalytics.logEvent(event, null);
                        Answers.getInstance().logCustom(customEvent);
                    }
                    else {
                        JSONObject jsonObject = new JSONObject(parameter);
                        Iterator<String> keys = jsonObject.keys();
                        Bundle bundle = new Bundle();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Nested objects, arrays and JSON null match none of the branches and
                            // are skipped.
                            Class type = jsonObject.get(key).getClass();
                            if (type == String.class) {
                                customEvent.putCustomAttribute(key, jsonObject.getString(key));
                                bundle.putString(key, jsonObject.getString(key));
                            }
                            else if (type == Integer.class) {
                                customEvent.putCustomAttribute(key, jsonObject.getInt(key));
                                bundle.putInt(key, jsonObject.getInt(key));
                            }
                            else if (type == Long.class) {
                                customEvent.putCustomAttribute(key, jsonObject.getLong(key));
                                bundle.putLong(key, jsonObject.getLong(key));
                            }
                            else if (type == Double.class) {
                                customEvent.putCustomAttribute(key, jsonObject.getDouble(key));
                                bundle.putDouble(key, jsonObject.getDouble(key));
                            }
                            else if (type == Boolean.class) {
                                // Booleans become 1 or 0 for the custom event, which takes only
                                // string or number attributes.
                                customEvent.putCustomAttribute(key, jsonObject.getBoolean(key) ? 1 : 0);
                                bundle.putBoolean(key, jsonObject.getBoolean(key));
                            }
                        }

                        logger.logEvent(event, bundle);
                        mFirebaseAnalytics.logEvent(event, bundle);
                        Answers.getInstance().logCustom(customEvent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    protected void onDestroy() {
        // Queued tasks, including delayed tracking and purchase work, are removed, and nulling the
        // Handler makes both run overloads no-ops afterwards.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    public boolean isGameResumed() {
        return mResumed;
    }

    /**
     * Posts to the Handler's thread, and silently drops the task after onDestroy.
     */
    public void run(Runnable runnable) {
        if (mHandler != null) {
            mHandler.post(runnable);
        }
    }

    public void run(Runnable runnable, long delay) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, delay);
        }
    }

    public void alert(final String message) {
        run(new Runnable() {
            @Override
            public void run() {
                // The dialog is built inside the posted task, so alert can be called from threads
                // without a looper.
                new AlertDialog.Builder(SocialActivity.this)
                        .setTitle(Constants.APP_NAME)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }
}
