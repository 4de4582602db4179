/*
 * Parses a Base64-encoded quote body into fixed-width fields read in order from the front of the
 * decoded bytes. Six little-endian header numbers come first, then a 32-byte basename, then a
 * 384-byte block handed whole to ReportBody. Parsing happens entirely in the constructor, and the
 * object only exposes what it read through getters.
 */
package com.alipay.mytf.sdk.model;

import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Arrays;
import java.util.Base64;

public class IsvEnclaveQuoteBody {
    private int version;
    private int signType;
    private int epidGroupId;
    private int qeSvn;
    private int pceSvn;
    private int extendedEpidGroupId;
    private byte[] basename;   // QUOTE_BASENAME_SIZE
    private ReportBody reportBody;
    private int signatureLen;
    private byte[] signature;   // length = signatureLen

    public IsvEnclaveQuoteBody(String isvEnclaveQuoteBodyBase64Str) {

        // Malformed Base64 throws IllegalArgumentException here, before the try, so it reaches the
        // caller unwrapped.
        byte[] isvEnclaveQuoteBody = Base64.getDecoder().decode(isvEnclaveQuoteBodyBase64Str);

        DataInputStream dataInputStream = new DataInputStream(
                new ByteArrayInputStream(isvEnclaveQuoteBody));

        try {
            // DataInputStream reads big-endian, so each field is byte-swapped to get its
            // little-endian value: bytes 02 00 read as 0x0200 and reverse to 2. Short results are
            // sign-extended into int, so stored values from 0x8000 up come out negative.
            version = Short.reverseBytes(dataInputStream.readShort());
            signType = Short.reverseBytes(dataInputStream.readShort());
            epidGroupId = Integer.reverseBytes(dataInputStream.readInt());
            qeSvn = Short.reverseBytes(dataInputStream.readShort());
            pceSvn = Short.reverseBytes(dataInputStream.readShort());
            extendedEpidGroupId = Integer.reverseBytes(dataInputStream.readInt());

            // The six header fields take 16 bytes, the basename 32 more and the report body 384
            // (64*6), 432 bytes in all; any bytes after that are left unread.
            basename = new byte[32];
            dataInputStream.readFully(basename);

            byte reportBodyBytes[] = new byte[64 * 6];
            dataInputStream.readFully(reportBodyBytes);
            reportBody = new ReportBody(reportBodyBytes);

        } catch (Exception e) {
            // Input shorter than 432 bytes makes a read throw EOFException, which is wrapped here
            // as SDK_PARSE_ERROR and logged at error level by MYTFSdkException's constructor.
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_PARSE_ERROR, "parse IsvEnclaveQuoteBody fail.", e);
        }

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IsvEnclaveQuoteBody{");
        sb.append("version=").append(version);
        sb.append(", signType=").append(signType);
        sb.append(", epidGroupId=").append(epidGroupId);
        sb.append(", qeSvn=").append(qeSvn);
        sb.append(", pceSvn=").append(pceSvn);
        sb.append(", extendedEpidGroupId=").append(extendedEpidGroupId);
        sb.append(", basename=").append(Arrays.toString(basename));
        sb.append(", reportBody=").append(reportBody);
        sb.append(", signatureLen=").append(signatureLen);
        sb.append(", signature=").append(Arrays.toString(signature));
        sb.append('}');
        return sb.toString();
    }

    public int getVersion() {
        return version;
    }

    public int getSignType() {
        return signType;
    }

    public int getEpidGroupId() {
        return epidGroupId;
    }

    public int getQeSvn() {
        return qeSvn;
    }

    public int getPceSvn() {
        return pceSvn;
    }

    public int getExtendedEpidGroupId() {
        return extendedEpidGroupId;
    }

    /**
     * Returns the internal array itself, so changes by the caller alter this object's basename.
     */
    public byte[] getBasename() {
        return basename;
    }

    public ReportBody getReportBody() {
        return this.reportBody;
    }

    public int getSignatureLen() {
        return signatureLen;
    }

    public byte[] getSignature() {
        return signature;
    }

}
