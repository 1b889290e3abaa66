/*
 * Immutable value holder for one order: every field is final and set only by the constructor.
 */
package com.cybelix.game.client.payment;

/**
 * One order, as the native game hands it to PaymentJavaExports. The price is in yuan, for one item.
 */
public class BuyInfo {

	private final String productId;
	private final String productName;
	/**
	 * Price of a single item; the total is price times count, which UpmpPaySDK computes in fen.
	 */
	private final float productPrice;
	private final int count;
	/**
	 * The order id may hold several '|'-separated parts; UpmpPaySDK sends only the first.
	 */
	private final String orderId;
	private final String playerId;
	private final String playerName;

	public BuyInfo(String productId, String productName, float productPrice, int count, String orderId,
			String playerId, String playerName) {
		this.productId = productId;
		this.productName = productName;
		this.productPrice = productPrice;
		this.count = count;
		this.orderId = orderId;
		this.playerId = playerId;
		this.playerName = playerName;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public int getCount() {
		return count;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}
}
