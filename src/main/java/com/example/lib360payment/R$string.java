/*
 * Holds a flat table of named int constants, one per text entry, laid out like an Android R string
 * class. Other code names an entry by its field and passes the int on; nothing here reads,
 * computes or changes a value. Fields are sorted by name, not by value, so fields next to each
 * other in the source are often far apart in number. The names form three groups, each with its
 * own band of values: unprefixed entries, a large upomp_ set and a zsht_ set. There is no state
 * besides the constants, and calls need no particular order.
 */
package com.example.lib360payment;

/**
 * The class is final, so no subclass can add or shadow entries, and every member is static, so no
 * instance is needed. Each field is a compile-time constant, so the Java language copies its
 * number into every class that reads it. Renumbering a field here therefore does not reach callers
 * that are already compiled until they are built again.
 */
public final class R$string {
  /**
   * action_settings, 2131100000, opens the run of unprefixed values. In that run hello_world is
   * +1, download_complete title and message are +2 and +3, btn_update yes and no are +4 and +5,
   * and hello is +6.
   */
  public static final int action_settings = 2131100000;
  /**
   * app_name holds 2131099648, the smallest value in the table. The next number up, 2131099649,
   * belongs to upomp_bypay_sessionhint, so app_name sits just below the upomp band and apart from
   * the other unprefixed entries, which start at 2131100000.
   */
  public static final int app_name = 2131099648;
  /**
   * btn_update_no comes before btn_update_yes because the list is alphabetical, yet its number is
   * one higher (…005 against …004). Code should compare against the field and never assume the
   * entry declared first has the smaller number.
   */
  public static final int btn_update_no = 2131100005;
  public static final int btn_update_yes = 2131100004;
  /**
   * change_portrait_prompt (…016) falls inside a run of six consecutive values. The run goes from
   * processing at …015 through pick_portrait_title …017, unable_to_use_camara …018 and
   * load_portrait_failed …019 to crop_portrait_failed at …020, although the source spreads these
   * names across the list.
   */
  public static final int change_portrait_prompt = 2131100016;
  /**
   * The crash_dialog_, crash_report_send_toast and report_email_ fields together fill eight
   * consecutive values, 2131100007 to 2131100014. In order: toast 007, title 008, message 009,
   * email subject 010, text 011 and title 012, report 013, cancel 014. So the four crash_dialog_
   * entries are not contiguous among themselves.
   */
  public static final int crash_dialog_cancel = 2131100014;
  public static final int crash_dialog_message = 2131100009;
  public static final int crash_dialog_report = 2131100013;
  public static final int crash_dialog_title = 2131100008;
  public static final int crash_report_send_toast = 2131100007;
  public static final int crop_portrait_failed = 2131100020;
  /**
   * download_complete_message (…003) is one above download_complete_title (…002), again the
   * reverse of the order in the source.
   */
  public static final int download_complete_message = 2131100003;
  public static final int download_complete_title = 2131100002;
  /**
   * hello (…006) and hello_world (…001) are neighbours only by name. download_complete_title,
   * download_complete_message, btn_update_yes and btn_update_no lie between them in number.
   */
  public static final int hello = 2131100006;
  public static final int hello_world = 2131100001;
  public static final int load_portrait_failed = 2131100019;
  public static final int pick_portrait_title = 2131100017;
  public static final int processing = 2131100015;
  public static final int report_email_subject = 2131100010;
  public static final int report_email_text = 2131100011;
  public static final int report_email_title = 2131100012;
  public static final int unable_to_use_camara = 2131100018;
  /**
   * upomp_bypa_cvn2 (2131099669) has its own number and closes the run that starts at sessionhint
   * 2131099649. It is a separate entry from upomp_bypay_addcard_cvn2 (…744),
   * upomp_bypay_pay_it_cvn2 (…802) and upomp_bypay_utils_cvn2 (…890), so referring to one never
   * selects another.
   */
  public static final int upomp_bypa_cvn2 = 2131099669;
  /**
   * The four accountmain entries fill 2131099739 to 2131099742. The header is lowest even though
   * it is declared last of the four, followed by myinfo, username and email; addcard_binduser
   * continues at …743.
   */
  public static final int upomp_bypay_accountmain_email = 2131099742;
  public static final int upomp_bypay_accountmain_myinfo = 2131099740;
  public static final int upomp_bypay_accountmain_username = 2131099741;
  public static final int upomp_bypay_accountmainactivity_header = 2131099739;
  public static final int upomp_bypay_addcard = 2131099963;
  public static final int upomp_bypay_addcard_binduser = 2131099743;
  public static final int upomp_bypay_addcard_cvn2 = 2131099744;
  public static final int upomp_bypay_addcard_selectdefultcard = 2131099745;
  /**
   * upomp_bypay_affirm (2131099910) sits inside the pay_main_ run, between pay_main_user_pan at
   * …909 and pay_main_onuser at …911. Its number says nothing about its name group.
   */
  public static final int upomp_bypay_affirm = 2131099910;
  public static final int upomp_bypay_affirmchangedefultcard = 2131099730;
  public static final int upomp_bypay_affirmremovecard = 2131099728;
  public static final int upomp_bypay_backnum = 2131099721;
  public static final int upomp_bypay_balance = 2131099734;
  /**
   * balanceresult_ takes 2131099746 to 2131099750, in the order balance, succeed, fail,
   * balancenumber, yuan. The bankrestlt_ entries follow directly at …751 to …754, in the order
   * succeed, fail, cardid, continuebank.
   */
  public static final int upomp_bypay_balanceresult_balance = 2131099746;
  public static final int upomp_bypay_balanceresult_balancefail = 2131099748;
  public static final int upomp_bypay_balanceresult_balancenumber = 2131099749;
  public static final int upomp_bypay_balanceresult_balancesucceed = 2131099747;
  public static final int upomp_bypay_balanceresult_yuan = 2131099750;
  public static final int upomp_bypay_bankrestlt_cardid = 2131099753;
  public static final int upomp_bypay_bankrestlt_continuebank = 2131099754;
  public static final int upomp_bypay_bankrestlt_fail = 2131099752;
  public static final int upomp_bypay_bankrestlt_succeed = 2131099751;
  /**
   * bind_card (…698), bindcard (…953) and register_bind_card (…697) are three distinct entries
   * whose names differ only by an underscore or a prefix. Picking the wrong field compiles without
   * complaint.
   */
  public static final int upomp_bypay_bind_card = 2131099698;
  public static final int upomp_bypay_bindcard = 2131099953;
  public static final int upomp_bypay_bindcard_help = 2131099958;
  public static final int upomp_bypay_bindcard_hint = 2131099959;
  public static final int upomp_bypay_bindcard_lose = 2131099965;
  public static final int upomp_bypay_bindcard_win = 2131099964;
  public static final int upomp_bypay_bindcardlength = 2131099954;
  /**
   * card_btn1 to card_btn3 take 2131099960 to …962. Then come addcard at …963, bindcard_win at
   * …964 and bindcard_lose at …965, so win is the lower number of that pair.
   */
  public static final int upomp_bypay_card_btn1 = 2131099960;
  public static final int upomp_bypay_card_btn2 = 2131099961;
  public static final int upomp_bypay_card_btn3 = 2131099962;
  public static final int upomp_bypay_cancel = 2131099724;
  public static final int upomp_bypay_carddialog_seecardinfo = 2131099839;
  public static final int upomp_bypay_carddialog_select = 2131099838;
  /**
   * cardinfo (…758) sits just above cardinfo_hint1 (…755), cardinfo_hint2 (…756) and
   * removecardsucceed (…757). cardinfo_hint (…922) and cardinfo_issuercard (…920) lie far away, so
   * fields that share a prefix are not numbered together.
   */
  public static final int upomp_bypay_cardinfo = 2131099758;
  public static final int upomp_bypay_cardinfo_hint = 2131099922;
  public static final int upomp_bypay_cardinfo_hint1 = 2131099755;
  public static final int upomp_bypay_cardinfo_hint2 = 2131099756;
  public static final int upomp_bypay_cardinfo_issuercard = 2131099920;
  public static final int upomp_bypay_cardinfo_removecardsucceed = 2131099757;
  /**
   * cardmainactivity_ and cardmain_ together fill 2131099759 to …769. The order is firstlogin,
   * defultcard, cancelbanksucced, issuedcard, cardtype, cardid, close, then relevancecard,
   * norelevancecard, hint1, hint2.
   */
  public static final int upomp_bypay_cardmain_hint1 = 2131099768;
  public static final int upomp_bypay_cardmain_hint2 = 2131099769;
  public static final int upomp_bypay_cardmain_norelevancecard = 2131099767;
  public static final int upomp_bypay_cardmain_relevancecard = 2131099766;
  public static final int upomp_bypay_cardmainactivity_cancelbanksucced = 2131099761;
  public static final int upomp_bypay_cardmainactivity_cardid = 2131099764;
  public static final int upomp_bypay_cardmainactivity_cardtype = 2131099763;
  public static final int upomp_bypay_cardmainactivity_close = 2131099765;
  public static final int upomp_bypay_cardmainactivity_defultcard = 2131099760;
  public static final int upomp_bypay_cardmainactivity_firstlogin = 2131099759;
  public static final int upomp_bypay_cardmainactivity_issuedcard = 2131099762;
  public static final int upomp_bypay_cardmanage = 2131099722;
  public static final int upomp_bypay_cardtype = 2131099921;
  public static final int upomp_bypay_cardunknown = 2131099726;
  public static final int upomp_bypay_changedefultcard = 2131099729;
  public static final int upomp_bypay_changepswsucceed = 2131099735;
  public static final int upomp_bypay_checkcode = 2131099719;
  public static final int upomp_bypay_creditcard = 2131099686;
  public static final int upomp_bypay_date = 2131099718;
  public static final int upomp_bypay_debitcard = 2131099685;
  public static final int upomp_bypay_defaultcard = 2131099927;
  /**
   * Values 2131099770 to …789 run through the editinfoactivity_, editinfo_ hint fields, editpass
   * and editpassactivity_inputoldpsw, getpassactivity_updatepsw, loginactivity_ and login_
   * entries. editinfo_oldtel (…955) and editinfo_newtel (…956) sit outside that run, away from
   * their own hint fields at …776 and …777.
   */
  public static final int upomp_bypay_editinfo = 2131099716;
  public static final int upomp_bypay_editinfo_hint = 2131099778;
  public static final int upomp_bypay_editinfo_newtel = 2131099956;
  public static final int upomp_bypay_editinfo_newtelhint = 2131099777;
  public static final int upomp_bypay_editinfo_oldtel = 2131099955;
  public static final int upomp_bypay_editinfo_oldtelhint = 2131099776;
  public static final int upomp_bypay_editinfo_registertel = 2131099775;
  public static final int upomp_bypay_editinfoactivity_changetelfail = 2131099773;
  public static final int upomp_bypay_editinfoactivity_changetelsucceed = 2131099774;
  public static final int upomp_bypay_editinfoactivity_inputtelnum = 2131099771;
  public static final int upomp_bypay_editinfoactivity_inputtelnum1 = 2131099772;
  public static final int upomp_bypay_editinfoactivity_nochange = 2131099770;
  /**
   * editpass (…715) is one below editinfo (…716), which reverses their alphabetical order.
   */
  public static final int upomp_bypay_editpass = 2131099715;
  public static final int upomp_bypay_editpass_oldpsw = 2131099780;
  public static final int upomp_bypay_editpass_oldpswhint = 2131099781;
  public static final int upomp_bypay_editpassactivity_inputoldpsw = 2131099779;
  public static final int upomp_bypay_editpassactivity_inputoldpsw_hint = 2131099893;
  public static final int upomp_bypay_enternewpsw = 2131099737;
  public static final int upomp_bypay_error = 2131099700;
  public static final int upomp_bypay_esc_pay = 2131099652;
  public static final int upomp_bypay_fae = 2131099933;
  public static final int upomp_bypay_failcause = 2131099674;
  public static final int upomp_bypay_fileerror = 2131099702;
  public static final int upomp_bypay_finish = 2131099929;
  public static final int upomp_bypay_firstcardid = 2131099712;
  public static final int upomp_bypay_firstmobilenum = 2131099923;
  public static final int upomp_bypay_firstshortmessagesecuritycode = 2131099957;
  public static final int upomp_bypay_gantan = 2131099723;
  /**
   * The getpass entries fill 2131099689 to …695. getpass comes first, then the name, tel,
   * questionkey, psw1 and psw2 hint fields, and getpass_name comes last at …695 even though its
   * hint is at …690.
   */
  public static final int upomp_bypay_get = 2131099665;
  public static final int upomp_bypay_getmac = 2131099949;
  public static final int upomp_bypay_getpass = 2131099689;
  public static final int upomp_bypay_getpass_name = 2131099695;
  public static final int upomp_bypay_getpass_name_hint = 2131099690;
  public static final int upomp_bypay_getpass_psw1_hint = 2131099693;
  public static final int upomp_bypay_getpass_psw2_hint = 2131099694;
  public static final int upomp_bypay_getpass_questionkey_hint = 2131099692;
  public static final int upomp_bypay_getpass_tel_hint = 2131099691;
  public static final int upomp_bypay_getpassactivity_updatepsw = 2131099782;
  /**
   * The eleven head_ entries are consecutive from 2131099937 to …947, in the order change, user,
   * onuser, addcard, addresult, usermanage, cardmanage, changetel, changepsw, payresult,
   * registerresult.
   */
  public static final int upomp_bypay_head_addcard = 2131099940;
  public static final int upomp_bypay_head_addresult = 2131099941;
  public static final int upomp_bypay_head_cardmanage = 2131099943;
  public static final int upomp_bypay_head_change = 2131099937;
  public static final int upomp_bypay_head_changepsw = 2131099945;
  public static final int upomp_bypay_head_changetel = 2131099944;
  public static final int upomp_bypay_head_onuser = 2131099939;
  public static final int upomp_bypay_head_payresult = 2131099946;
  public static final int upomp_bypay_head_registerresult = 2131099947;
  public static final int upomp_bypay_head_user = 2131099938;
  public static final int upomp_bypay_head_usermanage = 2131099942;
  public static final int upomp_bypay_hint = 2131099714;
  public static final int upomp_bypay_image_validate = 2131099659;
  public static final int upomp_bypay_inputtel = 2131099948;
  /**
   * ispreauth_lose (…968) is one below ispreauth_win (…969), while bindcard_win sits below
   * bindcard_lose. Win/lose pairs follow no single numeric order.
   */
  public static final int upomp_bypay_ispreauth_lose = 2131099968;
  public static final int upomp_bypay_ispreauth_win = 2131099969;
  /**
   * The keyboard entries take 2131099840 to …843 in the order clear, number, letter, symbol, so
   * number sits below letter despite the alphabetical listing.
   */
  public static final int upomp_bypay_keyboard_clear = 2131099840;
  public static final int upomp_bypay_keyboard_letter = 2131099842;
  public static final int upomp_bypay_keyboard_number = 2131099841;
  public static final int upomp_bypay_keyboard_symbol = 2131099843;
  public static final int upomp_bypay_linkerror = 2131099701;
  public static final int upomp_bypay_loading = 2131099709;
  /**
   * loading1dialog_loading (…844) sits directly before the splashactivity_ run …845 to …849, whose
   * order is initfail, quit, rmb, pay, custom.
   */
  public static final int upomp_bypay_loading1dialog_loading = 2131099844;
  public static final int upomp_bypay_login_hint = 2131099789;
  public static final int upomp_bypay_login_psw = 2131099787;
  public static final int upomp_bypay_login_username = 2131099786;
  public static final int upomp_bypay_login_webvalidcode = 2131099788;
  public static final int upomp_bypay_loginactivity_loginfail = 2131099785;
  public static final int upomp_bypay_loginactivity_loginsucceed = 2131099784;
  public static final int upomp_bypay_loginactivity_userlogin = 2131099783;
  public static final int upomp_bypay_logined = 2131099738;
  public static final int upomp_bypay_message_validation = 2131099898;
  public static final int upomp_bypay_mobilenum = 2131099952;
  public static final int upomp_bypay_newpsw = 2131099736;
  public static final int upomp_bypay_next = 2131099675;
  public static final int upomp_bypay_no_bindcard_hint = 2131099951;
  public static final int upomp_bypay_note_validate = 2131099660;
  /**
   * pan (…655) belongs to the opening upomp run 2131099649 to …669. That run holds sessionhint,
   * splash_hint1/2, esc_pay, pay_btn_hint1/2, pan, tel, user_name, user_psw, image_validate,
   * note_validate, splash_loading, safety_info, the two second… fields, get, retry, return, pay
   * and bypa_cvn2.
   */
  public static final int upomp_bypay_pan = 2131099655;
  public static final int upomp_bypay_pay = 2131099668;
  public static final int upomp_bypay_pay_btn_hint1 = 2131099653;
  public static final int upomp_bypay_pay_btn_hint2 = 2131099654;
  /**
   * All 27 pay_it_ entries from previewdifferent to hint_valuecard fill 2131099790 to …816 in one
   * unbroken run. pay_it_inputtel (…696) and pay_it_secondcheckcode (…934) are the two exceptions
   * and lie outside it.
   */
  public static final int upomp_bypay_pay_it_bankmobilenum = 2131099793;
  public static final int upomp_bypay_pay_it_cardid = 2131099803;
  public static final int upomp_bypay_pay_it_cardpsw = 2131099804;
  public static final int upomp_bypay_pay_it_changecard = 2131099810;
  public static final int upomp_bypay_pay_it_choosevalueacrdtype = 2131099799;
  public static final int upomp_bypay_pay_it_cvn2 = 2131099802;
  public static final int upomp_bypay_pay_it_defultcard = 2131099809;
  public static final int upomp_bypay_pay_it_getlistfail = 2131099807;
  public static final int upomp_bypay_pay_it_getmac = 2131099805;
  public static final int upomp_bypay_pay_it_hint_auth = 2131099815;
  public static final int upomp_bypay_pay_it_hint_normal = 2131099814;
  public static final int upomp_bypay_pay_it_hint_valuecard = 2131099816;
  public static final int upomp_bypay_pay_it_inputtel = 2131099696;
  public static final int upomp_bypay_pay_it_macfail = 2131099806;
  public static final int upomp_bypay_pay_it_other = 2131099797;
  public static final int upomp_bypay_pay_it_paycardnum = 2131099796;
  public static final int upomp_bypay_pay_it_pleaseaddcard = 2131099795;
  public static final int upomp_bypay_pay_it_preventfish = 2131099792;
  public static final int upomp_bypay_pay_it_previewdifferent = 2131099790;
  public static final int upomp_bypay_pay_it_secondcheckcode = 2131099934;
  public static final int upomp_bypay_pay_it_securitycode = 2131099794;
  public static final int upomp_bypay_pay_it_selectcard = 2131099808;
  public static final int upomp_bypay_pay_it_selectmm = 2131099812;
  public static final int upomp_bypay_pay_it_selectyy = 2131099813;
  public static final int upomp_bypay_pay_it_valueacrdcode = 2131099801;
  public static final int upomp_bypay_pay_it_valueacrdnum = 2131099800;
  public static final int upomp_bypay_pay_it_valueacrdtype = 2131099798;
  public static final int upomp_bypay_pay_it_valuecardpay = 2131099791;
  public static final int upomp_bypay_pay_it_yesornopay = 2131099811;
  /**
   * pay_main_ is split in two. tradeverify through checkinfocarefully take …817 to …823, and
   * merchantname through orderinfo take …903 to …919, with upomp_bypay_yuan at …905 and affirm at
   * …910 inside that second span.
   */
  public static final int upomp_bypay_pay_main_cancelpay = 2131099914;
  public static final int upomp_bypay_pay_main_checkinfocarefully = 2131099823;
  public static final int upomp_bypay_pay_main_immediatelypay = 2131099822;
  public static final int upomp_bypay_pay_main_merchantname = 2131099903;
  public static final int upomp_bypay_pay_main_moneytype = 2131099820;
  public static final int upomp_bypay_pay_main_onuser = 2131099911;
  public static final int upomp_bypay_pay_main_onuser_btn = 2131099913;
  public static final int upomp_bypay_pay_main_onuser_info = 2131099912;
  public static final int upomp_bypay_pay_main_orderdata = 2131099918;
  public static final int upomp_bypay_pay_main_orderinfo = 2131099919;
  public static final int upomp_bypay_pay_main_ordernum = 2131099917;
  public static final int upomp_bypay_pay_main_secondexchangetime = 2131099819;
  public static final int upomp_bypay_pay_main_secondindentnum = 2131099818;
  public static final int upomp_bypay_pay_main_secondpayamount = 2131099904;
  public static final int upomp_bypay_pay_main_tradetype = 2131099821;
  public static final int upomp_bypay_pay_main_tradeverify = 2131099817;
  public static final int upomp_bypay_pay_main_user = 2131099906;
  public static final int upomp_bypay_pay_main_user_btn = 2131099908;
  public static final int upomp_bypay_pay_main_user_info = 2131099907;
  public static final int upomp_bypay_pay_main_user_name = 2131099915;
  public static final int upomp_bypay_pay_main_user_pan = 2131099909;
  public static final int upomp_bypay_pay_main_user_password = 2131099916;
  /**
   * pay_normal_2_1 (…899) and pay_normal_2_2 (…900) come before pay_normal_2 (…901).
   * message_validation at …898 and prompt at …902 bound this small group.
   */
  public static final int upomp_bypay_pay_normal_2 = 2131099901;
  public static final int upomp_bypay_pay_normal_2_1 = 2131099899;
  public static final int upomp_bypay_pay_normal_2_2 = 2131099900;
  /**
   * pay_result (…925) stands alone. The pay_result_ fields are split: paysucceed, payfail,
   * returnmerchant and newpay take …670 to …673, and indentnum through failinfo take …824 to …828.
   */
  public static final int upomp_bypay_pay_result = 2131099925;
  public static final int upomp_bypay_pay_result_exchangetime = 2131099825;
  public static final int upomp_bypay_pay_result_failinfo = 2131099828;
  public static final int upomp_bypay_pay_result_indentnum = 2131099824;
  public static final int upomp_bypay_pay_result_newpay = 2131099673;
  public static final int upomp_bypay_pay_result_paysucceed = 2131099670;
  public static final int upomp_bypay_pay_result_returnmerchant = 2131099672;
  public static final int upomp_bypay_pay_result_traderesult_maohao = 2131099826;
  public static final int upomp_bypay_pay_result_tradeturnover = 2131099827;
  public static final int upomp_bypay_payamount = 2131099720;
  public static final int upomp_bypay_payfail = 2131099671;
  public static final int upomp_bypay_pin = 2131099924;
  public static final int upomp_bypay_please = 2131099703;
  public static final int upomp_bypay_prompt = 2131099902;
  public static final int upomp_bypay_pswname = 2131099699;
  /**
   * register takes …710. register_hint through register_win_hint take …679 to …684, with username
   * at …682 placed in the middle. register_email through registeractivity_usernamerepeat take …829
   * to …835.
   */
  public static final int upomp_bypay_register = 2131099710;
  public static final int upomp_bypay_register_bind_card = 2131099697;
  public static final int upomp_bypay_register_box_hint = 2131099926;
  public static final int upomp_bypay_register_customquestion = 2131099832;
  public static final int upomp_bypay_register_email = 2131099829;
  public static final int upomp_bypay_register_emailhint = 2131099830;
  public static final int upomp_bypay_register_hint = 2131099679;
  public static final int upomp_bypay_register_iagreewithuserdeal = 2131099833;
  public static final int upomp_bypay_register_makesurepassword = 2131099681;
  public static final int upomp_bypay_register_password = 2131099680;
  public static final int upomp_bypay_register_setsecuritypromptquestion = 2131099831;
  public static final int upomp_bypay_register_succeed = 2131099930;
  public static final int upomp_bypay_register_title_hint = 2131099928;
  public static final int upomp_bypay_register_win = 2131099683;
  public static final int upomp_bypay_register_win_hint = 2131099684;
  /**
   * registeractivity_register (…966) lies between bindcard_lose (…965) and utils_change_tel_mac
   * (…967), well away from registeractivity_yes at …834.
   */
  public static final int upomp_bypay_registeractivity_register = 2131099966;
  public static final int upomp_bypay_registeractivity_usernamerepeat = 2131099835;
  public static final int upomp_bypay_registeractivity_yes = 2131099834;
  public static final int upomp_bypay_removecard = 2131099727;
  public static final int upomp_bypay_retry = 2131099666;
  public static final int upomp_bypay_return = 2131099667;
  public static final int upomp_bypay_returnlist = 2131099725;
  public static final int upomp_bypay_safety_info = 2131099662;
  public static final int upomp_bypay_secondcardid = 2131099713;
  public static final int upomp_bypay_secondcardpsw = 2131099664;
  public static final int upomp_bypay_secondmobilenum = 2131099708;
  public static final int upomp_bypay_secondshortmessagesecuritycode = 2131099663;
  /**
   * securityissue (…677) and securityquestionanswer (…678) sit between welcome (…676) and
   * register_hint (…679). That stretch is part of one long run, from paysucceed at …670 up past
   * accountmainactivity_header at …739.
   */
  public static final int upomp_bypay_securityissue = 2131099677;
  public static final int upomp_bypay_securityquestionanswer = 2131099678;
  public static final int upomp_bypay_selectcard = 2131099711;
  public static final int upomp_bypay_selectdate = 2131099717;
  public static final int upomp_bypay_selectfail = 2131099732;
  public static final int upomp_bypay_selectsucceed = 2131099731;
  public static final int upomp_bypay_sendMac = 2131099704;
  public static final int upomp_bypay_sessionhint = 2131099649;
  /**
   * sixtotwenty (…705) comes before sixtotwelve (…706), which is the reverse of the source order,
   * and twotosixteen follows at …707.
   */
  public static final int upomp_bypay_sixtotwelve = 2131099706;
  public static final int upomp_bypay_sixtotwenty = 2131099705;
  /**
   * splash_hint1 and splash_hint2 take …650 and …651, near the bottom of the upomp band.
   * splash_version (…836) is one below splash_info (…837).
   */
  public static final int upomp_bypay_splash_hint1 = 2131099650;
  public static final int upomp_bypay_splash_hint2 = 2131099651;
  public static final int upomp_bypay_splash_info = 2131099837;
  public static final int upomp_bypay_splash_loading = 2131099661;
  public static final int upomp_bypay_splash_version = 2131099836;
  public static final int upomp_bypay_splashactivity_custom = 2131099849;
  public static final int upomp_bypay_splashactivity_initfail = 2131099845;
  public static final int upomp_bypay_splashactivity_pay = 2131099848;
  public static final int upomp_bypay_splashactivity_quit = 2131099846;
  public static final int upomp_bypay_splashactivity_rmb = 2131099847;
  public static final int upomp_bypay_supportcard = 2131099688;
  public static final int upomp_bypay_tel = 2131099656;
  public static final int upomp_bypay_twotosixteen = 2131099707;
  public static final int upomp_bypay_updatelist = 2131099733;
  public static final int upomp_bypay_user_name = 2131099657;
  public static final int upomp_bypay_user_psw = 2131099658;
  public static final int upomp_bypay_username = 2131099682;
  /**
   * utils_cardid (…935) and utils_cardidfail (…936) sit apart from the main utils_ run. Most
   * fields from inputusername to cardpsw_hint fill 2131099850 to …892 with no gap.
   */
  public static final int upomp_bypay_utils_cardid = 2131099935;
  public static final int upomp_bypay_utils_cardidfail = 2131099936;
  public static final int upomp_bypay_utils_cardpsw = 2131099884;
  public static final int upomp_bypay_utils_cardpsw_hint = 2131099892;
  public static final int upomp_bypay_utils_cardpswfail = 2131099885;
  public static final int upomp_bypay_utils_change_tel_mac = 2131099967;
  public static final int upomp_bypay_utils_cvn2 = 2131099890;
  public static final int upomp_bypay_utils_cvn2_hint = 2131099931;
  public static final int upomp_bypay_utils_cvn2fail = 2131099891;
  /**
   * enterquit (…854) falls between inputpswinfo (…853) and inputloginusername (…855). Alphabetical
   * neighbours here are not numeric neighbours.
   */
  public static final int upomp_bypay_utils_enterquit = 2131099854;
  public static final int upomp_bypay_utils_inputemail = 2131099874;
  public static final int upomp_bypay_utils_inputemailfail = 2131099875;
  public static final int upomp_bypay_utils_inputenternewpsw = 2131099866;
  public static final int upomp_bypay_utils_inputenternewpsw_hint = 2131099895;
  public static final int upomp_bypay_utils_inputenterpsw = 2131099861;
  public static final int upomp_bypay_utils_inputenterpsw_hint = 2131099897;
  public static final int upomp_bypay_utils_inputloginpsw = 2131099858;
  public static final int upomp_bypay_utils_inputloginpswinfo = 2131099859;
  public static final int upomp_bypay_utils_inputloginusername = 2131099855;
  public static final int upomp_bypay_utils_inputloginusernamefail = 2131099856;
  /**
   * inputmac is at …871, but its partner inputmacfail is at …950. A name's fail entry is usually
   * one above it, yet not always.
   */
  public static final int upomp_bypay_utils_inputmac = 2131099871;
  public static final int upomp_bypay_utils_inputmacfail = 2131099950;
  public static final int upomp_bypay_utils_inputnewpsw = 2131099864;
  public static final int upomp_bypay_utils_inputnewpsw_hint = 2131099894;
  public static final int upomp_bypay_utils_inputnewpswfail = 2131099865;
  public static final int upomp_bypay_utils_inputnewtel = 2131099869;
  public static final int upomp_bypay_utils_inputnewtelfail = 2131099870;
  public static final int upomp_bypay_utils_inputpsw = 2131099852;
  public static final int upomp_bypay_utils_inputpsw_hint = 2131099932;
  public static final int upomp_bypay_utils_inputpswfail = 2131099860;
  public static final int upomp_bypay_utils_inputpswinfo = 2131099853;
  public static final int upomp_bypay_utils_inputtel = 2131099867;
  public static final int upomp_bypay_utils_inputtelfail = 2131099868;
  public static final int upomp_bypay_utils_inputusername = 2131099850;
  public static final int upomp_bypay_utils_inputusernamefail = 2131099851;
  public static final int upomp_bypay_utils_inputusernameinfo = 2131099857;
  public static final int upomp_bypay_utils_inputwebvalidcode = 2131099872;
  public static final int upomp_bypay_utils_inputwebvalidcodefail = 2131099873;
  public static final int upomp_bypay_utils_myquestion = 2131099880;
  public static final int upomp_bypay_utils_myquestionfail = 2131099881;
  public static final int upomp_bypay_utils_question = 2131099878;
  public static final int upomp_bypay_utils_questionfail = 2131099879;
  public static final int upomp_bypay_utils_questionresult = 2131099882;
  public static final int upomp_bypay_utils_questionresultfail = 2131099883;
  public static final int upomp_bypay_utils_twonewpswfail = 2131099863;
  public static final int upomp_bypay_utils_twopswfail = 2131099862;
  /**
   * Each utils_valuecard field is followed by its fail entry: valuecardid …886 and …887,
   * valuecardpsw …888 and …889. The hint for valuecardpsw sits separately at …896 among the other
   * _hint entries, which run …893 to …897.
   */
  public static final int upomp_bypay_utils_valuecardid = 2131099886;
  public static final int upomp_bypay_utils_valuecardidfail = 2131099887;
  public static final int upomp_bypay_utils_valuecardpsw = 2131099888;
  public static final int upomp_bypay_utils_valuecardpsw_hint = 2131099896;
  public static final int upomp_bypay_utils_valuecardpswfail = 2131099889;
  public static final int upomp_bypay_utils_welcome = 2131099876;
  public static final int upomp_bypay_utils_welcomefail = 2131099877;
  /**
   * valuecard (…687) is one above creditcard (…686) and one below supportcard (…688). debitcard at
   * …685 starts that small run.
   */
  public static final int upomp_bypay_valuecard = 2131099687;
  public static final int upomp_bypay_welcome = 2131099676;
  /**
   * upomp_bypay_yuan (…905) and balanceresult_yuan (…750) are separate entries with separate
   * numbers.
   */
  public static final int upomp_bypay_yuan = 2131099905;
  /**
   * The 30 zsht_ fields fill 2131099970 to 2131099999 with no gap. Their top value sits just below
   * action_settings at 2131100000, so this band lies between the upomp band and the unprefixed
   * entries.
   */
  public static final int zsht_360pay = 2131099973;
  public static final int zsht_agreement = 2131099996;
  public static final int zsht_agreement_title = 2131099998;
  public static final int zsht_authcode = 2131099985;
  public static final int zsht_authcode_six = 2131099986;
  public static final int zsht_back = 2131099976;
  public static final int zsht_bankcard_agreement = 2131099997;
  public static final int zsht_bankcard_message_input = 2131099987;
  public static final int zsht_bankcard_number_input = 2131099989;
  public static final int zsht_bt_get_authcode = 2131099977;
  public static final int zsht_bt_item_text = 2131099999;
  public static final int zsht_checkout_counter = 2131099975;
  public static final int zsht_hint_bankcard_number = 2131099988;
  public static final int zsht_hint_id_number_input = 2131099978;
  public static final int zsht_id_number = 2131099979;
  public static final int zsht_not_send_authcode = 2131099994;
  /**
   * zsht_ok (…972) lies between zsht_pay_back (…971) and zsht_360pay (…973). zsht_pay_cancel at
   * …970 is the lowest zsht value.
   */
  public static final int zsht_ok = 2131099972;
  public static final int zsht_password_safe_keyboard = 2131099974;
  public static final int zsht_pay_back = 2131099971;
  public static final int zsht_pay_bankcard_number = 2131099990;
  public static final int zsht_pay_cancel = 2131099970;
  public static final int zsht_pay_password = 2131099992;
  /**
   * zsht_pay_password_six (…991) is one below zsht_pay_password (…992), while zsht_authcode (…985)
   * is one below zsht_authcode_six (…986). The _six variant is not always the higher number.
   */
  public static final int zsht_pay_password_six = 2131099991;
  public static final int zsht_phone_input = 2131099984;
  public static final int zsht_phone_number_xml = 2131099983;
  public static final int zsht_read_agree = 2131099993;
  public static final int zsht_real_name = 2131099980;
  public static final int zsht_real_name_input = 2131099981;
  public static final int zsht_support_banks = 2131099995;
  /**
   * zsht_user_name is declared last but is numbered …982, in the middle of a run from …980 to
   * …984: real_name, real_name_input, user_name, phone_number_xml, phone_input.
   */
  public static final int zsht_user_name = 2131099982;
}
