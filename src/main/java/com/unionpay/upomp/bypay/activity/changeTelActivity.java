/*
 * A signed-in user changes the bound phone number on this screen, with the login name and masked
 * current number shown and the login password entered through a custom keyboard. onCreate reopens
 * SMS requests, stores this activity in PayConfig and binds the views. The code button checks the
 * newly typed number and starts TelValidCodeTask. Confirm checks the password, the new number,
 * that it differs from the current one and matches pendingTel, and then the SMS code, before
 * starting ChangeTelTask.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.ChangeTelFocusListener;
import com.unionpay.upomp.bypay.handler.ChangeTelTask;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.TelValidCodeTask;
import com.unionpay.upomp.bypay.util.ResourceUtil;

//修改手机号页面	
public class changeTelActivity extends Activity implements View.OnClickListener {
	/**
	 * The two edit fields are static, so the parameterless getters and clearValidCode reach them
	 * without an instance; each initViews call overwrites them.
	 */
	private static EditText newTelNumEdit;
	private static EditText validCodeEdit;
	private Button loginPswButton;
	private Button validCodeButton;
	private TextView oldTelText;
	private Button confirmButton;
	private Button returnButton;
	private TextView nameText;
	private RelativeLayout newTelLayout;
	private RelativeLayout validCodeLayout;
	private RelativeLayout loginPswLayout;
	private RelativeLayout dialogLayout;
	/**
	 * Starts empty and changes only through setPendingTel, so confirm fails its match check until
	 * a number has been set.
	 */
	private String pendingTel = "";
	//编辑框焦点变化监听器 
	private View.OnFocusChangeListener focusListener = 
		new ChangeTelFocusListener(this);

	public static Button getValidCodeButton(changeTelActivity activity)
	{
		return activity.validCodeButton;
	}
	/**
	 * Throws a NullPointerException if called before any initViews has assigned the static field.
	 */
	public static void clearValidCode()
	{
		validCodeEdit.setText("");
	}
	/**
	 * 0 lights the new-number layout, 1 the code layout and 2 the login-password layout; the rest
	 * get the plain background, and a value outside 0 to 2 resets all three.
	 */
	private void highlightField(int field)
	{
		if(field == 0)
		{
			newTelLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg_on"));
		}
		else
		{
			newTelLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg"));
		}
		
		if(field == 1)
		{
			validCodeLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg_on"));
		}
		else
		{
			validCodeLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg"));
		}
		
		if(field == 2)
		{
			loginPswLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg_on"));
		}
		else
		{
			loginPswLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg"));
		}
	}
	public static void highlightField(changeTelActivity activity,int field)
	{
		activity.highlightField(field);
	}
	public static void setPendingTel(changeTelActivity activity,String pendingTel)
	{
		activity.pendingTel = pendingTel;
	}
	public static Button getLoginPswButton( changeTelActivity activity)
	{
		return activity.loginPswButton;
	}
	public static EditText getNewTelNumEdit()
	{
		return newTelNumEdit;
	}
	public static EditText getValidCodeEdit()
	{
		return validCodeEdit;
	}
	public static String getPendingTel(changeTelActivity activity)
	{
		return activity.pendingTel;
	}
	/**
	 * Must follow setContentView; the password button gets both a click listener for the keyboard
	 * and a focus listener for highlighting.
	 */
	private void initViews()
	{
		nameText	= (TextView)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
				"tv_name_content_old_change_tel"));
		nameText.setText(PayConfig.loginName);
		
		loginPswLayout  = (RelativeLayout)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"rl_login_psw_content_change_tel"));
		
		loginPswButton  = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
			"btn_login_psw_content_change_tel"));
		loginPswButton.setOnClickListener(this);
		loginPswButton.setFocusable(true);
		loginPswButton.setFocusableInTouchMode(true);
		loginPswButton.setOnFocusChangeListener( focusListener );
		
		dialogLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"main_dialog_change_tel"));
		dialogLayout.addView(ResourceUtil.createDialogView(changeTelActivity.this));
		
		oldTelText = (TextView)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"tv_telnum_content_old_change_tel"));
		oldTelText.setText(ResourceUtil.maskText(PayConfig.pendingPhone, 3, 3));
		
		validCodeEdit     = (EditText)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"et_validcode_change_tel"));
		validCodeEdit.setFocusable(true);
		validCodeEdit.setFocusableInTouchMode(true);
		validCodeEdit.setOnFocusChangeListener( focusListener );
		
		newTelNumEdit     = (EditText)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"et_telnum_new_change_tel"));
		newTelNumEdit.setFocusable(true);
		newTelNumEdit.setFocusableInTouchMode(true);
		newTelNumEdit.setOnFocusChangeListener( focusListener );
		
		validCodeButton   = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
			"btn_validcode_change_tel"));
		validCodeButton.setOnClickListener(this);
		// The code button label is reset to the "get" string on every create, so no countdown text
		// carries over from an earlier instance.
		validCodeButton.setText(getResources().getString(
				ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_get")));
		
		confirmButton     = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
			"btn_button_change_tel"));
		confirmButton.setOnClickListener(this);
		
		returnButton      = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
			"btn_return_change_tel"));
		returnButton.setOnClickListener(this);
		
		newTelLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"rl_telnum_new_change_tel"));
		
		validCodeLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
				"rl_validcode_change_tel"));
	}
	@Override
	public void onClick(View source) {
		Intent i = new Intent();
		
		if(source == validCodeButton)
			//获取验证码按钮
		{ InputMethodManager
    		imm = null;
			// The check here is on the newly typed number. This handler never clears
			// canRequestSms, and a rejected number still clears and focuses the code field.
			if(PayConfig.canRequestSms == true)
			{
				// Here the number checked is the typed new number, not PayConfig.pendingPhone as
				// on the password screen.
				String tel = newTelNumEdit.getText().toString();
				boolean flag = ResourceUtil.checkTelNum(tel);
				if(flag)
				{
					//开始倒计时，按钮显示秒数
					validCodeButton.setText("60");
        			ResourceUtil.resetTimer();
        			PayConfig.smsTimer.setButton(validCodeButton);
					new TelValidCodeTask(changeTelActivity.this).execute();
				}
				//清空编辑框信息
        		validCodeEdit.setText("");
        		validCodeEdit.requestFocus();
        		imm = (InputMethodManager)
        		getSystemService(INPUT_METHOD_SERVICE);
        		imm.showSoftInput(validCodeEdit, InputMethodManager.SHOW_FORCED);
			}
			else
			{
				imm = (InputMethodManager)
        		getSystemService(INPUT_METHOD_SERVICE);
        		imm.showSoftInput(validCodeEdit, InputMethodManager.SHOW_FORCED);
				ResourceUtil.showToast(getResources().getString(
						ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_please")) + PayConfig.smsSecondsLeft + 
						getResources().getString(
						ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_sendMac")));
			}
		} 
		else if(source == confirmButton)
			//确认按钮
		{
			// Each check nests inside the one before, so a failure simply falls through. For
			// example, typing the current number exactly as stored in pendingPhone shows the "no
			// change" dialog, while a number that differs from pendingTel shows the mismatch
			// dialog.
			boolean flag = ResourceUtil.checkLoginPsw(loginPswButton.getText().toString());
			if(flag)
			{
				String newTelNum = newTelNumEdit.getText().toString();
				flag = ResourceUtil.checkNewTelNum(newTelNum);
				if(flag)
				{
					if(newTelNum.equals(PayConfig.pendingPhone))
					{
						String text = PayConfig.currentActivity.getResources().getString(
						ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_editinfoactivity_nochange"));
						ResourceUtil.prepareDialog(0, text);
						ResourceUtil.showDialog();
						return;
					}
					if(!pendingTel.equals(newTelNum))
					{
						String text = PayConfig.currentActivity.getResources().getString(
						ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_utils_change_tel_mac"));
						ResourceUtil.prepareDialog(0, text);
						ResourceUtil.showDialog();
						return;
					}
					// ChangeTelTask starts only when the SMS code also passes.
					flag = ResourceUtil.checkValidCode(validCodeEdit.getText().toString());
					if(flag)
					{
						//开始连接后台
            			new ChangeTelTask(changeTelActivity.this).execute(new Integer[0]);
					}
				}
			}
		}
		else if(source == returnButton)
			//返回按钮
		{
			// Return navigates through the shared PayConfig context and finishes the current
			// activity.
			i.setClass(PayConfig.appContext, OnUserUserManageActivity.class);
			PayConfig.currentActivity.startActivity(i);
			PayConfig.currentActivity.finish();
		}
		else if(source == loginPswButton)
			//登录密码按钮
		{
			// PayConfig.appContext and currentActivity were both set to this activity in onCreate,
			// so these calls use this screen while it is current; null is passed in both neighbour
			// slots.
			ResourceUtil.showPswKeyboard(PayConfig.appContext, PayConfig.currentActivity.findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
					"btn_login_psw_content_change_tel")), ResourceUtil.getResId(ResourceUtil.context, "id",
					"btn_login_psw_content_change_tel"), 12, true,
					null, null,getResources().getString(
					ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_utils_cardpsw_hint")));
		} 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayConfig.uiRetryStep = 1;
		setContentView(ResourceUtil.getResId(ResourceUtil.context, "layout", "upomp_bypay_onuser_change_tel"));
		// canRequestSms is reopened on every create, so this screen can always request a code on
		// entry, whatever state earlier screens left.
		PayConfig.canRequestSms = true;
		PayConfig.appContext = this;
        PayConfig.currentActivity = this;
		initViews();	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		// Only the first back press navigates; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			Intent i = new Intent();
			i.setClass(PayConfig.appContext, OnUserUserManageActivity.class);
			PayConfig.currentActivity.startActivity(i);
			PayConfig.currentActivity.finish();
		}
		return false;
	}
}
