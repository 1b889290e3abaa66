package com.cybelix.game.qihu;

public final class R {}
