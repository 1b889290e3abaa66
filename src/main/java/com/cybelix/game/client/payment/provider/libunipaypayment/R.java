package com.cybelix.game.client.payment.provider.libunipaypayment;

public final class R {
}
