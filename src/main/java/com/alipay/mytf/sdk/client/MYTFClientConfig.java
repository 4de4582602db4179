/*
 * A mutable settings holder whose getters and setters do no checks. Only mytfTrustLevel has a
 * default, 2, so both measurements are checked unless it is changed. Every other field stays null
 * or 0 until it is set.
 */
package com.alipay.mytf.sdk.client;

/**
 * Settings of a MYTF client: where the service listens, which domain and region it serves, and
 * what it must prove at startup (attestation CA certificate as PEM, MRENCLAVE and MRSIGNER as
 * lowercase hex, trust level).
 */
public class MYTFClientConfig {

    private String host;
    private int port;
    private String domain;
    private String region;
    private String trustIASCA;
    private String trustMYTFMREnclave;
    private String trustMYTFMRSigner;
    /**
     * 1: check MRSIGNER; 2: check MRSIGNER and MRENCLAVE; other: no measurement check.
     */
    private int mytfTrustLevel = 2;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTrustIASCA() {
        return trustIASCA;
    }

    /**
     * Stored as given; nothing here checks that the text is PEM.
     */
    public void setTrustIASCA(String trustIASCA) {
        this.trustIASCA = trustIASCA;
    }

    public String getTrustMYTFMREnclave() {
        return trustMYTFMREnclave;
    }

    /**
     * No format check, so an uppercase or 0x-prefixed value is kept exactly as passed.
     */
    public void setTrustMYTFMREnclave(String trustMYTFMREnclave) {
        this.trustMYTFMREnclave = trustMYTFMREnclave;
    }

    public String getTrustMYTFMRSigner() {
        return trustMYTFMRSigner;
    }

    /**
     * No format check, so an uppercase or 0x-prefixed value is kept exactly as passed.
     */
    public void setTrustMYTFMRSigner(String trustMYTFMRSigner) {
        this.trustMYTFMRSigner = trustMYTFMRSigner;
    }

    public int getMytfTrustLevel() {
        return mytfTrustLevel;
    }

    /**
     * Any int is accepted; according to the field's comment, values other than 1 and 2 turn the
     * measurement check off.
     */
    public void setMytfTrustLevel(int mytfTrustLevel) {
        this.mytfTrustLevel = mytfTrustLevel;
    }
}
