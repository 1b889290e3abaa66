package com.mimeren.eshore.message;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Store information for message IDs
 */
public class MessageIdStore implements Serializable {
    public HashSet messageIds;
}
