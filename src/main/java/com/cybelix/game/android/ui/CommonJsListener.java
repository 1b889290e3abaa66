package com.cybelix.game.android.ui;

public interface CommonJsListener {
	/** Returns true when the event is handled, so it does not go on to the native game. */
	boolean onJsEvent(String code, String jsonParams);
}
