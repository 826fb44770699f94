package com.vellator.mnemonist_numbers.main;

/**
 * Word-reached and hint-used callbacks plus the permissions request.
 */
public interface PermissionCallback {
	void onWordReached(int position);

	void onHintUsed();

	void requestPermissions(String[] permissionsList, int requestCode);
}
