package com.unionpay.upomp.bypay.handler;

/**
 * Holds a byte array and a length.
 */
abstract class ByteChunk {
    public byte[] data;
    public int length;
}
