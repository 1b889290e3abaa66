/*
 * A slide-up registration panel that collects a name, a security question answer and a
 * verification code, then starts RegisterTask. setup stores the user id and password, runs
 * initView and hides the panel. initView inflates the layout once, reuses it later and looks up
 * each widget once. It fills starting text from PayConfig and wires click, focus and context-menu
 * listeners. The question button opens a context menu, and PayConfig.questionIndex holds the
 * selected entry. The static accessors expose fields and widgets to outside code. A submit that
 * passes every check slides the panel out and runs RegisterTask.
 */
package com.unionpay.upomp.bypay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.RegisterDialogAnimationListener;
import com.unionpay.upomp.bypay.handler.RegisterDialogContextMenuListener;
import com.unionpay.upomp.bypay.handler.RegisterDialogFocusListener;
import com.unionpay.upomp.bypay.handler.RegisterDialogMenuItemListener;
import com.unionpay.upomp.bypay.handler.RegisterTask;
import com.unionpay.upomp.bypay.util.ResourceUtil;

public class RegisterDialog extends LinearLayout implements View.OnClickListener,
		View.OnTouchListener {

	private RelativeLayout rl_register_dialog;
	private RelativeLayout rl_bg;
	private RelativeLayout rl_welcome;
	private EditText et_welcome;
	private RelativeLayout rl_question;
	private TextView tv_question;
	private Button spn_question;
	private RelativeLayout rl_question_Custem;
	private EditText et_question_Custem;
	private RelativeLayout rl_result;
	private EditText et_result;
	private Button btn_button;

	/**
	 * name, answer and verifyCode are set only by a submit click; userId and password come from
	 * setup, and password can also be changed through setPassword.
	 */
	private String name;
	private String password;
	private String userId;
	private String verifyCode;
	private String answer;

	private Animation animation;

	private Context context;
	
	/**
	 * Set true at the start of slideIn and false at the start of slideOut, before either animation
	 * ends. isShowing therefore reports the target state rather than the current visibility.
	 */
	private boolean isShow = false;

	/**
	 * The constructors only store the context; setup must run first, because show, hide,
	 * bindListeners and the slides use the widgets without null checks.
	 */
	public RegisterDialog(Context context) {
		super(context);

		this.context = context;
	}

	public RegisterDialog(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	private void initView() {

		// Reuses the first child when one exists, so repeated setup calls keep the same widgets,
		// and each lookup below runs only while its field is still null. Starting text and the
		// question index are therefore applied once, on the first setup.
		View v = getChildCount() > 0 ? getChildAt(0) : LayoutInflater.from(context).inflate(
				ResourceUtil.getResourceId(ResourceUtil.packageName, "layout",
						"upomp_bypay_register2"), null);

		if (rl_register_dialog == null)
			rl_register_dialog = (RelativeLayout) v.findViewById(ResourceUtil
					.getResourceId(ResourceUtil.packageName, "id", "rl_register_dialog"));

		if (rl_bg == null)
			rl_bg = (RelativeLayout) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "rl_bg_register2"));

		if (rl_welcome == null)
			rl_welcome = (RelativeLayout) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "rl_welcome_register"));

		if (et_welcome == null) {
			et_welcome = (EditText) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "et_welcome_register"));
			// Greeting is built from PayConfig.mobileNumber. After a reset that field is "",
			// giving "Hi ".
			et_welcome.setText("Hi " + PayConfig.mobileNumber);
		}

		if (rl_question == null)
			rl_question = (RelativeLayout) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "rl_question_register"));

		if (rl_question_Custem == null)
			rl_question_Custem = (RelativeLayout) v.findViewById(ResourceUtil
					.getResourceId(ResourceUtil.packageName, "id", "rl_question_Custem_register"));

		if (et_question_Custem == null)
			et_question_Custem = (EditText) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "etquestion_Custem_register"));

		if (spn_question == null) {
			spn_question = (Button) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "spnr_question_register"));
			// Starts the selection at question 1, so the label below shows entry 1 of questions.
			PayConfig.questionIndex = 1;
		}

		if (tv_question == null) {// 初始化问题
			tv_question = (TextView) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "tv_question_regiser"));

			// Needs a non-null questions list with at least two entries.
			tv_question
					.setText(PayConfig.questions.get(PayConfig.questionIndex)
							.toString());
		}

		if (rl_result == null)
			rl_result = (RelativeLayout) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "rl_result_register"));

		if (et_result == null) {
			et_result = (EditText) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "et_result_register"));
			et_result.setText("111111");
		}

		if (btn_button == null) {
			btn_button = (Button) v.findViewById(ResourceUtil.getResourceId(
					ResourceUtil.packageName, "id", "btn_button_register"));
		}

		bindListeners();

		v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		// A reused child already has this layout as its parent, so it is added only once; Android
		// throws if a view with a parent is added again.
		if (v.getParent() == null)
			addView(v);
	}

	/**
	 * Both inputs share one focus listener. Making them focusable in touch mode lets a tap give
	 * them focus, which triggers that listener.
	 */
	private void bindListeners() {
		rl_bg.setOnClickListener(this);
		rl_bg.setOnTouchListener(this);

		rl_register_dialog.setOnClickListener(this);
		rl_register_dialog.setOnTouchListener(this);

		et_welcome.setFocusable(true);
		et_welcome.setFocusableInTouchMode(true);
		et_welcome.setOnFocusChangeListener(focusListener);

		spn_question.setOnClickListener(this);
		spn_question.setOnCreateContextMenuListener(contextMenuListener);

		et_result.setFocusable(true);
		et_result.setFocusableInTouchMode(true);
		et_result.setOnFocusChangeListener(focusListener);

		btn_button.setOnClickListener(this);
	}

	/**
	 * 问题菜单选项的点击监听
	 */
	public final MenuItem.OnMenuItemClickListener menuItemClickListener = new RegisterDialogMenuItemListener(
			this);

	/**
	 * 问题按钮的上下文菜单监听
	 */
	View.OnCreateContextMenuListener contextMenuListener = new RegisterDialogContextMenuListener(
			this);

	/** 输入框焦点变化监听 */
	private OnFocusChangeListener focusListener = new RegisterDialogFocusListener(
			this);

	/** 设置输入框失去焦点背景色变化 */
	private void updateInputBackground(int viewTag) {
		// Highlights exactly one of three input frames: tag 0 the welcome frame, 1 the question
		// frame, 2 the code frame. Any other tag, for example -1, resets all three to the plain
		// background.
		if (viewTag == 0)
			rl_welcome
					.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.packageName,
							"drawable", "upomp_bypay_input_bg_on"));
		else
			rl_welcome
					.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.packageName,
							"drawable", "upomp_bypay_input_bg"));

		if (viewTag == 1)
			rl_question
					.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.packageName,
							"drawable", "upomp_bypay_input_bg_on"));
		else
			rl_question
					.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.packageName,
							"drawable", "upomp_bypay_input_bg"));

		if (viewTag == 2)
			rl_result
					.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.packageName,
							"drawable", "upomp_bypay_input_bg_on"));
		else
			rl_result
					.setBackgroundResource(ResourceUtil.getResourceId(ResourceUtil.packageName,
							"drawable", "upomp_bypay_input_bg"));
	}

	/**
	 * Sets both layers to the same visibility, as hide does in reverse, so panel and background
	 * stay in step.
	 */
	public final void show() {// ----显示
		rl_register_dialog.setVisibility(LinearLayout.VISIBLE);
		rl_bg.setVisibility(LinearLayout.VISIBLE);
	}

	/**
	 * Stores the user id and the password, builds the views, and leaves them hidden.
	 */
	public void setup(String userId, String password) {

		this.userId = userId;
		this.password = password;

		initView();
		hide();

	}

	public final void hide() {// ----隐藏

		rl_register_dialog.setVisibility(LinearLayout.GONE);
		rl_bg.setVisibility(LinearLayout.GONE);

	}

	/** 开始动画 */
	public void slideIn() {// ----由下至上滑动效果

		isShow = true;
		
		// The panel starts 280 px below its place and rises to it over 400 ms, played once. show
		// then also reveals the background, which is not animated.
		animation = new TranslateAnimation(0, 0, 280, 0);
		animation.setRepeatCount(0);
		animation.setDuration(400);

		rl_register_dialog.startAnimation(animation);

		show();
	}

	/** 消失动画 */
	public void slideOut() {// ----由上至下滑动效果

		isShow = false;
		
		// Slides 280 px down. Visibility is not changed here; the end of the slide goes to
		// RegisterDialogAnimationListener.
		animation = new TranslateAnimation(0, 0, 0, 280);
		animation.setRepeatCount(0);// 设置重复次数
		animation.setDuration(400);

		rl_register_dialog.startAnimation(animation);

		// The listener is given this dialog and is attached after startAnimation, so it handles
		// the end of this slide.
		animation.setAnimationListener(new RegisterDialogAnimationListener(this));

	}

	/**
	 * 判断View是否显示
	 */
	public boolean isShowing() {
		return isShow;
	}

	/**
	 * The static getters take the dialog as an argument and read its fields directly. Each string
	 * getter returns null until setup or a submit has set its value.
	 */
	public static String getName(RegisterDialog dialog) {
		return dialog.name;
	}

	public static void setPassword(RegisterDialog dialog, String password) {
		dialog.password = password;
	}

	public static String getPassword(RegisterDialog dialog) {
		return dialog.password;
	}

	public static RelativeLayout getCustomQuestionLayout(RegisterDialog dialog) {
		return dialog.rl_question_Custem;
	}

	public static TextView getQuestionText(RegisterDialog dialog) {
		return dialog.tv_question;
	}

	public static EditText getResultInput(RegisterDialog dialog) {
		return dialog.et_result;
	}

	public static String getUserId(RegisterDialog dialog) {
		return dialog.userId;
	}

	public static Button getQuestionSpinner(RegisterDialog dialog) {
		return dialog.spn_question;
	}

	public static EditText getWelcomeInput(RegisterDialog dialog) {
		return dialog.et_welcome;
	}

	public static String getAnswer(RegisterDialog dialog) {
		return dialog.answer;
	}

	public static String getVerifyCode(RegisterDialog dialog) {
		return dialog.verifyCode;
	}

	/**
	 * Forwards a focus tag to updateInputBackground, so code outside the class can move the
	 * highlight.
	 */
	public static void setInputFocus(RegisterDialog dialog, int index) {
		dialog.updateInputBackground(index);
	}

	@Override
	public void onClick(View v) {

		// Reads the question index once per click. With five questions, index 4 takes the answer
		// from the custom question field, and 0 to 3 take the question text itself. An index of -1
		// skips the question step, so answer keeps its previous value.
		int requestCode = PayConfig.questionIndex;

		// 当设置点击点击选项时
		if (v == spn_question) {
			// Opening the menu also highlights the question frame (tag 1).
			v.showContextMenu();// 将菜单显示于试图中
			updateInputBackground(1);
		}
		// 当点击提交按钮
		else if (v == btn_button) {
			// 收集用户名称
			name = et_welcome.getText().toString();
			// When a check fails the method returns at once: the panel stays shown and no task
			// starts, but fields already collected keep their new values.
			if (!ResourceUtil.checkName(name))
				return;

			// 收集验证问题
			if (requestCode == PayConfig.questions.size() - 1) {// 说明是自定义问题时
				answer = et_question_Custem.getText().toString();

				if (!ResourceUtil.checkCustomQuestion(answer))
					return;
			}

			else if (requestCode != -1) {// 说明不是默认问题时
				// 收集问题
				answer = PayConfig.questions.get(requestCode).toString();
				// 判断问题
				if (!ResourceUtil.checkQuestion(answer))
					return;
			}

			// 收集验证码
			verifyCode = et_result.getText().toString();
			if (!ResourceUtil.checkVerifyCode(verifyCode))
				return;

			// The slide out starts first, so isShowing is already false when RegisterTask is
			// created with this dialog and executed.
			slideOut();
			new RegisterTask(this).execute();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the click listeners on the same views
		// still fire.
		event.getAction();
		return false;
	}

}
