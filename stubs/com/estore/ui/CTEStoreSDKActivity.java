/*
 * Stand-in for China Telecom's store payment screen (a billing service that can't be had here). It returns at once
 * with extra "resultCode": 1 (failed, unpaid) unless a test sets sPaid, and then 0 (paid).
 */
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {

	public static boolean sPaid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("resultCode", sPaid ? 0 : 1));
		finish();
	}
}
