/*
 * Does the same missing-permission request as the activity helper, but on behalf of a
 * support-library fragment, which also acts as the listener. Permission checks go through the
 * fragment's host activity. The request itself goes through Fragment.requestPermissions, so the
 * result comes back to the fragment's own onRequestPermissionsResult, which should pass it on
 * here. The matching request code is then turned into a single granted or denied callback to the
 * fragment.
 */
package com.tech.android;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.tech.android.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionFragment {
	private Fragment fragment = null;
	private OnRequestPermission onRequestPermission = null;
	private List<String> permissionList = null;
	private int permissionRequestCode = 0;

	public RequestPermissionFragment(Fragment fragment, List<String> permissionList, int permissionRequestCode) {
		this.fragment = fragment;
		this.permissionList = permissionList;
		this.permissionRequestCode = permissionRequestCode;
		// The fragment must implement OnRequestPermission, or this cast throws ClassCastException.
		onRequestPermission = (OnRequestPermission) fragment;
	}

	@SuppressLint("NewApi")
	public void requestPermission() {
		List<String> listPermissionsNeeded = new ArrayList<String>();
		for (String permission : permissionList) {
			// getActivity() returns null while the fragment is detached from its host, so this
			// method is only usable after the fragment is attached.
			if (fragment.getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(permission);
			}
		}

		if (!listPermissionsNeeded.isEmpty()) {
			String[] permissions = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
			// Requesting through the fragment rather than its activity makes the fragment receive
			// the result callback itself.
			fragment.requestPermissions(permissions, permissionRequestCode);
		} else {
			if (onRequestPermission != null) {
				// Nothing is missing (or the list is empty), so a grant is reported immediately
				// without showing a dialog.
				onRequestPermission.onPermissionGrantedClick(permissionRequestCode);
			}
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (permissionRequestCode == requestCode) {
			// A single granted permission is enough for a grant report; for example, results
			// {DENIED, GRANTED} still call onPermissionGrantedClick. Empty arrays produce a
			// denial.
			boolean granted = false;
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					Constants.v("Permission Granted: " + permissions[i]);
					granted = true;
				} else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					Constants.v("Permission Denied: " + permissions[i]);
				}
			}

			if (granted) {
				if (onRequestPermission != null) {
					onRequestPermission.onPermissionGrantedClick(requestCode);
				}
			} else {
				if (onRequestPermission != null) {
					onRequestPermission.onPermissionDeniedClick(requestCode);
				}
			}
		} else {
			if (onRequestPermission != null) {
				// A mismatched request code is passed to the denial callback as received, not
				// replaced with this helper's code.
				onRequestPermission.onPermissionDeniedClick(requestCode);
			}
			Constants.v("request code not matched.");
		}
	}
}
