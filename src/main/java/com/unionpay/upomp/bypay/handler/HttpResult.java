package com.unionpay.upomp.bypay.handler;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SAX handler for the server's replies, all in the plug-in's envelope
 * <upomp application="Name.Rsp">: it keeps each element's text under the element's name, and
 * the elements inside each <item> as one entry of a list. The to/parse/get methods then read the
 * reply that Dispatcher.tag names into its bean; a reply without an element gives "" for it.
 * Every reply carries respCode and respDesc.
 */
public class HttpResult extends DefaultHandler {
	private final Map<String, String> fields = new HashMap<String, String>();
	private final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	private Map<String, String> item;
	private final StringBuilder text = new StringBuilder();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (name(localName, qName).equals("item")) {
			item = new HashMap<String, String>();
		}
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = name(localName, qName);
		if (name.equals("item")) {
			items.add(item);
			item = null;
		} else {
			(item != null ? item : fields).put(name, text.toString().trim());
		}
		text.setLength(0);
	}

	private static String name(String localName, String qName) {
		return localName == null || localName.length() == 0 ? qName : localName;
	}

	/**
	 * The text of one element of the reply, "" when the reply has none.
	 */
	public String get(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	/**
	 * The text of one element, null when the reply has none.
	 */
	public String find(String name) {
		return fields.get(name);
	}

	public List<Map<String, String>> getItems() {
		return items;
	}

	/** PluginInit.Rsp, the order check (checkorder_tag). */
	public OrderResponse toOrderResponse() {
		OrderResponse r = new OrderResponse();
		r.setRespCode(get("respCode"));
		r.setErrorMessage(get("respDesc"));
		r.setOrderMerchantId(get("merchantId"));
		r.setOrderMerchantName(get("merchantName"));
		r.setOrderAmount(get("merchantOrderAmt"));
		r.setOrderDesc(get("merchantOrderDesc"));
		r.setOrderId(get("merchantOrderId"));
		r.setOrderTime(get("merchantOrderTime"));
		r.setReturnAction(get("returnAction"));
		r.setWaitMessage(get("waitMessage"));
		r.setBindCardNo(get("bindCardNo"));
		r.setPinPlaceholder(get("pinPlaceholder"));
		r.setPendingPayToken(get("payToken"));
		r.setPreAuthFlag(get("preAuth"));
		r.setPinKey(get("pinKey"));
		return r;
	}

	/** MobileMac.Rsp, an SMS code request (mobilevalid_tag). */
	public SmsCodeResponse toSmsCodeResponse() {
		SmsCodeResponse r = new SmsCodeResponse();
		r.setRespCode(get("respCode"));
		r.setRespDesc(get("respDesc"));
		r.setMessage(get("message"));
		return r;
	}

	/** CardCheck.Rsp, the card check (bankinfo_tag). */
	public PayResult toPayResult() {
		PayResult r = new PayResult();
		r.setCode(get("respCode"));
		r.setMessage(get("respDesc"));
		r.setToken(get("token"));
		r.setBankName(get("bankName"));
		r.setCardTypeCode(get("cardType"));
		return r;
	}

	/** Pay.Rsp, a payment (paybynormaldata_tag). */
	public PayResponse getPayResponse() {
		PayResponse r = new PayResponse();
		r.setRespCode(get("respCode"));
		r.setRespDesc(get("respDesc"));
		r.setSignature(get("qid"));
		r.setOrderId(get("qid"));
		r.setTransTime(get("transTime"));
		r.setTransSeq(get("transSeq"));
		r.setSettleDate(get("settleDate"));
		r.setPayAccount(get("pan"));
		r.setPhone(get("mobileNumber"));
		return r;
	}

	/** SupportCard.Rsp, the banks that take the plug-in's cards (supportCard_tag). */
	public BankCardInfo parseCards() {
		BankCardInfo r = new BankCardInfo();
		r.setRespCode(get("respCode"));
		r.setRespDesc(get("respDesc"));
		List<CardInfo> cards = new ArrayList<CardInfo>();
		for (Map<String, String> i : items) {
			CardInfo card = new CardInfo();
			card.setBankName(value(i, "bankName"));
			card.setCredit(value(i, "credit"));
			card.setDebit(value(i, "debit"));
			cards.add(card);
		}
		r.setItems(cards);
		return r;
	}

	/** BindCard.Rsp (bindbankcard_tag). */
	public BindCardResult toBindCardResult() {
		BindCardResult r = new BindCardResult();
		r.setResultCode(get("respCode"));
		r.setResultMsg(get("respDesc"));
		r.setCardType(get("cardType"));
		return r;
	}

	/** EditInfo.Rsp, a changed phone (editinfo_tag); no mobileNumber means it did not change. */
	public EditInfoResult toEditInfoResult() {
		EditInfoResult r = new EditInfoResult();
		r.setCode(get("respCode"));
		r.setMessage(get("respDesc"));
		r.setToken(get("loginName"));
		r.setExtra(find("mobileNumber"));
		return r;
	}

	/** Register.Rsp (register_tag). */
	public RegisterResponse getRegisterResponse() {
		RegisterResponse r = new RegisterResponse();
		r.setRespCode(get("respCode"));
		r.setRespDesc(get("respDesc"));
		r.setLoginName(get("loginName"));
		r.setWelcome(get("welcome"));
		return r;
	}

	/** UserExit.Rsp (userExit_tag). */
	public UserExitResponse toUserExitResponse() {
		UserExitResponse r = new UserExitResponse();
		r.setRespCode(get("respCode"));
		r.setRespDesc(get("respDesc"));
		r.setRegister(get("register"));
		return r;
	}

	private static String value(Map<String, String> item, String name) {
		String value = item.get(name);
		return value == null ? "" : value;
	}

	/** One element of every <item> of the reply, in order. */
	public String[] column(String name) {
		String[] values = new String[items.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = value(items.get(i), name);
		}
		return values;
	}

	/**
	 * Login.Rsp and CardList.Rsp: the user's cards, one <item> each, into PayConfig's card arrays
	 * (bank, type 00 debit or 01 credit, number, bind id, "1" for the default card); their count.
	 */
	public int toCards() {
		PayConfig.bankNames = column("bankName");
		PayConfig.cardTypes = column("cardType");
		PayConfig.cardPans = column("pan");
		PayConfig.bindIds = column("bindId");
		PayConfig.defaultFlags = column("isDefault");
		return items.size();
	}
}
