/*
 * Checks connectivity and hands out a persistent device account id. initAccount queues its work on
 * the main looper and fails with CODE_OFFLINE when there is no network. Otherwise it returns the
 * id kept in prefs, creating it on first use. cancel drops any queued request.
 */
package lib.main.common.session.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.android.pottery.App;
import com.pottery.straighten.berate.R;

import java.util.UUID;

import lib.main.common.event.callback.AccountInitCallback;
import lib.main.common.util.PrefsHelper;

/** The network, and the device account that needs it. */
public final class NetworkState {
    public static final int CODE_OFFLINE = -1;
    public static final String KEY_ACCOUNT = "account_id";
    public volatile static NetworkState instance;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static NetworkState getInstance() {
        if (instance == null) {
            synchronized (NetworkState.class) {
                if (instance == null) {
                    instance = new NetworkState();
                }
            }
        }
        return instance;
    }

    public boolean isAvailable() {
        // A missing ConnectivityManager counts as offline rather than causing a failure.
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Answers on the main looper: offline fails, else the account id, made once and kept. */
    public void initAccount(AccountInitCallback callback) {
        // Posting, even from the main thread, means the callback always arrives later and never
        // inside this call.
        handler.post(() -> {
            if (!isAvailable()) {
                callback.onFailure(CODE_OFFLINE, App.getInstance().getString(R.string.network_unavailable));
                return;
            }
            String id = PrefsHelper.getString(KEY_ACCOUNT);
            // The first call made with a network creates and stores a random UUID; every later
            // call returns that same stored id.
            if (id == null) {
                id = UUID.randomUUID().toString();
                PrefsHelper.putString(KEY_ACCOUNT, id);
            }
            callback.onSuccess(id);
        });
    }

    public void cancel() {
        // Clears every pending initAccount, so its callback never runs.
        handler.removeCallbacksAndMessages(null);
    }
}
