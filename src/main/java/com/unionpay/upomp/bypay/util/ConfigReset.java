package com.unionpay.upomp.bypay.util;

import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.PayHttpClient;

/**
 * Holds the setup flag and a reset that puts every PayConfig static back to its starting value.
 * The state is process-wide, so one reset affects every screen reading PayConfig.
 */
public class ConfigReset {
   public static boolean initialized = false;

   /** 将支付配置恢复为初始值 */
   public static void reset() {
      // Text fields go back to "" rather than null. Object fields such as orderInfo, cardList, the
      // views and the handlers go back to null, so code reading them after a reset must handle
      // null.
      PayConfig.sessionId = "";
      PayConfig.merchantId = "";
      PayConfig.isLoggedIn = false;
      PayConfig.isFirstLaunch = true;
      PayConfig.isBound = false;
      PayConfig.retryCount = 0;
      PayConfig.isPaying = false;
      // -1 lies outside every list position 0..n-1, so after a reset no card or bank counts as
      // chosen.
      PayConfig.selectedCardIndex = -1;
      PayConfig.selectedBankIndex = -1;
      PayConfig.merchantName = "";
      PayConfig.orderId = "";
      PayConfig.orderInfo = null;
      PayConfig.isOrderLoaded = false;
      PayConfig.cardList = null;
      PayConfig.phoneNumber = "";
      PayConfig.cardCount = 0;
      PayConfig.cardNumber = "";
      PayConfig.cardHolder = "";
      PayConfig.cardType = "";
      PayConfig.isCardValid = false;
      PayConfig.isCvn2Shown = false;
      PayConfig.cvn2 = "";
      PayConfig.countdown = 0;
      PayConfig.transactionType = "";
      // A fresh client replaces the old one, so PayConfig no longer refers to the previous
      // instance.
      PayConfig.httpClient = new PayHttpClient();
      PayConfig.responseCode = "";
      PayConfig.isFirstRequest = true;
      PayConfig.isRequesting = false;
      PayConfig.responseMessage = "";
      PayConfig.requestXml = "";
      PayConfig.responseXml = "";
      // This value is restored to a fixed preset instead of being cleared like the fields around
      // it.
      PayConfig.presetCode = "X7fyntm7";
      PayConfig.userId = "";
      PayConfig.userPassword = "";
      PayConfig.loginName = "";
      PayConfig.mobileMac = "";
      PayConfig.validateCode = "";
      PayConfig.secureQuestion = "";
      PayConfig.secureAnswer = "";
      PayConfig.welcomeText = "";
      PayConfig.bindId = "";
      PayConfig.bindType = "1";
      PayConfig.userPrefsName = "useronuser";
      PayConfig.configPrefsName = "config";
      PayConfig.telPrefsName = "telnormal";
      PayConfig.panPrefsName = "pannormal";
      PayConfig.savedTel = "";
      PayConfig.isTelSaved = false;
      PayConfig.savedPan = "";
      PayConfig.panType = "1";
      PayConfig.bankName = "";
      PayConfig.bankCode = "";
      PayConfig.expiryDate = "";
      PayConfig.idNumber = "";
      PayConfig.expiryDate = "";
      PayConfig.idType = "";
      PayConfig.email = "";
      PayConfig.address = "";
      PayConfig.merchantOrderId = "";
      PayConfig.merchantOrderTime = "";
      PayConfig.merchantOrderAmount = "";
      PayConfig.merchantOrderDesc = "";
      PayConfig.merchantPublicCert = "";
      // Request name and version return to fixed defaults, not to empty strings.
      PayConfig.application = "PluginInit.Req";
      PayConfig.version = "1.1.0";
      PayConfig.transTimeout = "";
      PayConfig.backEndUrl = "";
      PayConfig.sign = "";
      PayConfig.merchantSign = "";
      PayConfig.signature = "";
      PayConfig.respCode = "";
      PayConfig.respDesc = "";
      PayConfig.terminalType = "1";
      PayConfig.osType = "2";
      PayConfig.pluginVersion = "02-02-1.1.0";
      PayConfig.terminalModel = "";
      PayConfig.mobileType = "3";
      PayConfig.payType = "1";
      PayConfig.imei = "";
      PayConfig.imsi = "";
      PayConfig.macAddress = "";
      PayConfig.osVersion = "";
      PayConfig.screenSize = "";
      PayConfig.appVersion = "";
      PayConfig.latitude = "";
      PayConfig.longitude = "";
      PayConfig.networkType = "";
      PayConfig.carrierName = "";
      PayConfig.payAmount = "";
      PayConfig.payTime = "";
      PayConfig.payResult = "";
      PayConfig.queryId = "";
      PayConfig.traceNumber = "";
      PayConfig.traceTime = "";
      PayConfig.settleDate = "";
      PayConfig.settleAmount = "";
      PayConfig.exchangeRate = "";
      PayConfig.discountAmount = "";
      PayConfig.couponId = "";
      PayConfig.smsType = "1";
      PayConfig.smsCode = "";
      PayConfig.smsPhone = "";
      PayConfig.defaultPin = "88888888";
      PayConfig.pinBlock = "";
      PayConfig.smsCountdown = 0;
      PayConfig.panMask = "";
      PayConfig.cardKind = "1";
      PayConfig.accountType = "1";
      PayConfig.accountName = "";
      PayConfig.certType = "1";
      PayConfig.certNumber = "";
      PayConfig.certName = "";
      PayConfig.isDefaultCard = false;
      PayConfig.defaultFlag = "1";
      PayConfig.lastPan = "";
      PayConfig.lastTel = "";
      PayConfig.lastBankName = "";
      PayConfig.lastUserName = "";
      PayConfig.bankList = null;
      PayConfig.isBankListLoaded = false;
      PayConfig.isQuestionLoaded = false;
      PayConfig.isRegistered = false;
      PayConfig.isActivated = false;
      PayConfig.userInfo = null;
      PayConfig.activateCode = "";
      // Page index restarts at 1, while currentPage below restarts at 0.
      PayConfig.pageIndex = 1;
      PayConfig.registerName = "";
      PayConfig.registerPassword = "";
      PayConfig.registerTel = "";
      PayConfig.registerQuestion = "";
      PayConfig.registerAnswer = "";
      PayConfig.registerCode = "";
      PayConfig.registerStep = 0;
      PayConfig.loginStep = 0;
      PayConfig.loginView = null;
      PayConfig.registerView = null;
      PayConfig.payView = null;
      PayConfig.cardView = null;
      PayConfig.resultView = null;
      PayConfig.aboutView = null;
      PayConfig.bankView = null;
      PayConfig.smsView = null;
      PayConfig.questionView = null;
      PayConfig.passwordView = null;
      PayConfig.welcomeView = null;
      PayConfig.noticeText = "";
      PayConfig.helpText = "";
      PayConfig.mainHandler = null;
      PayConfig.progressDialog = null;
      PayConfig.isDialogShown = false;
      PayConfig.isNetworkAvailable = true;
      PayConfig.screenWidth = 0;
      PayConfig.screenHeight = 0;
      PayConfig.currentPage = 0;
      // -1 is the value Register2.onClick treats as "no question chosen". With it, submit skips
      // reading a question answer.
      PayConfig.uiRequestCode = -1;
      PayConfig.focusIndex = 0;
      PayConfig.lastFocusIndex = 0;
      PayConfig.selectedMonth = -1;
      PayConfig.selectedYear = 0;
      PayConfig.keyboardType = 0;
      // After this, About.onClick and anything else calling currentActivity will fail on null
      // until the field is set again.
      PayConfig.appContext = null;
      PayConfig.currentActivity = null;
      PayConfig.isKeyboardShown = false;
      PayConfig.inputText = "";
      PayConfig.inputHint = "";
      PayConfig.inputLabel = "";
      PayConfig.cachedList = null;
      PayConfig.bankNameList = null;
      PayConfig.passwordLength = 0;
      PayConfig.inputLength = 0;
      PayConfig.keyboardView = null;
      // Restored to 20000, not zeroed like the other counters.
      PayConfig.timeout = 20000;
      PayConfig.requestThread = null;
      PayConfig.responseData = null;
      PayConfig.isCanceled = false;
      PayConfig.listAdapter = null;
      PayConfig.resultIntent = null;
      PayConfig.resultCode = "";
      PayConfig.isFinished = false;
      PayConfig.isTimedOut = false;
      PayConfig.statusCode = 0;
      PayConfig.errorCount = 0;
      PayConfig.requestCount = 0;
      PayConfig.isFirstShow = true;
      PayConfig.lockCount = 0;
      PayConfig.isLocked = false;
      PayConfig.lockMessage = "";
      // The flag goes back to false together with the fields, so the state reads as not set up.
      initialized = false;
      PayConfig.savedPan = "";
   }
}
