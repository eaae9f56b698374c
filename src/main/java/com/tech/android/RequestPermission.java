/*
 * Asks the platform for whichever listed permissions an activity lacks and reports the outcome to
 * that same activity through OnRequestPermission. requestPermission either raises the system
 * dialog or, if nothing is missing, reports a grant at once. When the dialog closes, the result
 * arrives at the activity, which is expected to hand it to onRequestPermissionsResult. That method
 * then compares the request code with the one given to the constructor and turns the
 * per-permission results into a single granted or denied call.
 */
package com.tech.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.tech.android.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class RequestPermission {
	private Activity activity = null;
	private OnRequestPermission onRequestPermission = null;
	private List<String> permissionList = null;
	private int permissionRequestCode = 0;

	public RequestPermission(Activity activity, List<String> permissionList, int permissionRequestCode) {
		this.activity = activity;
		this.permissionList = permissionList;
		this.permissionRequestCode = permissionRequestCode;
		// The activity is cast to the listener, so the constructor throws ClassCastException
		// unless the activity implements OnRequestPermission. A null activity gives a null
		// listener, which is why every callback below is null-checked.
		onRequestPermission = (OnRequestPermission) activity;
	}

	@SuppressLint("NewApi")
	public void requestPermission() {
		List<String> listPermissionsNeeded = new ArrayList<String>();
		for (String permission : permissionList) {
			// Only permissions not yet held are collected, so the dialog never asks again for one
			// already granted.
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(permission);
			}
		}

		if (!listPermissionsNeeded.isEmpty()) {
			String[] permissions = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
			activity.requestPermissions(permissions, permissionRequestCode);
		} else {
			// When every listed permission is already held, or the list is empty, success is
			// reported synchronously and no dialog appears.
			if (onRequestPermission != null) {
				onRequestPermission.onPermissionGrantedClick(permissionRequestCode);
			}
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (permissionRequestCode == requestCode) {
			// granted becomes true if any single permission was granted; for example, results
			// {GRANTED, DENIED} still lead to onPermissionGrantedClick. Empty result arrays leave
			// it false, which gives a denial.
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
			// A result carrying another request code is reported as denied, using that foreign
			// code rather than this helper's own code.
			if (onRequestPermission != null) {
				onRequestPermission.onPermissionDeniedClick(requestCode);
			}
			Constants.v("request code not matched.");
		}
	}
}
