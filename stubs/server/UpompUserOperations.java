/*
 * Stand-in for the payment server's registered users, part of UpompPayServer (its constructor calls register): the
 * users and the cards bound to them, kept in memory for the server's run from what it is sent. A user registers with
 * their phone as login name, logs in with their password, binds cards, makes one the default or deletes it, changes
 * password or phone, or sets a new password when they know their name and phone. A payment by a user's phone (Pay.Req,
 * payType 2) must name the user, one of their cards and their phone; it then goes on as any other payment (unpaid
 * unless a test set UpompPayServer.paid); leaving after a payment tells whether the phone paid with is a user's
 * (register 1). The order check's reply carries the security questions a new user picks from (question.1, question.2,
 * ... of the data file, the last one "your own question"). Cards are checked as UpompCardOperations checks a card
 * payment (the data file's card.<number>: expiry and CVN2, or PIN), and so are the SMS codes of binding a card with
 * its phone, paying by phone, changing password or phone and setting a new password. Card types go out as the card
 * lists show them (00 debit, 01 credit).
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.UpompPayServer.Operation;

public class UpompUserOperations {

	private static class User {
		String password, mobile, welcome;
		final List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
	}

	private final UpompPayServer mServer;
	private final UpompCardOperations mCards;
	private final Map<String, User> mUsers = new HashMap<String, User>();
	private int mSerial = 0;

	private UpompUserOperations(UpompPayServer server, UpompCardOperations cards) {
		mServer = server;
		mCards = cards;
	}

	/** Registers the user operations with the server, which checks cards and SMS codes with its card operations. */
	public static void register(UpompPayServer server, UpompCardOperations cards) {
		UpompUserOperations users = new UpompUserOperations(server, cards);
		for (String application : new String[] { "PluginInit.Req", "Pay.Req", "Register.Req", "Login.Req",
				"CardList.Req", "BindCard.Req", "SetDefaultCard.Req", "DeleteCard.Req", "EditPass.Req", "EditInfo.Req",
				"GetPass.Req", "UserExit.Req" }) {
			users.take(application);
		}
	}

	/** Answers this request type here, passing it on to the operation it replaces where that one answers it. */
	private void take(final String application) {
		final Operation[] next = new Operation[1];
		next[0] = mServer.operation(application, new Operation() {
			public Map<String, String> answer(Map<String, String> request) {
				return UpompUserOperations.this.answer(application, request, next[0]);
			}
		});
	}

	private synchronized Map<String, String> answer(String application, Map<String, String> r, Operation next) {
		if (application.equals("PluginInit.Req")) {
			Map<String, String> reply = next.answer(r);
			for (int i = 1; reply.get("respCode").equals("0000") && mServer.data("question." + i).length() > 0; i++) {
				reply.put("item" + i, element("question", mServer.data("question." + i)));
			}
			return reply;
		}
		if (application.equals("Register.Req")) {
			if (mUsers.containsKey(value(r, "mobileNumber")) || !value(r, "mobileNumber").matches("1\\d{10}")) {
				return UpompPayServer.reply("3001", "该手机号已注册或有误");
			}
			User user = new User();
			user.mobile = value(r, "mobileNumber");
			user.password = value(r, "password");
			user.welcome = value(r, "welcome");
			mUsers.put(user.mobile, user);
			return user(user.mobile, user, false);
		}
		if (application.equals("UserExit.Req")) {
			Map<String, String> reply = next.answer(r);
			for (User u : mUsers.values()) {
				if (u.mobile.equals(value(r, "mobileNumber")) && reply.get("respCode").equals("0000")) {
					reply.put("register", "1");
				}
			}
			return reply;
		}
		User user = mUsers.get(value(r, "loginName"));
		if (application.equals("Pay.Req") && !value(r, "payType").equals("2")) {
			return next.answer(r);
		}
		if (user == null) {
			return UpompPayServer.reply("3002", "用户不存在");
		}
		if (application.equals("Login.Req") || application.equals("EditPass.Req") || application.equals("EditInfo.Req")) {
			if (!user.password.equals(value(r, "password"))) {
				return UpompPayServer.reply("3003", "密码错误");
			}
		}
		Map<String, String> card = null;
		for (Map<String, String> c : user.cards) {
			if (c.get("bindId").equals(value(r, "bindId")) || c.get("pan").equals(value(r, "pan"))) {
				card = c;
			}
		}
		if (application.equals("Login.Req") || application.equals("CardList.Req")) {
			return user(value(r, "loginName"), user, true);
		} else if (application.equals("Pay.Req")) {
			if (card == null || !user.mobile.equals(value(r, "mobileNumber"))) {
				return UpompPayServer.reply("3004", "支付卡或手机号有误");
			}
			return code(r, "mobileNumber") != null ? code(r, "mobileNumber") : next.answer(r);
		} else if (application.equals("BindCard.Req")) {
			Map<String, String> refused = mCards.checkSecrets(r, value(r, "mobileNumber").length() > 0);
			if (refused != null || card != null) {
				return refused != null ? refused : UpompPayServer.reply("3005", "该卡已绑定");
			}
			String[] data = mCards.card(value(r, "pan"));
			card = new HashMap<String, String>();
			card.put("bindId", "B" + (++mSerial));
			card.put("pan", value(r, "pan"));
			card.put("cardType", data[1].equals("00") ? "01" : data[1].equals("01") ? "00" : data[1]);
			card.put("bankName", data[0]);
			card.put("isDefault", user.cards.isEmpty() ? "1" : "0");
			user.cards.add(card);
			Map<String, String> reply = UpompPayServer.reply("0000", "");
			reply.put("cardType", card.get("cardType"));
			return reply;
		} else if (application.equals("SetDefaultCard.Req") || application.equals("DeleteCard.Req")) {
			if (card == null) {
				return UpompPayServer.reply("3006", "银行卡不存在");
			}
			if (application.equals("DeleteCard.Req")) {
				user.cards.remove(card);
				if (card.get("isDefault").equals("0") || user.cards.isEmpty()) {
					return UpompPayServer.reply("0000", "");
				}
				card = user.cards.get(0);
			}
			for (Map<String, String> c : user.cards) {
				c.put("isDefault", c == card ? "1" : "0");
			}
			return UpompPayServer.reply("0000", "");
		} else if (!user.mobile.equals(value(r, "mobileNumber"))) {
			return UpompPayServer.reply("3004", "手机号有误");
		} else if (application.equals("EditInfo.Req")) {
			if (code(r, "newMobileNumber") != null) {
				return code(r, "newMobileNumber");
			}
			user.mobile = value(r, "newMobileNumber");
			return user(value(r, "loginName"), user, false);
		} else {
			if (code(r, "mobileNumber") != null) {
				return code(r, "mobileNumber");
			}
			user.password = value(r, "newPassword");
			return UpompPayServer.reply("0000", "");
		}
	}

	/** Refused unless the request's SMS code is the last one sent to the phone it names there; null when it is. */
	private Map<String, String> code(Map<String, String> r, String phone) {
		return mCards.isCode(value(r, phone), value(r, "smsCode")) ? null : UpompPayServer.reply("5103", "短信验证码错误");
	}

	/** A reply naming the user, with their cards when asked. */
	private static Map<String, String> user(String loginName, User user, boolean cards) {
		Map<String, String> reply = UpompPayServer.reply("0000", "");
		reply.put("loginName", loginName);
		reply.put("welcome", user.welcome);
		reply.put("mobileNumber", user.mobile);
		for (int i = 0; cards && i < user.cards.size(); i++) {
			StringBuilder item = new StringBuilder();
			for (String name : new String[] { "bindId", "pan", "cardType", "bankName", "isDefault" }) {
				item.append(element(name, user.cards.get(i).get(name)));
			}
			reply.put("item" + i, item.toString());
		}
		return reply;
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	private static String value(Map<String, String> request, String name) {
		String value = request.get(name);
		return value == null ? "" : value;
	}
}
