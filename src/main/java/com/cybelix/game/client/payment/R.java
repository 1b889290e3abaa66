package com.cybelix.game.client.payment;

public final class R
{
}
