/*
 * A signed-in user changes the payment password on this screen, entering old, new and repeated
 * passwords through a custom keyboard plus an SMS code. onCreate stores this activity in shared
 * PayConfig fields and then calls initViews, so the static accessors and clearInputs work only
 * after a first onCreate. A confirm tap checks the old password, its format, the new password, the
 * repeat and the SMS code in that order, and stops at the first failure. The static getters, which
 * take the activity as an argument, expose the inputs and buttons to other classes.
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

import com.unionpay.upomp.bypay.handler.ChangePswTask;
import com.unionpay.upomp.bypay.handler.PasswordFocusListener;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.ValidateTask;
import com.unionpay.upomp.bypay.util.ResourceUtil;

//修改密码页面
public class changePswActivity extends Activity implements View.OnClickListener{
	/**
	 * The input views are static, so every instance shares them and each initViews call overwrites
	 * them; this lets clearInputs and the getters work without an instance.
	 */
	private static Button oldPswButton;
	private static Button newPswButton; 
	private static Button rePswButton;  
	private static EditText validCodeEdit;
	private Button validCodeButton;
	private TextView telNumText;
	private Button confirmButton;
	private Button returnButton;
	private RelativeLayout oldPswLayout;
	private RelativeLayout newPswLayout;
	private RelativeLayout rePswLayout;
	private RelativeLayout validCodeLayout;
	private RelativeLayout dialogLayout;
	/**
	 * These start empty and are filled only on a confirm tap; after all checks pass, oldPsw and
	 * newPsw hold the encoded form, while rePsw and validCode stay as typed.
	 */
	private String rePsw = "";
	private String oldPsw = "";
	private String newPsw = "";
	private String validCode = "";
	//编辑框焦点变化监听器 
	private View.OnFocusChangeListener focusListener = 
		new PasswordFocusListener(this);

	/**
	 * validCodeButton is an instance field, unlike the static input views, so callers must pass
	 * the activity to reach it.
	 */
	public static Button getValidCodeButton(changePswActivity activity)
	{
		return activity.validCodeButton;
	}
	/**
	 * Empties all four input views; because they are static, calling this before any initViews has
	 * run throws a NullPointerException.
	 */
	public static void clearInputs()
	{
		oldPswButton.setText("");
		newPswButton.setText("");
		rePswButton.setText("");
		validCodeEdit.setText("");
	}
	/**
	 * Field numbers 0 to 3 map to the old, new, repeat and code layouts. The chosen layout gets
	 * the "on" background and every other layout gets the plain one, so at most one is lit; a
	 * value outside 0 to 3, such as -1, resets all four.
	 */
	private void highlightField(int field)
	{
		if(field == 0)
		{
			oldPswLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg_on"));
		}
		else
		{
			oldPswLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg"));
		}
		
		if(field == 1)
		{
			newPswLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg_on"));
		}
		else
		{
			newPswLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg"));
		}
		
		if(field == 2)
		{
			rePswLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg_on"));
		}
		else
		{
			rePswLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg"));
		}
		
		if(field == 3)
		{
			validCodeLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg_on"));
		}
		else
		{
			validCodeLayout.setBackgroundResource(ResourceUtil.getResId(ResourceUtil.context, "drawable",
					"upomp_bypay_input_bg"));
		}
	}
	/**
	 * Lets code outside the class call the private highlightField on a given instance.
	 */
	public static void highlightField(changePswActivity activity,int field)
	{
		activity.highlightField(field);
	}
	public static Button getOldPswButton()
	{
		return oldPswButton;
	}
	public static String getOldPsw(changePswActivity activity)
	{
		return activity.oldPsw;
	}
	public static Button getNewPswButton()
	{
		return newPswButton;
	}
	public static String getNewPsw(changePswActivity activity)
	{
		return activity.newPsw;
	}
	public static Button getRePswButton()
	{
		return rePswButton;
	}
	public static String getRePsw(changePswActivity activity)
	{
		return activity.rePsw;
	}
	public static EditText getValidCodeEdit()
	{
		return validCodeEdit;
	}
	public static String getValidCode(changePswActivity activity)
	{
		return activity.validCode;
	}
	/**
	 * Must run after setContentView, because findViewById searches the current layout; every id is
	 * resolved by name at runtime through ResourceUtil.getResId.
	 */
	private void initViews()
	{
		dialogLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"main_dialog_change_psw"));
		
		dialogLayout.addView(ResourceUtil.createDialogView(changePswActivity.this));
		
		
		oldPswButton = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"btn_userpass_old_change_psw"));
		// Buttons normally take no focus in touch mode, so each password button is made focusable
		// in touch mode; without this, focusListener would never see focus reach it.
		oldPswButton.setFocusable(true);
		oldPswButton.setFocusableInTouchMode(true);
		oldPswButton.setOnFocusChangeListener( focusListener );
		oldPswButton.setOnClickListener(this);
		
		newPswButton = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"btn_userpass_new_change_psw"));
		newPswButton.setFocusable(true);
		newPswButton.setFocusableInTouchMode(true);
		newPswButton.setOnFocusChangeListener( focusListener );
		newPswButton.setOnClickListener(this);
		
		rePswButton = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"btn_userpass_re_change_psw"));
		rePswButton.setFocusable(true);
		rePswButton.setFocusableInTouchMode(true);
		rePswButton.setOnFocusChangeListener( focusListener );
		rePswButton.setOnClickListener(this);
		
		telNumText = (TextView)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"tv_telnum_content_old_change_psw"));
		// The current number comes from PayConfig.pendingPhone and is shown only in masked form.
		telNumText.setText( ResourceUtil.maskText(PayConfig.pendingPhone, 3, 3) );
		
		validCodeEdit = (EditText)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"et_validcode_change_psw"));
		validCodeEdit.setFocusable(true);
		validCodeEdit.setFocusableInTouchMode(true);
		validCodeEdit.setOnFocusChangeListener( focusListener );
		
		// The code button gets a click listener but no focus listener, while the code field gets a
		// focus listener and no click listener, because that field uses the system keyboard.
		validCodeButton = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"btn_validcode_change_psw"));
		validCodeButton.setOnClickListener(this);
		
		confirmButton = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"btn_button_change_psw"));
		confirmButton.setOnClickListener(this);
		
		returnButton = (Button)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"btn_return_change_psw"));
		returnButton.setOnClickListener(this);
		
		oldPswLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"rl_userpass_old_change_psw"));
		
		newPswLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"rl_userpass_new_change_psw"));
		
		rePswLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"rl_userpass_re_change_psw"));
		
		validCodeLayout = (RelativeLayout)findViewById(ResourceUtil.getResId(ResourceUtil.context, "id",
		"rl_validcode_change_psw"));
	}
	@Override
	public void onClick(View source) {
		Intent i = new Intent();
		
		// Each check returns early, so later fields are not read after a failure. Only after the
		// SMS code passes are both passwords encoded in place and ChangePswTask started; a
		// rejected attempt leaves them as plain text.
		if(source == confirmButton)
		{
			// 读取原密码
			oldPsw = oldPswButton.getText().toString();
			// 校验原密码是否合法
			boolean flag = ResourceUtil.checkOldPsw(oldPsw);
			// A failed check shows its message through prepareDialog(0, text) followed by
			// showDialog; the message is read through PayConfig.currentActivity, which onCreate
			// set to this activity.
			if(!flag)
			{
				String text = PayConfig.currentActivity.getResources().getString(
				ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_editpassactivity_inputoldpsw"));
				ResourceUtil.prepareDialog(0, text);
				ResourceUtil.showDialog();
				return;
			}
			// 校验原密码格式
			flag = ResourceUtil.checkPswFormat(oldPsw);
			if(!flag)
			{
				String text = PayConfig.currentActivity.getResources().getString(
				ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_utils_inputpswfail"));
				ResourceUtil.prepareDialog(0, text);
				ResourceUtil.showDialog();
				return;
			}
			// 读取密码
			newPsw = newPswButton.getText().toString();
			// 校验密码
			if(!ResourceUtil.checkNewPsw(newPsw))
			{
				// This branch and the two that follow prepare no dialog of their own before
				// returning.
				return;
			}
			rePsw = rePswButton.getText().toString();
			// 校验两次密码是否相同
			if(!ResourceUtil.checkPswMatch(newPsw, rePsw))
			{
				return;
			}
			// 读取短信验证码
			validCode = validCodeEdit.getText().toString();
			// 校验短信验证码 
			if(!ResourceUtil.checkValidCode(validCode))
			{
				return;
			}
			//原密码赋值
			oldPsw = ResourceUtil.encodePsw(oldPsw);
			//新密码赋值
			newPsw = ResourceUtil.encodePsw(newPsw);
			//开始连接后台
			new ChangePswTask(changePswActivity.this).execute();
		}               
		else if(source == returnButton)
		{
			// Return goes to the user-management screen and finishes the activity held in
			// PayConfig.currentActivity, which onCreate set to this one.
			i.setClass(PayConfig.appContext, OnUserUserManageActivity.class);
			PayConfig.currentActivity.startActivity(i);
			PayConfig.currentActivity.finish();
		}
		else if(source == oldPswButton)
		{   
			// The three keyboard calls pass neighbouring fields: the old-password call passes
			// newPswButton, the new-password call passes rePswButton, and the repeat call passes
			// validCodeEdit in the earlier slot, with 12 and true in every call.
			ResourceUtil.showPswKeyboard(this, findViewById(ResourceUtil.getResId(ResourceUtil.context, "id", "btn_userpass_old_change_psw")), ResourceUtil.getResId(ResourceUtil.context, "id", 
				"btn_userpass_old_change_psw"), 12, true,
					null,newPswButton,getResources().getString(
					ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_editpassactivity_inputoldpsw_hint")));
		}
		else if(source == newPswButton)
		{  
			ResourceUtil.showPswKeyboard(this, findViewById(ResourceUtil.getResId(ResourceUtil.context, "id", "btn_userpass_new_change_psw")), ResourceUtil.getResId(ResourceUtil.context, "id",
					"btn_userpass_new_change_psw"), 12, true,
					null, rePswButton,getResources().getString(
					ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_utils_inputnewpsw_hint")));
		}
		else if(source == rePswButton)
		{ 
			ResourceUtil.showPswKeyboard(this, findViewById(ResourceUtil.getResId(ResourceUtil.context, "id", "btn_userpass_re_change_psw")), ResourceUtil.getResId(ResourceUtil.context, "id", 
				"btn_userpass_re_change_psw"), 12, true,
				validCodeEdit, null,getResources().getString(
						ResourceUtil.getResId(ResourceUtil.context,"string", "upomp_bypay_utils_inputenternewpsw_hint")));
		}
		else if(source == validCodeButton)
		{
			// canRequestSms gates sending. It is cleared before the request, so a second tap
			// shows the toast instead of sending again. If checkTelNum rejects
			// PayConfig.pendingPhone, which is the stored number and not typed input, the gate is
			// reopened at once.
			if(PayConfig.canRequestSms == true)
			{
				PayConfig.canRequestSms = false;
				boolean flag = ResourceUtil.checkTelNum(PayConfig.pendingPhone);
				if(flag)
				{
					//开始倒计时，按钮显示秒数
					validCodeButton.setText("60");
        			// The button shows "60" before the timer is reset and bound to it, so the
        			// countdown starts from that text; ValidateTask is started only for a number
        			// that passed the check.
        			ResourceUtil.resetTimer();
        			PayConfig.smsTimer.setButton(validCodeButton);
					new ValidateTask(changePswActivity.this).execute();
				}
				else
				{
					PayConfig.canRequestSms = true;
				}
				//清空编辑框信息
        		validCodeEdit.setText("");
        		// Focus and a forced soft keyboard are applied even when the number was rejected,
        		// so the code field is always ready for input after a tap.
        		validCodeEdit.requestFocus();
        		InputMethodManager
        		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        		imm.showSoftInput(validCodeEdit, InputMethodManager.SHOW_FORCED);
			}
			else
			{
				// While requests are blocked, the keyboard still opens for the code field.
				InputMethodManager
        		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        		imm.showSoftInput(validCodeEdit, InputMethodManager.SHOW_FORCED);
				// The toast text is two string resources joined around PayConfig.smsSecondsLeft.
				ResourceUtil.showToast(getResources().getString(
						ResourceUtil.getResId(ResourceUtil.context,"string",
						"upomp_bypay_please")) + PayConfig.smsSecondsLeft + 
						getResources().getString(
						ResourceUtil.getResId(ResourceUtil.context,"string",
						"upomp_bypay_sendMac")));
			}
		} 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// uiRetryStep is set before the layout loads.
		PayConfig.uiRetryStep = 1;
		setContentView(ResourceUtil.getResId(ResourceUtil.context, "layout", "upomp_bypay_onuser_change_psw"));
		// The context and current activity are stored before initViews; onClick and onKeyDown
		// navigate through these shared fields. Unlike the phone-change screen, this onCreate
		// leaves canRequestSms as it was.
		PayConfig.appContext = this;
        PayConfig.currentActivity = this;
		initViews();	
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		// Only the first back press navigates, since repeats have a count above 0; false is
		// returned for every key, reporting it as not handled.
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
