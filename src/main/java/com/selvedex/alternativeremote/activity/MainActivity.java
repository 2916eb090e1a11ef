/*
 * Hosts the app's single fragment container and turns event-bus events into fragment transactions,
 * a blurred background image, dialogs and outside intents. onStart starts the service, registers
 * on the bus, refreshes the background from the application's StatusHolder, shows the tutorial,
 * iDEXi and caution screens in that priority, and listens for preference changes; onStop undoes
 * the listener and bus registration and notifies the service. Each of the three screens is added
 * over the detached current fragment with a back stack entry, and its exit pops it and chains to
 * the next screen. mCautionShown survives recreation through saved state and is cleared when a
 * session closes.
 */
package com.selvedex.alternativeremote.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.application.CarRemoteApplication;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.entity.FavoritePhoneItem;
import com.selvedex.alternativeremote.entity.ShareInfo;
import com.selvedex.alternativeremote.entity.TransitionAnimationSet;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.BackClickEvent;
import com.selvedex.alternativeremote.event.IdexiTransitionEvent;
import com.selvedex.alternativeremote.event.ManageAppChangedEvent;
import com.selvedex.alternativeremote.event.ReadPhoneStateEvent;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.event.ShareClickEvent;
import com.selvedex.alternativeremote.event.SourceChangeEvent;
import com.selvedex.alternativeremote.event.TelephonyListenerEvent;
import com.selvedex.alternativeremote.event.TelephonyReadPhoneStateEvent;
import com.selvedex.alternativeremote.event.TutorialTransitionEvent;
import com.selvedex.alternativeremote.fragment.AbstractBaseFragment;
import com.selvedex.alternativeremote.fragment.CautionFragment;
import com.selvedex.alternativeremote.fragment.IdexiFragment;
import com.selvedex.alternativeremote.fragment.TutorialFragment;
import com.selvedex.alternativeremote.fragment.ViewPagerFragment;
import com.selvedex.alternativeremote.fragment.dialog.ConfirmDialogFragment;
import com.selvedex.alternativeremote.protocol.entity.AndroidMusicMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.SessionStatus;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.SessionClosedEvent;
import com.selvedex.alternativeremote.protocol.event.SessionOpenedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.selvedex.alternativeremote.util.AppConfigUtil;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.PreferencesUtil;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class MainActivity extends AppCompatActivity
		implements AbstractBaseFragment.CarRemoteSessionHolder, ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * Shared by the connection-closed dialog and showScreensIfNeeded, which finds that dialog by
	 * this tag to dismiss it.
	 */
	private static final String DIALOG_FRAGMENT_TAG = "DialogFragment";

	/** Uri(default) */
	private static final Uri DEFAULT_URI = Uri.parse("default");

	/** Uri(Bluetoothオーディオ(自分の携帯)) */
	private static final Uri BT_AUDIO_MYPHONE = Uri.parse("btAudioMyPhone");

	/** Uri(Bluetoothオーディオ(他人の携帯)) */
	private static final Uri BT_AUDIO_OTHER_PHONE = Uri.parse("btAudioOtherPhone");

	/** 注意画面表示済みのステータスキー */
	private static final String STATE_CAUTION_SHOWN = "stateCautionShown";

	/** iDEXi表示済みのステータスキー */
	private static final String STATE_IDEXI_SHOWN = "stateIdexiShown";

	/** READ_EXTERNAL_STORAGEのリクエストコード */
	private static final int REQUEST_READ_EXTERNAL_STORAGE = 0;

	/**
	 * Filled by the view injector in onCreate and nulled by ButterKnife.reset in onDestroy; every
	 * background load targets it.
	 */
	ImageView mBackgroundImage;

	private View mLayout;

	/**
	 * True once the caution screen counts as shown for the current session; saved across
	 * recreation and cleared in onSessionClosed so the next connection shows it again.
	 */
	private boolean mCautionShown;

	/**
	 * Last Uri passed to setBackgroundImageUri, used to skip reloading when repeated status
	 * updates keep the same source; null means nothing chosen yet or no artwork.
	 */
	private Uri mCurrentBackgroundUri;

	/**
	 * Created once in onCreate and reused for every Picasso load so all backgrounds get the same
	 * blur.
	 */
	private BlurTransformation mBlurTransformation;

	/**
	 * Registered only between onStart and onStop, so changes made while the activity is stopped
	 * are picked up by onCreate or onStart instead. Keys other than these three are ignored.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			if ("appearance".equals(key)) {
				final AppearanceSpec current = AppearanceSpec.getCurrentAppearance(getApplicationContext());
				BusHolder.getInstance().post(new AppearanceChangedEvent(current));
			} else if ("autoLock".equals(key)) {
				final boolean autoLock = sharedPreferences.getBoolean(key, false);
				// Inverted: with auto lock on, the keep-screen-on flag is cleared so the screen
				// may turn off.
				setKeepScreenOn(!autoLock);
			} else if ("manageApps".equals(key)) {
				BusHolder.getInstance().post(ManageAppChangedEvent.INSTANCE);
			}
		}
	};

	/**
	 * ViewPump.Activityとしてプログラムより設定を上書きするためのメソッド
	 * @param base
	 */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mLayout = findViewById(R.id.container);

		// バインド
		ButterKnife.inject(this);

		// Fullscreen only when the isLandscape resource is true; clearing it otherwise matters
		// when a configuration change recreates the activity.
		setKeepScreenOn(!isAutoLockEnabled());
		if (getResources().getBoolean(R.bool.isLandscape)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		//ApplicationContextを取得
		Context context = getApplicationContext();

		mBlurTransformation = new BlurTransformation(context);

		// On recreation the caution flag is restored; on a fresh start it stays false.
		if (savedInstanceState != null) {
			mCautionShown = savedInstanceState.getBoolean(STATE_CAUTION_SHOWN);
		}

		//アプリ起動時初回のみフラグメントを起動
		if (savedInstanceState == null) {
			ViewPagerFragment fragment = ViewPagerFragment.newInstance();
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.container, fragment, ViewPagerFragment.TAG)
					.commit();
		}

		//iDEXiが利用可能かどうか判別
		AppConfigUtil.isIdexiAvailable(context);
	}

	@Override
	protected void onStart() {
		super.onStart();

		startService();

		//イベントバスのイベントをフック
		BusHolder.getInstance().register(this);
		//背景を更新
		updateBackgroundImage();
		//必要な画面を表示
		showScreensIfNeeded();


		//プリファレンスの設定
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The listener field is held strongly by the activity, so it stays alive while registered.
		preferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
	}

	/**
	 * 必要な画面を表示し、表示した場合は表示中のダイアログを閉じる
	 */
	private void showScreensIfNeeded() {
		// The || chain stops at the first check that returns true, so the tutorial wins over iDEXi
		// and iDEXi over caution. If any screen is shown or already showing, an open dialog such
		// as the connection-closed notice is dismissed.
		if (showTutorialIfNeeded() || showIdexiIfNeeded() || showCautionIfNeeded()) {
			DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
			if (dialogFragment != null) {
				dialogFragment.dismiss();
			}
		}
	}

	/**
	 * チュートリアル画面を表示するのか真偽値で返す
	 * 初回起動時のみ表示
	 */
	private boolean showTutorialIfNeeded() {
		// On the first launch the flag is stored before posting ENTER so later calls take the
		// other branch. Afterwards it returns true only while a TutorialFragment is in the
		// container, so a visible tutorial still blocks the later screens.
		if (PreferencesUtil.isFirstLaunchTutorialShown(this)) {
			//アプリ初回起動時じゃない
			Fragment tutorialFragment = getSupportFragmentManager().findFragmentById(R.id.container);
			return tutorialFragment instanceof TutorialFragment;
		} else {
			PreferencesUtil.setFirstLaunchTutorialShown(this, true);
			BusHolder.getInstance().post(TutorialTransitionEvent.ENTER);
			return true;
		}
	}

	/**
	 * iDEXi画面を表示するのかを真偽値で返す
	 */
	private boolean showIdexiIfNeeded() {
		// Same pattern as the tutorial check, skipped entirely when iDEXi is not supported.
		if (!AppConfigUtil.isIdexiSupported(this)) {
			return false;
		}

		//Privacy Policy画面(iDEXi)を表示済みの場合
		if (PreferencesUtil.isIdexiPrivacyPolicyShown(this)) {
			Fragment idexiFragment = getSupportFragmentManager().findFragmentById(R.id.container);
			return idexiFragment instanceof IdexiFragment;
		} else {
			//はじめてPrivacy Policy画面(iDEXi)を表示する
			PreferencesUtil.setIdexiPrivacyPolicyShown(this, true);
			BusHolder.getInstance().post(IdexiTransitionEvent.ENTER);
			return true;
		}
	}


	/**
	 * This no-argument overload starts the service for the activity; onStop instead uses
	 * Context.startService with a stop intent.
	 */
	protected void startService() {
		CarRemoteService.startFromMainActivity(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The dispatcher resumes the permission-gated method if granted; the raw result is then
		// reposted on the bus for other subscribers.
		MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
		final RequestPermissionResultEvent event = new RequestPermissionResultEvent(permissions, grantResults);
		BusHolder.getInstance().post(event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_CAUTION_SHOWN, mCautionShown);
	}

	@Override
	protected void onStop() {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);

		BusHolder.getInstance().unregister(this);
		// Runs after bus unregistration, so events the service posts in response no longer reach
		// this activity.
		startService(CarRemoteService.createOnActivityStopIntent(getApplicationContext()));
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The field is still set here, so the drawable is dropped and the view detached from its
		// parent before ButterKnife.reset nulls it.
		mBlurTransformation = null;
		mBackgroundImage.setImageDrawable(null);
		ViewGroup parent = (ViewGroup) mBackgroundImage.getParent();
		parent.removeView(mBackgroundImage);
		ButterKnife.reset(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The pager decides for itself; back on the tutorial behaves like its exit event,
		// including the chain to iDEXi and caution; iDEXi swallows back so it can't be left that
		// way. Anything else, such as CautionFragment, falls to the default, which pops its back
		// stack entry.
		boolean handled = false;
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
		if (fragment instanceof ViewPagerFragment) {
			handled = ((ViewPagerFragment) fragment).onBackPressed();
		} else if (fragment instanceof TutorialFragment) {
			onTutorialTransition(TutorialTransitionEvent.EXIT);
			handled = true;
		} else if (fragment instanceof IdexiFragment) {
			handled = true;
		}

		if (!handled) {
			super.onBackPressed();
		}
	}

	@Override
	public StatusHolder getStatusHolder() {
		// Status lives in the application object, so fragments and the service share one holder
		// across activity recreation.
		return ((CarRemoteApplication) getApplication()).getStatusHolder();
	}

	@Subscribe
	public void onSessionOpened(SessionOpenedEvent event) {
		// A newly opened session may now make the caution screen due, since it requires a
		// connected status.
		showScreensIfNeeded();
	}

	@Subscribe
	public void onSessionClosed(SessionClosedEvent event) {
		// Cleared so the next connected session shows the caution screen again. The tag check
		// keeps repeated close events from stacking dialogs; showNow commits at once, so the next
		// lookup already finds it.
		mCautionShown = false;
		if (getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG) == null) {
			ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder()
					.setCancelable(false)
					.setMessage(getString(R.string.connection_closed))
					.setPositiveButton(getString(R.string.a250_ok));
			builder.build().showNow(getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
		}
	}

	@Subscribe
	public void onFavoritePhoneItemClick(FavoritePhoneItem headUnitFavoritePhoneBookEntry) {

		// 電話帳データから連絡先情報を取得
		List<String> phoneLookup = new ArrayList<>();
		ContentResolver cr = getContentResolver();
		String[] commonColumns = new String[] {};
		String whereString = ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + " = ? AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = ?";
		String[] whereParameters = new String[] { headUnitFavoritePhoneBookEntry.contactKey, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE };
		Cursor cur = null;
		try {
			cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, commonColumns, whereString, whereParameters, ContactsContract.CommonDataKinds.Phone.DATA2 + " ASC");
			while (cur.moveToNext()) {
				String number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
				phoneLookup.add(number);
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		// A contact with no phone rows shows a toast and stops before any intent is built.
		if (phoneLookup.isEmpty()) {
			// 対象データがない場合はtoastを投げて処理を終了する
			Toast.makeText(this, "This contact has no phone number", Toast.LENGTH_SHORT).show();
			return;
		}

		// 取得したデータを渡して画面遷移
		String phoneNumber = phoneLookup.get(0);
		// ACTION_VIEW with a tel: Uri opens the dialer with the number filled in.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNumber));
		MainActivity.this.startActivity(intent);
	}

	@Subscribe
	public void onBackClick(BackClickEvent e) {
		// Both events reuse onBackPressed, so a bus-posted back or source change acts like the
		// back key on the current fragment.
		onBackPressed();
	}

	@Subscribe
	public void onSourceChange(SourceChangeEvent e) {
		onBackPressed();
	}

	@Subscribe
	public void onStatusUpdated(StatusUpdateEvent event) {
		updateBackgroundImage();
	}

	private void updateBackgroundImage() {
		final StatusHolder statusHolder = getStatusHolder();
		final CarDeviceStatus carDeviceStatus = statusHolder.getCarDeviceStatus();

		Uri uri;
		// ソースに応じて背景画像のUriを選択する
		if (carDeviceStatus.sourceType == MediaSourceType.APP_MUSIC) {
			final AndroidMusicMediaInfo musicMediaInfo = statusHolder.getCarDeviceMediaInfoHolder().androidMusicMediaInfo;
			if (!TextUtils.isEmpty(musicMediaInfo.artworkImageLocation)) {
				uri = Uri.parse(musicMediaInfo.artworkImageLocation);
			} else {
				uri = null;
			}
			if (uri != null && uri.getScheme() == null) {
				File file = new File(musicMediaInfo.artworkImageLocation);
				if (file.exists()) {
					uri = Uri.fromFile(file);
				} else {
					uri = null;
				}
			}
		} else if (carDeviceStatus.sourceType == MediaSourceType.BT_AUDIO) {
			DeviceListItem audioConnectedDevice = carDeviceStatus.settingListInfoMap.getAudioConnectedDevice();
			if (audioConnectedDevice != null && audioConnectedDevice.sessionConnected) {
				uri = BT_AUDIO_MYPHONE;
			} else {
				uri = BT_AUDIO_OTHER_PHONE;
			}
		} else {
			uri = DEFAULT_URI;
		}

		setBackgroundImageUri(uri);
	}

	private void setBackgroundImageUri(Uri uri) {
		// Reloads only on change, but a null current Uri always reloads: two consecutive null
		// artworks load the default image twice.
		if (mCurrentBackgroundUri == null || !mCurrentBackgroundUri.equals(uri)) {
			mCurrentBackgroundUri = uri;

			if (DEFAULT_URI.equals(mCurrentBackgroundUri)) {
				Picasso.with(this).load(R.drawable.radio_aux_off_cd_bg).transform(mBlurTransformation).into(mBackgroundImage);
			} else if (BT_AUDIO_MYPHONE.equals(mCurrentBackgroundUri)) {
				Picasso.with(this).load(R.drawable.archub_myphone_bg).transform(mBlurTransformation).into(mBackgroundImage);
			} else if (BT_AUDIO_OTHER_PHONE.equals(mCurrentBackgroundUri)) {
				Picasso.with(this).load(R.drawable.archub_others_bg).transform(mBlurTransformation).into(mBackgroundImage);
			} else {
				// A real Uri falls back to the default drawable on load error; null loads the
				// default directly.
				RequestCreator creator;
				if (mCurrentBackgroundUri != null) {
					creator = Picasso.with(this).load(mCurrentBackgroundUri)
							.error(R.drawable.radio_aux_off_cd_bg);
				} else {
					creator = Picasso.with(this).load(R.drawable.radio_aux_off_cd_bg);
				}
				creator.transform(mBlurTransformation).into(mBackgroundImage);
			}
		}
	}

	/**
	 * Otto calls this producer when the activity registers, so subscribers receive the current
	 * appearance at once instead of waiting for a preference change.
	 */
	@Produce
	public AppearanceChangedEvent getAppearanceChangedEvent() {
		final AppearanceSpec current = AppearanceSpec.getCurrentAppearance(getApplicationContext());
		return new AppearanceChangedEvent(current);
	}

	@Subscribe
	public void onShareClick(ShareClickEvent event) {
		final ShareInfo shareInfo = new ShareInfo.Builder(this)
				.setStatusHolder(getStatusHolder())
				.build();
		Uri fileUri;
		// A content Uri from the app's own provider is resolved to the path in column 0 of its
		// first row; an empty result or empty path means no image. Any other Uri is passed as is.
		if (shareInfo.imageUri != null && "content".equals(shareInfo.imageUri.getScheme())
				&& shareInfo.imageUri.getAuthority().startsWith("com.selvedex.alternativeremote")) {
			final Cursor cursor = getContentResolver().query(shareInfo.imageUri, null, null, null, null);
			try {
				if (cursor.moveToFirst()) {
					final String path = cursor.getString(0);
					if (!TextUtils.isEmpty(path)) {
						fileUri = Uri.parse(path);
					} else {
						fileUri = null;
					}
				} else {
					fileUri = null;
				}
			} finally {
				cursor.close();
			}
		} else {
			fileUri = shareInfo.imageUri;
		}
		// Only the Twitter case acts; every other value is ignored.
		switch (event) {
			case Twitter: {
				final TweetComposer.Builder builder = new TweetComposer.Builder(this)
						.text(shareInfo.getText());
				if (fileUri != null) {
					builder.image(fileUri);
				}
				builder.show();
				break;
			}
			default:
				break;
		}
	}

	@Subscribe
	public void onIdexiTransition(IdexiTransitionEvent event) {
		final FragmentManager fm = getSupportFragmentManager();
		final Fragment fragment = fm.findFragmentById(R.id.container);
		// ENTER is ignored if iDEXi is already shown; otherwise the current fragment is detached
		// and iDEXi added with a back stack entry, so popping reattaches it. On exit,
		// executePendingTransactions makes the pop take effect before showCautionIfNeeded reads
		// the container, or it would detach iDEXi again.
		if (event == IdexiTransitionEvent.ENTER) {
			if (fragment instanceof IdexiFragment) {
				return;
			}
			final TransitionAnimationSet transitionAnimationSet = TransitionAnimationSet.BOTTOM_TO_TOP;
			fm.beginTransaction()
					.setCustomAnimations(
							transitionAnimationSet.enter,
							transitionAnimationSet.exit,
							transitionAnimationSet.popEnter,
							transitionAnimationSet.popExit)
					.detach(fragment)
					.add(R.id.container, IdexiFragment.newInstance(false), IdexiFragment.TAG)
					.addToBackStack("iDEXi")
					.commit();
		} else {
			if (fragment instanceof IdexiFragment) {
				fm.popBackStack();
				fm.executePendingTransactions();
				showCautionIfNeeded();
			}
		}
	}

	@Subscribe
	public void onTutorialTransition(TutorialTransitionEvent event) {
		final FragmentManager fm = getSupportFragmentManager();
		final Fragment fragment = fm.findFragmentById(R.id.container);
		if (event == TutorialTransitionEvent.ENTER) {
			if (fragment instanceof TutorialFragment) {
				return;
			}
			// The tutorial is locked to portrait and released on exit; after it, iDEXi is tried
			// first and caution only if iDEXi was not shown.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			final TransitionAnimationSet transitionAnimationSet = TransitionAnimationSet.BOTTOM_TO_TOP;
			fm.beginTransaction()
					.setCustomAnimations(
							transitionAnimationSet.enter,
							transitionAnimationSet.exit,
							transitionAnimationSet.popEnter,
							transitionAnimationSet.popExit)
					.detach(fragment)
					.add(R.id.container, TutorialFragment.newInstance(), TutorialFragment.TAG)
					.addToBackStack("Tutorial")
					.commit();
		} else {
			if (fragment instanceof TutorialFragment) {
				fm.popBackStack();
				fm.executePendingTransactions();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				if (!showIdexiIfNeeded()) {
					showCautionIfNeeded();
				}
			}
		}
	}

	/**
	 * Returns false unless the session is CONNECTED; true if the caution was already shown this
	 * session or is shown now.
	 */
	private boolean showCautionIfNeeded() {
		StatusHolder statusHolder = getStatusHolder();
		if (statusHolder.getSessionStatus() != SessionStatus.CONNECTED) {
			return false;
		} else if (mCautionShown) {
			return true;
		}

		// Set before the container check, so a caution screen already in the container, for
		// example after recreation, also counts as shown.
		mCautionShown = true;

		final TransitionAnimationSet transitionAnimationSet = TransitionAnimationSet.BOTTOM_TO_TOP;
		FragmentManager fm = getSupportFragmentManager();
		Fragment tutorialFragment = fm.findFragmentById(R.id.container);
		if (tutorialFragment instanceof CautionFragment) {
			return true;
		}

		// Detaches whatever fragment currently fills the container, so popping the Caution entry
		// restores it.
		fm.beginTransaction()
				.setCustomAnimations(
						transitionAnimationSet.enter,
						transitionAnimationSet.exit,
						transitionAnimationSet.popEnter,
						transitionAnimationSet.popExit)
				.detach(tutorialFragment)
				.add(R.id.container, CautionFragment.newInstance(), CautionFragment.TAG)
				.addToBackStack("Caution")
				.commit();

		return true;
	}

	private boolean isAutoLockEnabled() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Default false, so without a stored value the screen is kept on.
		return prefs.getBoolean("autoLock", false);
	}

	/**
	 * スクリーンの自動ロックをオン、またはオフにします。
	 */
	private void setKeepScreenOn(boolean keep) {
		final Window window = getWindow();
		if (keep) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * 指定された Activity からこのクラスを開始します。
	 *
	 * @param activity アクティビティ
	 */
	public static void start(final Activity activity) {
		final Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}

	public void getReadPhoneState() {
	}

	@Subscribe
	public void onReadPhoneStateEvent(ReadPhoneStateEvent event) {
		// The check calls getReadPhoneState right away if the permission is held; otherwise it
		// requests it and resumes from onRequestPermissionsResult.
		MainActivityPermissionsDispatcher.getReadPhoneStateWithCheck(this);
	}

	/**
	 * Runs only once READ_PHONE_STATE is held, so subscribers receiving TelephonyListenerEvent can
	 * read phone state.
	 */
	public void getReadPhoneStateForTelephony() {
		BusHolder.getInstance().post(new TelephonyListenerEvent());
	}

	/**
	 * Overloads by parameter type are fine here because Otto picks the handler from the event
	 * class, not the method name.
	 */
	@Subscribe
	public void onReadPhoneStateEvent(TelephonyReadPhoneStateEvent event) {
		MainActivityPermissionsDispatcher.getReadPhoneStateForTelephonyWithCheck(this);
	}

}
