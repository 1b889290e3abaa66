/*
 * Stand-in for the bank-card plug-in's payment server, its card side (part of UpompPayServer, on loopback): the card
 * check, SMS codes, the supported banks, leaving after a payment, the PIN key of the order check, and the SMS and
 * card checks of a payment by card. Banks and cards come from the server's data file:
 *   bank.<n>=<name>,<credit cards taken: 1 or 0>,<debit cards taken: 1 or 0>
 *   card.<number>=<bank>,<type: 00 credit, 01 debit, 02 stored value>,<expiry MMyy>,<CVN2>,<PIN>
 * An SMS code is six random digits for one phone; what each phone received is kept in inbox. PINs come encrypted
 * with an RSA key pair made when the server starts, whose public half goes out with the order check.
 */
package server;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public class UpompCardOperations {

	/** The last SMS each phone received from a stand-in, by phone number. */
	public static final Map<String, String> inbox = new ConcurrentHashMap<String, String>();

	/** An operation put in front of the one registered before it, which it may pass requests on to. */
	private abstract static class Before implements UpompPayServer.Operation {
		UpompPayServer.Operation next;
	}

	private final UpompPayServer mServer;
	private final KeyPair mPinKey;
	/** The SMS code each phone must give back, by phone number. */
	private final Map<String, String> mCodes = new ConcurrentHashMap<String, String>();
	private final SecureRandom mRandom = new SecureRandom();
	private final AtomicInteger mSent = new AtomicInteger();

	private UpompCardOperations(UpompPayServer server) throws Exception {
		mServer = server;
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		mPinKey = generator.generateKeyPair();
	}

	/** Registers the card operations with the server; returns them, for the server's other operations. */
	public static UpompCardOperations register(UpompPayServer server) {
		final UpompCardOperations card;
		try {
			card = new UpompCardOperations(server);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		before(server, "PluginInit.Req", new Before() {
			public Map<String, String> answer(Map<String, String> request) {
				Map<String, String> reply = next.answer(request);
				if (reply.get("respCode").equals("0000")) {
					reply.put("pinKey", Base64.getEncoder().encodeToString(card.mPinKey.getPublic().getEncoded()));
				}
				return reply;
			}
		});
		before(server, "CardCheck.Req", new Before() {
			public Map<String, String> answer(Map<String, String> request) {
				return card.checkCard(request);
			}
		});
		before(server, "MobileMac.Req", new Before() {
			public Map<String, String> answer(Map<String, String> request) {
				return card.sendCode(request);
			}
		});
		before(server, "SupportCard.Req", new Before() {
			public Map<String, String> answer(Map<String, String> request) {
				return card.banks();
			}
		});
		before(server, "UserExit.Req", new Before() {
			public Map<String, String> answer(Map<String, String> request) {
				card.mCodes.remove(value(request, "mobileNumber"));
				return UpompPayServer.reply("0000", "");
			}
		});
		before(server, "Pay.Req", new Before() {
			public Map<String, String> answer(Map<String, String> request) {
				Map<String, String> refused = card.checkPayment(request);
				return refused != null ? refused : next.answer(request);
			}
		});
		return card;
	}

	private static void before(UpompPayServer server, String application, Before operation) {
		operation.next = server.operation(application, operation);
	}

	/** The fields of a card in the data file (bank, type, expiry, CVN2, PIN), null for an unknown card. */
	String[] card(String number) {
		String card = mServer.data("card." + number);
		return card.length() == 0 ? null : card.split(",", -1);
	}

	/** CardCheck.Req: a known card is answered with its bank and type, and itself as the token that stands for it. */
	Map<String, String> checkCard(Map<String, String> request) {
		String[] card = card(value(request, "pan"));
		if (card == null) {
			return UpompPayServer.reply("5102", "卡号无效");
		}
		Map<String, String> reply = UpompPayServer.reply("0000", "");
		reply.put("token", value(request, "pan"));
		reply.put("bankName", card[0]);
		reply.put("cardType", card[1]);
		return reply;
	}

	/** MobileMac.Req: sends a new code to the phone, replacing the one before; the reply tells which SMS has it. */
	Map<String, String> sendCode(Map<String, String> request) {
		String phone = value(request, "mobileNumber");
		if (!phone.matches("1\\d{10}")) {
			return UpompPayServer.reply("5106", "手机号码有误");
		}
		String code = String.format("%06d", mRandom.nextInt(1000000));
		mCodes.put(phone, code);
		inbox.put(phone, code);
		Map<String, String> reply = UpompPayServer.reply("0000", "");
		reply.put("message", "第" + mSent.incrementAndGet() + "条短信验证码已发送至" + phone.substring(0, 3) + "*****"
				+ phone.substring(8));
		return reply;
	}

	/** SupportCard.Req: the banks of the data file, in their order. */
	Map<String, String> banks() {
		Map<String, String> reply = UpompPayServer.reply("0000", "");
		for (int n = 1; mServer.data("bank." + n).length() > 0; n++) {
			String[] bank = mServer.data("bank." + n).split(",");
			reply.put("item" + n, "<bankName>" + bank[0] + "</bankName><credit>" + bank[1] + "</credit><debit>" + bank[2]
					+ "</debit>");
		}
		return reply;
	}

	/**
	 * Pay.Req by card (payType 1, or 3 for a stored-value card, which has no SMS code): the card must be known, the
	 * SMS code the last one sent to the phone, and a credit card's expiry and CVN2 or another card's PIN its own.
	 * Null when all hold; the payment itself is left to the operation registered before.
	 */
	Map<String, String> checkPayment(Map<String, String> request) {
		String payType = value(request, "payType");
		if (!payType.equals("1") && !payType.equals("3")) {
			return null;
		}
		return checkSecrets(request, payType.equals("1"));
	}

	/**
	 * The card of a request (pan) must be known, its SMS code (when withCode) the last one sent to its phone
	 * (mobileNumber), and a credit card's expiry and CVN2 or another card's PIN its own; null when all hold.
	 */
	Map<String, String> checkSecrets(Map<String, String> request, boolean withCode) {
		String pan = value(request, "pan");
		String[] card = card(pan);
		if (card == null) {
			return UpompPayServer.reply("5102", "卡号无效");
		}
		if (withCode && !isCode(value(request, "mobileNumber"), value(request, "smsCode"))) {
			return UpompPayServer.reply("5103", "短信验证码错误");
		}
		if (card[1].equals("00")) {
			if (!value(request, "validity").equals(card[2]) || !value(request, "cvn2").equals(card[3])) {
				return UpompPayServer.reply("5104", "有效期或CVN2有误");
			}
		} else if (!card[4].equals(pin(value(request, "pin"), pan))) {
			return UpompPayServer.reply("5105", "密码错误");
		}
		return null;
	}

	/** Whether code is the last SMS code sent to the phone. */
	boolean isCode(String phone, String code) {
		return code.equals(mCodes.get(phone));
	}

	/**
	 * The PIN in an encrypted PIN block: RSA with the PIN key, then the PIN field (length, digits, F padding) XOR
	 * the card number's 12 digits before its last one. Null when it can't be read.
	 */
	private String pin(String encrypted, String pan) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, mPinKey.getPrivate());
			byte[] block = cipher.doFinal(Base64.getDecoder().decode(encrypted));
			String digits = ("0000000000000" + pan).substring(pan.length());
			digits = digits.substring(digits.length() - 13, digits.length() - 1);
			StringBuilder field = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				int panByte = i < 2 ? 0 : Integer.parseInt(digits.substring(2 * i - 4, 2 * i - 2), 16);
				field.append(String.format("%02X", (block[i] ^ panByte) & 0xff));
			}
			return field.substring(2, 2 + Integer.parseInt(field.substring(0, 2), 16));
		} catch (Exception e) {
			return null;
		}
	}

	private static String value(Map<String, String> request, String name) {
		String value = request.get(name);
		return value == null ? "" : value;
	}
}
