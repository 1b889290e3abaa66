package com.qihoo.sdk.utils;

import java.util.HashMap;

/**
 * The 360 user's fields, as the OpenAPI's user/me answers them.
 */
public class QihooUserInfo extends HashMap<String, Object> {
}
