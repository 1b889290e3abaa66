/*
 * Forwards the intent that launched this activity to the Qihoo Matrix SDK, tagged with function
 * code 2070, and then closes at once.
 */
package com.cybelix.game.android.douniu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class WXEntryQihooActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);

		Intent data=getIntent();
		try{
			// Reading any extra makes the intent unpack its extras; if that throws, the activity
			// finishes without passing the intent on.
			data.getStringExtra("try");
		}catch(Throwable t){
			finish();
			return ;
		}
		data.putExtra("function_code", 2070);
		Matrix.execute(this, data, null);
		finish();
	
		return;
	}
	
}
