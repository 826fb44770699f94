package com.vellator.mnemonist_numbers.main;

/**
 * Grant and deny callbacks plus the permissions request.
 */
public interface PermissionCallback {
	void onRequestDenied(int code);

	void onRequestGranted();

	void requestPermissions(String[] permissionsList, int requestCode);
}
