/*
 * Receives a check's start, then its update list with result code.
 */
package com.mimeren.browser.update.base;

import java.util.List;

public interface TaskCallback {
	void onResult(List list, int code);

	void onStart();
}
