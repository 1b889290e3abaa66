/*
 * Holds the payment flow's process-wide state as public static fields that other classes read and
 * assign directly; for example, AuthBindCardFocusListener passes appContext to ResourceUtil and
 * looks views up in currentActivity. The class has no methods and no synchronization, so every
 * value is shared by all threads and screens in the process. Each field keeps whatever was last
 * assigned until some caller overwrites it. Most strings start empty and most counters start at
 * zero, while fields without initializers start null or false.
 */
package com.unionpay.upomp.bypay.handler;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class GlobalState {
	public static String resultXml = "";
	public static String pendingPayToken = "";
	public static boolean hasNoCards = false;
	public static boolean isNetworkReady = true;
	public static boolean isAgreed = false;
	public static int retryCount = 0;
	public static boolean isSmsVerified = false;
	/**
	 * Starts at -1, which is never a valid array index, so a reader must check for it before
	 * indexing with it; selectedBankIndex follows the same rule.
	 */
	public static int selectedIndex = -1;
	public static int selectedBankIndex = -1;
	public static String cardNumber = "";
	public static String cardHolderName = "";
	/**
	 * These widget references start null and stay null until a caller stores a view in them.
	 */
	public static EditText inputEditText = null;
	public static boolean isBindAfterPay = false;
	public static Button submitButton = null;
	public static String phoneNumber = "";
	public static int pageIndex = 0;
	public static String expiryDate = "";
	public static String requestStamp = "";
	public static String bankName = "";
	public static boolean isCardSaved = false;
	public static boolean isSessionActive = false;
	public static String issuerCode = "";
	public static int cardCount = 0;
	public static String orderNo = "";
	/**
	 * One SessionData is created when this class loads and is shared by every caller.
	 */
	public static SessionData smsTimer = new SessionData();
	public static String merchantName = "";
	public static boolean isFirstLaunch = true;
	public static boolean isStoredValueCard = false;
	public static String mobileNumber = "";
	public static String bindResultText = "";
	public static String preAuthFlag = "";
	public static String presetValueA = "X7fyntm7";
	public static String presetValueB = "dk3p4bSqtoRRITxsTWhMuw==";
	public static String replyBody = null;
	public static String merchantId = "";
	public static String bindPan = "";
	public static String bindPhone = "";
	public static String imei = "";
	public static String imsi = "";
	public static String simSerial = "";
	public static String bindBankName = "";
	public static String bindCardTypeName = "";
	
	public static String payModeCode = "1";
	public static String userOnUserKey = "useronuser";
	
	public static String configFileName = "config";
	public static String telNormalTag = "telnormal";
	public static String panNormalTag = "pannormal";
	
	public static String networkType = "";
	public static boolean isPinSetupDone = false;
	public static String ipAddress = "";
	public static String keyboardType = "1";
	
	public static String pinBlock = "";
	public static String webValidCode = "";
	public static String payPan = "";
	public static String lastPan = "";
	public static String lastPhone = "";
	public static String payBankName = "";
	public static String checkedCardType = "";
	public static String cardPin = "";
	public static String cardValidity = "";
	public static String cvn2 = "";
	public static String bindCardNo = "";
	public static String pinKey = "";
	
	public static String pluginInitRequestName = "PluginInit.Req";
	public static String sdkVersion = "1.1.0";
	public static String callbackUrl = "";
	public static String callbackScheme = "";
	
	public static String bankLogoUrl = "";
	public static String bankCardHint = "";
	public static String bindResult = "";
	public static String bindRequestId = "";
	public static String redirectUrl = "";
	public static String bindStepFlag = "1";
	public static String bindStepTwoFlag = "2";
	
	/**
	 * Its trailing part repeats sdkVersion as a separate literal, so changing sdkVersion alone
	 * leaves this tag unchanged.
	 */
	public static String buildTag = "02-02-1.1.0";
	public static String stagingTag = "";
	public static String passwordType = "3";
	public static String supportFlag = "1";
	
	public static String returnUrl = "";
	public static String orderAmount = "";
	public static String bankCardNumber = "";
	public static String cardHolderIdNumber = "";
	public static String bakPin = "";
	
	public static String pendingOrderId = "";
	public static String pendingBankId = "";
	public static String pendingCardId = "";
	public static String loginName = "";
	public static String pendingPin = "";
	public static String pendingExpiry = "";
	public static String pendingPhone = "";
	public static String pendingName = "";
	public static String pendingIdNo = "";
	public static String pendingIdType = "";
	public static String smsCode = "";
	public static String pendingOtp = "";
	public static String welcomeText = "";
	public static String pendingCertToken = "";
	public static String pendingDeviceId = "";
	public static String pendingLocale = "";
	public static String pendingStatus = "1";
	public static String pendingCountry = "";
	public static String pendingLanguage = "";
	
	public static String defaultPinPlaceholder = "88888888";
	
	public static String pendingCurrency = "";
	public static int requestRetryCount = 0;
	public static String pendingAmountText = "";
	
	/**
	 * These order fields start as "1" rather than empty, unlike most strings here, so a check for
	 * an empty value cannot tell whether they were ever filled; orderTime and orderMerchantName
	 * start the same way.
	 */
	public static String orderMerchantId = "1";
	public static String orderId = "1";
	
	public static String pendingReference = "";
	public static String orderTime = "1";
	public static String agreementVersion = "";
	public static String cardOwnerId = "";
	public static boolean isCardOwnerVerified = false;
	public static String orderMerchantName = "1";
	public static String orderDesc = "";
	public static String fillCardHolder = "";
	public static String fillPhone = "";
	public static String fillCvn = "";
	
	/**
	 * Raw ArrayList with no initializer: it is null until assigned, and its element type is not
	 * checked at compile time.
	 */
	public static ArrayList pendingList;
	
	public static boolean isOtpRequested = false;
	public static boolean isOtpVerified = false;
	public static boolean isLinkingBank = false;
	public static boolean isBankLinked = false;
	
	public static String pendingBusinessType = "1";
	public static String currentPayment = null;
	public static boolean isWaitingResponse = false;
	public static String waitMessage = "";
	public static int maxRetries = 1;
	public static String lastToastText = "";
	public static String pendingBankName = "";
	public static String chosenCardType = "";
	public static String chosenPan = "";
	public static String chosenBindId = "";
	public static String chosenIsDefault = "";
	public static int pendingInputLength = 0;
	public static int pendingInputIndex = 0;
	
	/**
	 * None of these arrays is allocated here, so each is null until assigned. Reading its length
	 * or an element before then throws NullPointerException.
	 */
	public static String[] bankNames;
	public static String[] cardTypes;
	public static String[] cardTypeNames;
	public static String[] buttonTexts;
	public static String[] bindIds;
	public static String[] defaultFlags;
	public static String[] labelTexts;
	public static String[] hintTexts;
	public static String[] promptTexts;
	public static String[] menuTexts;
	public static String[] cardPans;
	
	public static String chosenBankName = "";
	public static String uiHintText = "";
	
	public static String[] dialogTexts;
	public static String[] actionTexts;
	
	public static boolean isUiBusy = false;
	public static boolean isUiEnabled = true;
	public static int uiStateCode = 0;
	public static int uiErrorCode = 0;
	public static int uiSubState = 0;
	/**
	 * questionIndex and uiDismissCode start at -1, unlike the other int fields in this group,
	 * which start at 0.
	 */
	public static int questionIndex = -1;
	public static int monthIndex = 0;
	public static int yearIndex = 0;
	public static int uiDismissCode = -1;
	public static int uiRetryStep = 0;
	public static int uiNextStep = 0;
	/**
	 * appContext and currentActivity have no initializer, so they are null until assigned. The
	 * bind-card focus listener uses both when opening the keyboard, so they must be set before the
	 * CVN2 or PIN button gains focus.
	 */
	public static Context appContext;
	public static Activity currentActivity;
	public static boolean isDialogShown = false;
	public static String failureText = "";
	public static String dialogMessage = "";
	public static String dialogButtonText = "";
	
	/**
	 * Twelve two-digit strings with a leading zero where needed, so index 0 is "01" and index 11
	 * is "12"; an index into this array is the month number minus one.
	 */
	public static String[] monthOptions = { "01", "02", "03", "04", "05",
			"06", "07", "08", "09", "10", "11", "12" };
	/**
	 * Ten year strings in ascending order, fixed in code rather than taken from the clock, so the
	 * choices do not move as time passes.
	 */
	public static String[] yearOptions = { "2011", "2012", "2013", "2014",
	           							   "2015", "2016", "2017", "2018",
	           		                       "2019", "2020" };
	/**
	 * Equal to the first entry of yearOptions but kept as its own literal, so editing one does not
	 * update the other.
	 */
	public static String defaultYear = "2011";
	/**
	 * Eight names in a fixed order. Code that picks an entry by position depends on this order, so
	 * inserting or reordering entries shifts every later index.
	 */
	public static String[] pageNames = {
		"upomp_bypay_pay_main",
		"upomp_bypay_user_credit",
		"upomp_bypay_user_debit",
		"upomp_bypay_bindcard_pan",
		"upomp_bypay_keyboard_dialog",
		"upomp_bypay_bindcard_credit",
		"upomp_bypay_bindcard_debit",
		"upomp_bypay_onuser_change_psw"
	};
	
	/**
	 * Has length 1, not 0: its one element is an empty string.
	 */
	public static String[] emptyStringArray = new String[]{""};
	/**
	 * Raw List with no initializer, so it is null until assigned and its elements are not
	 * type-checked at compile time.
	 */
	public static List questions = null;
	public static String[] cachedArray = null;
	public static int cachedCount = 0;
	public static int cachedIndex = 0;
	public static byte cachedFlag = 0;
	public static TaskExecutor requestExecutor;
	/**
	 * 20000 milliseconds is 20 seconds.
	 */
	public static int connectTimeoutMs = 20000;
	/**
	 * These three have no initializer: the two Strings start null and isRequestDone starts false.
	 */
	public static String returnAction;
	public static String lastResponseBody;
	public static boolean isRequestDone;
	/**
	 * Like the three fields above, this has no initializer and so starts null.
	 */
	public static PayRequest currentRequest;
	public static String cachedMessage = "";
	public static boolean isCachedStateValid = false;
	public static boolean isCachedReady = false;
	public static byte cachedStatusA = 0;
	public static byte cachedStatusB = 0;
	public static byte cachedStatusC = 0;
	public static boolean canRequestSms = true;
	public static String presetValueC = "+40pcqA8WWVKNZcygw39ew==";
	public static int smsSecondsLeft = 0;
	public static boolean isWebCodeRequired = false;
	public static String smsSentMessage = "";
	/**
	 * "2" lets a payment refused with 5309 be retried with a web captcha. Nothing sets it yet.
	 */
	public static String cardTypeFlag = "";
	public static boolean isProtocolShown = false;
	
}
