/*
 * Shows the app's open source licenses in an alert whose text view is filled from an asset file
 * read off the main thread. onCreateDialog inflates the layout and binds container and text1
 * through ButterKnife. onActivityCreated starts a loader whose TextAssetLoader reads the asset
 * named by a string resource, and onLoadFinished puts the text into text1. The loader keeps its
 * last result, so a restart delivers it again without rereading.
 */
package com.selvedex.alternativeremote.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/** Show open source licenses list dialog. */
public class LicensesDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<String> {

  public static final String TAG = LicensesDialogFragment.class.getSimpleName();

  /**
   * Caches the text in data; onStartLoading hands back a cached result at once and reads again
   * only when there is none or content has changed.
   */
  public static class TextAssetLoader extends AsyncTaskLoader<String> {

    private String name;

    private String data;

    public TextAssetLoader(Context context, String name) {
      super(context);
      this.name = name;
    }

    @Override
    protected void onStartLoading() {
      if (data != null) {
        deliverResult(data);
      }
      if (takeContentChanged() || data == null) {
        forceLoad();
      }
    }

    @Override
    public String loadInBackground() {
      Reader reader = null;
      try {
        try {
          reader = new InputStreamReader(new BufferedInputStream(
              getContext().getAssets().open(name)));
          StringBuilder sb = new StringBuilder();
          char[] buf = new char[1024];
          int read;
          // Reads in 1024-char chunks until read returns -1, appending only the count actually
          // read, e.g. a 2500-char file appends 1024, 1024 and 452.
          while ((read = reader.read(buf)) != -1) {
            sb.append(buf, 0, read);
          }
          return sb.toString();
        } finally {
          if (reader != null) {
            reader.close();
          }
        }
      } catch (IOException e) {
        // An IOException, such as a missing asset, is rethrown unchecked.
        throw new RuntimeException("failed to read licenses", e);
      }
    }

    @Override
    public void deliverResult(String data) {
      // Results arriving after reset are dropped so the cleared cache is not refilled.
      if (isReset()) {
        return;
      }
      this.data = data;
      super.deliverResult(data);
    }

    @Override
    protected void onStopLoading() {
      cancelLoad();
    }

    @Override
    protected void onReset() {
      super.onReset();

      onStopLoading();
      // Clearing the cache makes the next start read the asset again.
      data = null;
    }
  }

  View container;

  TextView text1;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View rootView = inflater.inflate(R.layout.element_licenses_dialog, null);
    // Fills container and text1 from the inflated layout; ButterKnife.reset in onDestroyView
    // undoes this.
    ButterKnife.inject(this, rootView);

    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.a065_licenses)
        .setView(container)
        .setPositiveButton(R.string.a053_ok, null)
        .create();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // By this point onCreateDialog has run and bound text1, so onLoadFinished has a view to fill.
    getLoaderManager().initLoader(0, null, this);
  }

  @Override
  public void onDestroyView() {
    ButterKnife.reset(this);

    super.onDestroyView();
  }

  @Override
  public Loader<String> onCreateLoader(int id, Bundle args) {
    // The asset path is taken from the license_text string resource, relative to the assets
    // folder.
    return new TextAssetLoader(getActivity(), getString(R.string.license_text));
  }

  @Override
  public void onLoadFinished(Loader<String> loader, String data) {
    if (text1 != null) {
      text1.setText(data);
    } else {
      Toast.makeText(getActivity(), "text1 is null", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onLoaderReset(Loader<String> loader) {
    // Clears the text when the loader's data is released.
    if (text1 != null) {
      text1.setText(null);
    }
  }
}
