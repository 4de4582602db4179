/*
 * Parses a JSON evidence string with an IAS report, its base64 signature, its URL-encoded signing
 * certificate and base64 profile data. It keeps the raw strings and parsed SGXReport and RAData
 * views. checkTeeEvidence runs three checks in order: the certificate public key against a trusted
 * chain, the report signature through checkSelfSignature, and the profile-data hash through
 * checkRaDataHash. Any failure or exception yields false. The constructor must succeed first,
 * because it fills every field those checks read.
 */
package com.alipay.mytf.sdk.model;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mytf.sdk.common.EncryptTool;
import com.alipay.mytf.sdk.common.wasmTools.utils.ByteUtils;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeeEvidence {

    private static Logger LOGGER = LoggerFactory.getLogger(TeeEvidence.class);

    /**
     * "report" field of the evidence JSON
     */
    private String rawReport;
    /**
     * "xIasreportSignature" field of the evidence JSON, base64 encoded
     */
    private String rawXIasreportSignature;
    /**
     * "xIasreportSigningCertificate" field of the evidence JSON, URL encoded
     */
    private String rawXIasreportSigningCertificate;

    /**
     * "ProfileData" field of the evidence JSON, base64 encoded
     */
    private String rawRaData;

    /**
     * parse {@link TeeEvidence#rawReport}
     */
    private SGXReport report;

    /**
     * parse {@link TeeEvidence#rawRaData}
     */
    private RAData raData;

    /**
     * @param avr evidence
     */
    public TeeEvidence(String avr) {
        // Rejected before JSON parsing so a missing input gives a clear IllegalArgumentException.
        if (null == avr) {
            throw new IllegalArgumentException("avr is null");
        }
        JSONObject avrJson = JSONObject.parseObject(avr);
        final String report = avrJson.getString("report");
        final String xIasreportSignature = avrJson
                .getString("xIasreportSignature");
        final String xIasreportSigningCertificate = avrJson
                .getString("xIasreportSigningCertificate");
        final String raData = avrJson.getString("ProfileData");

        // A missing key reads as null and is rejected here along with empty values, so the later
        // checks can use all four raw strings without null tests.
        if (StringUtils.isAnyEmpty(raData, report, xIasreportSignature,
                xIasreportSigningCertificate)) {
            throw new IllegalArgumentException("error avr.");
        }

        // The raw strings are stored first because the parse calls below read this.rawRaData and
        // this.rawReport. RAData is built before SGXReport, so a malformed profile fails before
        // the report is parsed.
        this.setRawRaData(raData);
        this.setRawReport(report);
        this.setRawXIasreportSignature(xIasreportSignature);
        this.setRawXIasreportSigningCertificate(xIasreportSigningCertificate);

        // may throw exception
        this.setRaData(new RAData(this.rawRaData));
        this.setReport(new SGXReport(this.rawReport));
    }

    /**
     * 验证 自签名
     */
    public boolean checkSelfSignature(byte[] avrPublicKey) {
        // avrPublicKey is read as X.509 DER and cast to RSA. The SHA-256 RSA signature over the
        // report string's bytes is then checked against the base64-decoded signature. A non-RSA
        // key, bad base64 or bad key bytes is logged and returns false rather than thrown.
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(avrPublicKey);
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory
                    .generatePublic(keySpec);
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(rsaPublicKey);
            signature.update(rawReport.getBytes());

            // base64解码
            return signature.verify(Base64.getDecoder().decode(rawXIasreportSignature));
        } catch (Exception e) {
            LOGGER.warn("verify response signature fail.", e);
        }
        return false;
    }

    public boolean checkRaDataHash()  throws MYTFSdkException {
        // The decoded profile data is bound to the enclave: its SHA-256 must equal the first 32
        // bytes of the quote's report data, and the remaining bytes are not compared. A report
        // data shorter than 32 bytes makes arraycopy throw, which returns false here, as bad
        // base64 does.
        try {
            byte[] raDataHash = EncryptTool.sha256(Base64.getDecoder().decode(rawRaData));
            LOGGER.debug("raDataHash:{}", raDataHash);

            byte[] reportData = this.getReport().getIsvEnclaveQuoteBody().getReportBody().getReportData();
            LOGGER.debug("reportData: {}", reportData);
            byte[] reportDataHash = new byte[32];
            System.arraycopy(reportData, 0, reportDataHash, 0, 32);

            LOGGER.debug("raDataHash:{}", raDataHash);
            LOGGER.debug("reportDataHash:{}", reportDataHash);
            if (Arrays.equals(raDataHash, reportDataHash)) {
                return true;
            } else {
                LOGGER.warn("avr report hash {}\n != rawRaData Hash {}", reportDataHash, raDataHash);
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Checks that the trusted certificate and the evidence's signing certificate share the same
     * public key, then verifies the report signature and the RA data hash.
     */
    public boolean checkTeeEvidence(String trustIASCertChain) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            LOGGER.info("trustIasCertChain: {}", rawXIasreportSigningCertificate);

            // Both certificates are URL-decoded before X.509 parsing. The certificate in avrCert
            // comes from the trustIASCertChain argument, and trustCert comes from the evidence.
            ByteArrayInputStream bais = new ByteArrayInputStream(URLDecoder.decode(
                    trustIASCertChain, "UTF-8").getBytes());
            Certificate avrCert = cf.generateCertificate(bais);

            ByteArrayInputStream bais2 = new ByteArrayInputStream(URLDecoder.decode(
                    rawXIasreportSigningCertificate, "UTF-8").getBytes());
            Certificate trustCert = cf.generateCertificate(bais2);

            byte[] trustPk = trustCert.getPublicKey().getEncoded();
            byte[] avrPk = avrCert.getPublicKey().getEncoded();

            LOGGER.debug("avrPK: {}", ByteUtils.toHexString(avrPk));

            // Only the encoded public keys are compared byte for byte, so certificates that differ
            // in other fields still pass.
            if (!Arrays.equals(trustPk, avrPk)) {
                LOGGER.warn("avr ias cert public key not equal trust ias cert public key.");
                return false;
            }

            LOGGER.info("Verify pubKey Success. ");

            // 使用公钥进行验证 签名
            if (!this.checkSelfSignature(avrPk)) {
                LOGGER.warn("verify response signature fail.");
                return false;
            }

            LOGGER.info("Verify signature Success. ");

            // verify ra-data
            if (!checkRaDataHash()) {
                LOGGER.warn("verify radata fail.");
                return false;
            }
            LOGGER.info("verify RaDataHash success");

            return true;
        } catch (Exception e) {
            // Certificate parse errors, decoding errors and other exceptions all collapse to
            // false, so callers cannot tell which step failed.
            return false;
        }
    }


    public String getRawReport() {
        return rawReport;
    }

    public void setRawReport(String rawReport) {
        this.rawReport = rawReport;
    }

    public String getRawXIasreportSignature() {
        return rawXIasreportSignature;
    }

    public void setRawXIasreportSignature(String rawXIasreportSignature) {
        this.rawXIasreportSignature = rawXIasreportSignature;
    }

    public String getRawXIasreportSigningCertificate() {
        return rawXIasreportSigningCertificate;
    }

    public void setRawXIasreportSigningCertificate(String rawXIasreportSigningCertificate) {
        this.rawXIasreportSigningCertificate = rawXIasreportSigningCertificate;
    }

    public String getRawRaData() {
        return rawRaData;
    }

    public void setRawRaData(String rawRaData) {
        this.rawRaData = rawRaData;
    }

    public SGXReport getReport() {
        return report;
    }

    public void setReport(SGXReport report) {
        this.report = report;
    }

    public RAData getRaData() {
        return raData;
    }

    public void setRaData(RAData raData) {
        this.raData = raData;
    }

    /**
     * The full raw strings are included, so the output grows with the size of the report and the
     * profile data.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TeeEvidence { rawReport=");
        sb.append(rawReport);
        sb.append(", rawXIasreportSignature='").append(rawXIasreportSignature);
        sb.append(", rawXIasreportSigningCertificate='").append(rawXIasreportSigningCertificate);
        sb.append(", rawRaData='").append(rawRaData);
        sb.append(", report=").append(report);
        sb.append(", raData=").append(raData);
        sb.append('}');
        return sb.toString();
    }
}
