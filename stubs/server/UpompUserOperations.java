/*
 * Stand-in for the payment server's registered users, part of UpompPayServer (its constructor calls register): the
 * users and the cards bound to them, kept in memory for the server's run from what it is sent. A user registers with
 * their phone as login name, logs in with their password, binds cards, makes one the default or deletes it, changes
 * password or phone, or sets a new password when they know their name and phone. A payment by a user's phone (Pay.Req,
 * payType 2) must name the user, one of their cards and their phone; it then goes on as any other payment (unpaid
 * unless a test set UpompPayServer.paid); leaving after a payment tells whether the phone paid with is a user's
 * (register 1). The order check's reply carries the security questions a new user picks
 * from (question.1, question.2, ... of the data file, the last one "your own question"). Card types come as the card
 * check gives them (00 credit, 01 debit, 02 stored value) and go out as the card lists show them (00 debit, 01
 * credit); a card's bank is bank.<first six digits> of the data file. SMS codes are not checked here.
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
	private final Map<String, User> mUsers = new HashMap<String, User>();
	private int mSerial = 0;

	private UpompUserOperations(UpompPayServer server) {
		mServer = server;
	}

	public static void register(UpompPayServer server) {
		UpompUserOperations users = new UpompUserOperations(server);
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
			Map<String, String> reply = next != null ? next.answer(r) : UpompPayServer.reply("0000", "");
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
			return next.answer(r);
		} else if (application.equals("BindCard.Req")) {
			String type = value(r, "cardType");
			if (card != null || !value(r, "pan").matches("\\d{13,19}") || (type.equals("00")
					? !value(r, "validity").matches("\\d{4}") || !value(r, "cvn2").matches("\\d{3}")
					: value(r, "pin").length() == 0)) {
				return UpompPayServer.reply("3005", "该卡已绑定或卡信息有误");
			}
			card = new HashMap<String, String>();
			card.put("bindId", "B" + (++mSerial));
			card.put("pan", value(r, "pan"));
			card.put("cardType", type.equals("00") ? "01" : type.equals("01") ? "00" : type);
			card.put("bankName", mServer.data("bank." + card.get("pan").substring(0, 6)));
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
		} else if (application.equals("EditPass.Req")) {
			user.password = value(r, "newPassword");
			return UpompPayServer.reply("0000", "");
		} else if (application.equals("EditInfo.Req")) {
			if (!user.mobile.equals(value(r, "mobileNumber")) || !value(r, "newMobileNumber").matches("1\\d{10}")) {
				return UpompPayServer.reply("3004", "手机号有误");
			}
			user.mobile = value(r, "newMobileNumber");
			return user(value(r, "loginName"), user, false);
		} else {
			if (!user.mobile.equals(value(r, "mobileNumber"))) {
				return UpompPayServer.reply("3004", "手机号有误");
			}
			user.password = value(r, "newPassword");
			return UpompPayServer.reply("0000", "");
		}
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
