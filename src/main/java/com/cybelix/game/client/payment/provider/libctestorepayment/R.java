package com.cybelix.game.client.payment.provider.libctestorepayment;

public final class R {
}
