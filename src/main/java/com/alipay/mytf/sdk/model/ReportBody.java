/*
 * Cuts three fixed slices out of a raw report body at construction and keeps copies, so later
 * changes to the input array do not show.
 */
package com.alipay.mytf.sdk.model;

import java.util.Arrays;

import org.bouncycastle.util.encoders.Hex;

/**
 * The 384-byte enclave report body of a quote: MRENCLAVE at 64, MRSIGNER at 128 (32 bytes each),
 * report data at 320 (64 bytes).
 */
public class ReportBody {

    private final byte[] mrEnclave;
    private final byte[] mrSigner;
    private final byte[] reportData;

    public ReportBody(byte[] reportBody) {
        // copyOfRange pads with zeros when the input ends before a slice's end and throws when it
        // ends before a slice's start.
        this.mrEnclave = Arrays.copyOfRange(reportBody, 64, 96);
        this.mrSigner = Arrays.copyOfRange(reportBody, 128, 160);
        // For example, a 350-byte input gives 30 real bytes of report data followed by 34 zeros,
        // while an input under 128 bytes throws at the MRSIGNER slice above.
        this.reportData = Arrays.copyOfRange(reportBody, 320, 384);
    }

    public byte[] getMrEnclave() {
        return mrEnclave;
    }

    public byte[] getMrSigner() {
        return mrSigner;
    }

    public byte[] getReportData() {
        return reportData;
    }

    @Override
    public String toString() {
        return "ReportBody{mrEnclave=" + Hex.toHexString(mrEnclave) + ", mrSigner="
                + Hex.toHexString(mrSigner) + ", reportData=" + Hex.toHexString(reportData) + "}";
    }
}
