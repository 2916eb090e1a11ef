/*
 * Shows a locally built IdexiLog, lets the user post it by hand, and shows the last and next post
 * times read from shared preferences. A loader started in onCreate takes its Cursor from
 * LogBuilder and turns it into an IdexiLog. The log is displayed as JSON and stored as the tag of
 * mPostDataText, which onSendClick later reads back. Sending runs in an AsyncTask through
 * LogSendController and reports the result in a toast and the response text. Preference changes
 * refresh the time labels while the view exists, and bus registration spans onStart to onStop.
 */
package com.selvedex.alternativeremote.fragment.menu.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.idexi.IdexiLog;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.selvedex.alternativeremote.util.idexi.LogBuilder;
import com.selvedex.alternativeremote.util.idexi.LogSendController;
import com.selvedex.alternativeremote.util.idexi.LogSender;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class IdexiManualPostFragment extends AbstractSettingFragment {
    /**
     * Id within this fragment's loader manager; onDestroy destroys the loader under the same id.
     */
    private final static int LOADER_ID = 1;
    /**
     * An English locale keeps the digits and separators the same on every device. Times are shown
     * in the device's default time zone.
     */
    private final static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    // Views are bound by IdexiManualPostFragment$$ViewInjector
    TextView mLastPostTimeText;
    TextView mNextPostTimeText;
    /**
     * Its tag holds the loaded IdexiLog, and onSendClick reads the log back from here; the tag is
     * the only place the displayed log is kept.
     */
    TextView mPostDataText;
    TextView mPostDataBytesText;
    TextView mResponseDataText;
    Button mSendButton;
    ProgressBar mProgressBar;

    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly, so an
     * unreferenced anonymous listener could be collected and stop firing. It reacts to any key
     * change, not only the time keys.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            applyPreference();
        }
    };

    /**
     * Set to null in onDestroy; onSendClick copies it into a local before starting the task.
     */
    private LogSendController mSendController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSendController = new LogSendController(getContext());
        // The loader is created in onCreate, so it outlives view destruction. Its callbacks can
        // therefore arrive while the bound views are null, which is why each callback checks them.
        getLoaderManager().initLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            // One LogBuilder both creates the loader and parses the cursor that loader returns,
            // keeping query and parsing paired.
            private LogBuilder mBuilder = new LogBuilder(getContext());

            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                return mBuilder.createLoader();
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                // Runs on every new delivery. An empty log is shown as "(Empty)" and counted as 0
                // instead of calling size().
                IdexiLog idexiLog = mBuilder.build(data);
                if (mPostDataText != null) {
                    mPostDataText.setText(idexiLog.isEmpty() ? "(Empty)" : idexiLog.toJson());
                    // The tag is set even for an empty log; onSendClick performs its own isEmpty
                    // check.
                    mPostDataText.setTag(idexiLog);
                }

                if (mPostDataBytesText != null) {
                    // %s formats the int, so a size() of 512 gives "(512 bytes)", and an empty log
                    // gives "(0 bytes)".
                    final String bytesText = String.format(Locale.ENGLISH, "(%s bytes)", idexiLog.isEmpty() ? 0 : idexiLog.size());
                    mPostDataBytesText.setText(bytesText);
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
                // Clearing the tag makes onSendClick see null and refuse to send a log whose
                // cursor is gone.
                if (mPostDataText != null) {
                    mPostDataText.setText("");
                    mPostDataText.setTag(null);
                }

                if (mPostDataBytesText != null) {
                    final String bytesText = String.format(Locale.ENGLISH, "(%s bytes)", 0);
                    mPostDataBytesText.setText(bytesText);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_idexi_manual_post, container, false);
        // Fills the view fields through the injector; this must happen after inflate because every
        // binding is required.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the labels once up front, because the listener fires only on later changes.
        applyPreference();
        PreferencesUtil.getPreferences(getContext()).registerOnSharedPreferenceChangeListener(mListener);
    }

    /**
     * A stored time of 0 or below shows "None"; a positive epoch-millisecond value is formatted
     * with DATE_FORMAT. Each label is skipped when its view is not bound.
     */
    private void applyPreference() {
        final Context context = getContext();
        if (mLastPostTimeText != null) {
            final long lastPostTime = PreferencesUtil.getIdexiLastPostTime(context);
            final String text = lastPostTime > 0
                    ? DATE_FORMAT.format(new Date(lastPostTime))
                    : "None";
            mLastPostTimeText.setText(text);
        }

        if (mNextPostTimeText != null) {
            final long nextPostTime = PreferencesUtil.getIdexiNextPostTime(context);

            final String text = nextPostTime > 0
                    ? DATE_FORMAT.format(new Date(nextPostTime))
                    : "None";
            mNextPostTimeText.setText(text);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus registration lasts only while the fragment is started and is paired with the
        // unregister in onStop.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registration in onViewCreated and runs before ButterKnife.reset nulls the
        // view fields.
        PreferencesUtil.getPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(mListener);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // A task already in flight keeps its own copy of the controller, so nulling the field does
        // not affect it.
        mSendController = null;
        // If data was delivered, destroying the loader can trigger onLoaderReset. The views are
        // already null by then, and the null checks guard them.
        getLoaderManager().destroyLoader(LOADER_ID);
        super.onDestroy();
    }

    /**
     * Called by the injector's click listener. The tag is null before the first load and after a
     * loader reset; both that case and an empty log show "Empty log" and send nothing.
     */
    void onSendClick() {
        final IdexiLog log = (IdexiLog) mPostDataText.getTag();
        if (log == null || log.isEmpty()) {
            Toast.makeText(getContext(), "Empty log", Toast.LENGTH_SHORT).show();
            return;
        }

        // Captured so the background thread never reads the field, which onDestroy can set to null
        // mid-send.
        final LogSendController controller = mSendController;
        new AsyncTask<IdexiLog, Void, LogSender.PostResponse>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Hides the button and shows progress during the send, so no further tap is
                // possible until onPostExecute restores them.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (mSendButton != null) {
                    mSendButton.setVisibility(View.GONE);
                }
            }

            @Override
            protected LogSender.PostResponse doInBackground(IdexiLog... params) {
                // Runs off the main thread, so the blocking send does not stall the UI.
                return controller.sendLog(params[0]);
            }

            @Override
            protected void onPostExecute(LogSender.PostResponse response) {
                super.onPostExecute(response);

                final String toastMessage;
                if (response.isSucessful()) {
                    toastMessage = "Data has been posted successfully";
                } else if (response.exception != null) {
                    toastMessage = "Exception:" + response.exception.getMessage();
                } else {
                    toastMessage = "Error:" + response.data;
                }
                final Context context = getContext();
                // getContext() is null once the fragment is detached; in that case the toast is
                // skipped, and the view null checks below cover a destroyed view.
                if (context != null) {
                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                }

                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                if (mSendButton != null) {
                    mSendButton.setVisibility(View.VISIBLE);
                }
                if (mResponseDataText != null) {
                    // rawData is shown whatever the outcome, success or error.
                    mResponseDataText.setText(response.rawData);
                }
            }
        }.execute(log);
    }
}
