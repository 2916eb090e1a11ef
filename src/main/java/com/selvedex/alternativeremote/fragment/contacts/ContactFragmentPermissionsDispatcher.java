/*
 * Gates ContactFragment's three permission-bound actions: loading contacts (READ_CONTACTS),
 * calling (CALL_PHONE) and starring (WRITE_CONTACTS). Each *WithCheck method runs the action at
 * once when the permission is held. Otherwise it has the fragment request it under its own request
 * code, first storing a call's or star change's arguments in a static pending request.
 * onRequestPermissionsResult, fed by the fragment, picks the branch by request code, reruns
 * loadData or the stored request on a grant, and clears the pending slot. Being static, each slot
 * remembers one request; a newer one replaces an older one.
 */
package com.selvedex.alternativeremote.fragment.contacts;

import android.Manifest;
import android.os.Build;

import com.selvedex.alternativeremote.event.ContactFavorEvent;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ContactFragmentPermissionsDispatcher {

	/**
	 * Star change waiting on WRITE_CONTACTS; set in setFavoredWithCheck, granted and cleared in
	 * the REQUEST_SETFAVORED branch.
	 */
	private static GrantableRequest PENDING_SETFAVORED;

	private ContactFragmentPermissionsDispatcher() {
	}

	/**
	 * The three request codes tell the results apart in onRequestPermissionsResult, so each must
	 * differ from the others.
	 */
	private static final int REQUEST_LOADDATA = 4;

	private static final String[] PERMISSION_LOADDATA = new String[]{Manifest.permission.READ_CONTACTS};

	static void loadDataWithCheck(ContactFragment target) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOADDATA)) {
			target.loadData();
		} else {
			// Loading carries no arguments, so nothing is stored; the result branch calls loadData
			// directly.
			target.requestPermissions(PERMISSION_LOADDATA, REQUEST_LOADDATA);
		}
	}

	private static final int REQUEST_CALLPHONE = 5;

	private static final String[] PERMISSION_CALLPHONE = new String[]{Manifest.permission.CALL_PHONE};

	static void callPhoneWithCheck(ContactFragment target, String phoneNumber) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CALLPHONE)) {
			target.callPhone(phoneNumber);
		} else {
			// The number is stored before requesting so the grant branch can still dial it.
			PENDING_CALLPHONE = new CallPhonePermissionRequest(target, phoneNumber);
			target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
		}
	}

	private static final int REQUEST_SETFAVORED = 6;

	private static final String[] PERMISSION_SETFAVORED = new String[]{Manifest.permission.WRITE_CONTACTS};

	/**
	 * Call waiting on CALL_PHONE, stored and cleared the same way as PENDING_SETFAVORED.
	 */
	private static GrantableRequest PENDING_CALLPHONE;

	static void setFavoredWithCheck(ContactFragment target, ContactFavorEvent ev) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETFAVORED)) {
			target.setFavored(ev);
		} else {
			PENDING_SETFAVORED = new SetFavoredPermissionRequest(target, ev);
			target.requestPermissions(PERMISSION_SETFAVORED, REQUEST_SETFAVORED);
		}
	}

	static void onRequestPermissionsResult(ContactFragment target, int requestCode,
		int[] grantResults) {
		switch (requestCode) {
			case REQUEST_LOADDATA:
				// For apps targeting below API 23 the grant array is not consulted; if the
				// permission is still missing, the result is dropped.
				if (target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
					&& !PermissionUtils.hasSelfPermissions(target.getActivity(),
					PERMISSION_LOADDATA)) {
					return;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.loadData();
				}
				break;
			case REQUEST_CALLPHONE:
				// Returning here skips the reset below, so the pending call stays stored.
				if (target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
					&& !PermissionUtils.hasSelfPermissions(target.getActivity(),
					PERMISSION_CALLPHONE)) {
					return;
				}
				// verifyPermissions is true only when each entry is PERMISSION_GRANTED.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					if (PENDING_CALLPHONE != null) {
						PENDING_CALLPHONE.grant();
					}
				}
				// Cleared on grant and on denial alike, so a denied call is dropped rather than
				// replayed by a later result.
				PENDING_CALLPHONE = null;
				break;
			case REQUEST_SETFAVORED:
				if (target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
					&& !PermissionUtils.hasSelfPermissions(target.getActivity(),
					PERMISSION_SETFAVORED)) {
					return;
				}
				if (PermissionUtils.verifyPermissions(grantResults)) {
					if (PENDING_SETFAVORED != null) {
						PENDING_SETFAVORED.grant();
					}
				}
				PENDING_SETFAVORED = null;
				break;
			default:
				break;
		}
	}

	/**
	 * Stores a call for replay after a grant; the fragment is held weakly so the static slot does
	 * not keep it alive, and grant does nothing once it is collected.
	 */
	private static final class CallPhonePermissionRequest implements GrantableRequest {

		private final WeakReference<ContactFragment> weakTarget;

		private final String number;

		private CallPhonePermissionRequest(ContactFragment target, String number) {
			this.weakTarget = new WeakReference<>(target);
			this.number = number;
		}

		@Override
		public void proceed() {
			ContactFragment target = weakTarget.get();
			if (target == null) return;
			// Requests again under the same code, which leads back into
			// onRequestPermissionsResult.
			target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
		}

		@Override
		public void grant() {
			ContactFragment target = weakTarget.get();
			if (target == null) return;
			target.callPhone(number);
		}

		@Override
		public void cancel() {
		}
	}

	/**
	 * Same shape as CallPhonePermissionRequest, replaying setFavored with the stored event.
	 */
	private static final class SetFavoredPermissionRequest implements GrantableRequest {

		private final WeakReference<ContactFragment> weakTarget;

		private final ContactFavorEvent ev;

		private SetFavoredPermissionRequest(ContactFragment target, ContactFavorEvent ev) {
			this.weakTarget = new WeakReference<>(target);
			this.ev = ev;
		}

		@Override
		public void proceed() {
			ContactFragment target = weakTarget.get();
			if (target == null) return;
			target.requestPermissions(PERMISSION_SETFAVORED, REQUEST_SETFAVORED);
		}

		@Override
		public void grant() {
			ContactFragment target = weakTarget.get();
			if (target == null) return;
			target.setFavored(ev);
		}

		@Override
		public void cancel() {

		}
	}
}
