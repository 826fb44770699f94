package com.vellator.mnemonist_numbers.main;

/**
 * Grant and deny callbacks plus the raw permissions result.
 */
public interface PermissionCallback {
	void onRequestDenied(int code);

	void onRequestGranted();

	void onPermissionsResult(String[] permissionsList, int requestCode);
}
