/*
 * Callbacks that receive a permission request code once it is settled as granted or denied.
 */
package com.tech.android;

public interface OnRequestPermission {
	public void onPermissionGrantedClick(int requestCode);
	public void onPermissionDeniedClick(int requestCode);
}
