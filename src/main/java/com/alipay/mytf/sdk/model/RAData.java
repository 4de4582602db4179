/*
 * Decodes the base64 profile data once, at construction, and keeps the raw bytes; toString encodes
 * them back for display.
 */
package com.alipay.mytf.sdk.model;

import java.util.Base64;

/**
 * The "ProfileData" of the evidence: the MYTFInfo TLV bytes, base64 encoded. The report data of
 * the quote holds their SHA-256.
 */
public class RAData {

    private final byte[] rawMYTFInfo;

    public RAData(String rawRaDataBase64) {
        // The basic decoder is used, so characters outside the alphabet, line breaks included,
        // throw IllegalArgumentException.
        this.rawMYTFInfo = Base64.getDecoder().decode(rawRaDataBase64);
    }

    public byte[] getRawMYTFInfo() {
        return rawMYTFInfo;
    }

    @Override
    public String toString() {
        return "RAData{rawMYTFInfo(Base64)=" + Base64.getEncoder().encodeToString(rawMYTFInfo) + "}";
    }
}
