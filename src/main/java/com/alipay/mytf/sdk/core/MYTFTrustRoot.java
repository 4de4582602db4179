/*
 * Holds locally configured anchors: the IAS certificate and the expected MrSigner and MrEnclave
 * hex strings. After a report passes verification, it also holds the MYTFInfo and maps of its
 * encryption and signature public keys, keyed by the hex SHA-256 of the key bytes. loadMYTFInfo
 * parses or takes an MYTFInfo and calls authenticateMYTF, which matches the IAS public key and
 * then checks the TEE evidence. It then applies the measurement checks for the trust level. Only
 * after that does it store the info and rebuild both maps through reloadTrustRoot. Key lookups
 * return null until that succeeds or keys are added directly.
 */
package com.alipay.mytf.sdk.core;

import com.alipay.mytf.sdk.common.EncryptTool;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;
import com.alipay.mytf.sdk.model.MYTFInfo;
import com.alipay.mytf.sdk.model.TeeEvidence;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bouncycastle.util.encoders.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * MYTF 信任根对象
 */

public class MYTFTrustRoot {
    /**
     * logger
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(MYTFTrustRoot.class);




    /**
     * TEE OS度量。
     * 用于AVR验证。
     */
    private String trustTeeMrEnclave;

    /**
     * TEE OS簽署者度量。
     * 用于AVR验证。
     */
    private String trustTeeMrSigner;

    /**
     * MYTF 请求的Oracle服务域名
     */
    private String domainName;

    /**
     * MYTF 请求的Oracle服务可用区域名
     */
    private String regionName;


    /**
     * 可信 AVR 签名证书。
     */
    private String trustIASCert;

    /**
     * MYTF 的签名公钥
     * KEY为公钥的sha256哈希
     */
    private Map<String,byte[] > trustMYTFSignaturePublicKey = new TreeMap<>();

    /**
     * MYTF 的加密公钥
     * KEY为公钥的sha256哈希
     */
    private Map<String,byte[]>   trustMYTFEncryptPublickey = new TreeMap<>();

    /**
     * Only set, read through its accessors and printed by toString; no verification step in this
     * class reads it.
     */
    private String iasCertChain;


    /**
     * MYTF 验证后的信息体。
     * 通过loadMYTFInfo校验的MYTF实例，此项才有值。
     */
    private MYTFInfo mytfInfo;


    /**
     * Leaves mytfInfo null and both key maps empty until loadMYTFInfo succeeds.
     */
    public MYTFTrustRoot(String domainName, String regionName, String trustIASCert, String trustTeeMrEnclave, String trustTeeMrSigner) {
        this.trustTeeMrEnclave = trustTeeMrEnclave;
        this.trustTeeMrSigner = trustTeeMrSigner;
        this.domainName = domainName;
        this.regionName = regionName;
        this.trustIASCert = trustIASCert;
    }

    /**
     * Parses the report string into TeeEvidence and TLV-decodes the MYTF info carried in its RA
     * data. It attaches the evidence as the trust proof and then runs the full verification in the
     * overload below.
     */
    public void loadMYTFInfo(String avr, int mytfTrustLevel) {
        TeeEvidence evidence = new TeeEvidence(avr);
        byte[] rawMYTFInfo = evidence.getRaData().getRawMYTFInfo();
        final MYTFInfo untrustedMYTFInfo = MYTFInfo.tlvDecode(rawMYTFInfo);//完成解包得到MYTFInfo对象
        untrustedMYTFInfo.setTeeTrustProof(evidence);

        loadMYTFInfo(untrustedMYTFInfo,mytfTrustLevel);
    }

    /**
     * Steps run in a fixed order: authenticate the report, then run the level-specific measurement
     * checks, then store the info and rebuild the key maps. Any failure throws SDK_INIT_FAILED
     * before the info is stored, so the previously loaded info and keys stay in place. A level other than 1
     * or 2 runs only authenticateMYTF.
     */
    public void loadMYTFInfo(MYTFInfo untrustedMYTFInfo, int mytfTrustLevel) {
        //1.验证mytf是否合法
        boolean verifyResult = authenticateMYTF(untrustedMYTFInfo);
        // A false from authenticateMYTF becomes SDK_INIT_FAILED, so no later check runs.
        if (!verifyResult) {
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INIT_FAILED,
                    "verify mytf info fail. MYTF is illegal by avr report");
        }

        /*
         * mytfTrustLevel =1 只需要满足验证mytf的签名人
         * mytfTrustLevel =2 满足验证mytf的签名人,也需要验证mytf的MrEnclave
         */
        if(mytfTrustLevel==1){
            //2.验证签名特征MrSigner
            boolean verifyMrSigner = verifyMrSigner(Hex.toHexString(untrustedMYTFInfo.getMrSigner()));
            // Level 1 compares only the signer; MrEnclave is never checked at this level.
            if (!verifyMrSigner) {
                throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INIT_FAILED, "verify mytf info fail. Wrong MrSigner.");
            }
        }

        // Level 2 repeats the signer check and then adds the MrEnclave comparison. Each failure
        // logs the expected and actual values at debug level before throwing.
        if(mytfTrustLevel==2) {
            //2.验证签名特征MrSigner
            boolean verifyMrSigner = verifyMrSigner(Hex.toHexString(untrustedMYTFInfo.getMrSigner()));
            if (!verifyMrSigner) {
                LOGGER.debug("The trust MrSigner is {}, \nbut the avr MrSigner is {}",
                        this.trustTeeMrSigner,
                        Hex.toHexString(untrustedMYTFInfo.getMrSigner()));
                throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INIT_FAILED, "verify mytf info fail. Wrong MrSigner.");
            }
            //验证OS度量MrEnclave
            boolean verifyMrEnclave = verifyMrEnclave(Hex.toHexString(untrustedMYTFInfo.getMrEnclave()));
            if (!verifyMrEnclave) {
                LOGGER.debug("The trust MrEnclave is {}, \nbut the avr MrEnclave is {}",
                        this.trustTeeMrEnclave,
                        Hex.toHexString(untrustedMYTFInfo.getMrEnclave()));
                throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INIT_FAILED, "verify mytf info fail. Wrong MrEnclave.");
            }
        }


        // Assigned only after every check has passed. reloadTrustRoot reads this field, so the
        // assignment must come before that call.
        this.mytfInfo = untrustedMYTFInfo;
        //重新加载信任根中受信任的公钥列表
        reloadTrustRoot();
    }

    /**
     * 重新加载信任根中受信任的公钥列表
     */
    private void reloadTrustRoot() {
        // Cleared first so keys from a previously loaded info are dropped rather than kept
        // alongside the new ones. Each add call then inserts the single byte array the info
        // returns, so each map ends with that key.
        this.trustMYTFEncryptPublickey.clear();
        this.trustMYTFSignaturePublicKey.clear();

        //mytf加解密公钥为调MYTF的加解密相关交易时必须校验的信任根数据
        addTrustMYTFEncryptPublicKey(this.mytfInfo.getEncryptionPubKeys());
        //mytf签名公钥为调MYTF的签名和验签相关交易时必须校验的信任根数据
        addTrustMYTFPublicKeyECDSA(this.mytfInfo.getSignaturePubKeys());

    }

    /**
     * 验证MYTFInfo的合法性。
     *
     * @param mytfInfo mytfInfo
     * @return true:验证通过。
     */
    public boolean authenticateMYTF(MYTFInfo mytfInfo) {
        // 1.验证IAS CA证书与配置是否一致
        if (!verifyIASCert(mytfInfo.getIasCACert())) {
            // A certificate whose public key differs returns false. A certificate that fails to
            // parse makes verifyIASCert throw instead.
            LOGGER.warn( "verify oracle's IASCACert fail. trust-root:{} != actual-value{}",
                    mytfInfo.getIasCACert(), getTrustIASCert());
            return false;
        }
        //2.验证TEE证据是否有效
        TeeEvidence teeEvidence = mytfInfo.getTeeEvidence();


        // Passes the evidence its own raw report signing certificate; a false result fails
        // authentication. getTeeEvidence must return non-null here, or a NullPointerException is
        // thrown.
        if (!teeEvidence.checkTeeEvidence(teeEvidence.getRawXIasreportSigningCertificate())) {
            LOGGER.warn("verify mytf fail.{}");
            return false;
        }

        return true;
    }

    /**
     * 验证IAS证书的公钥与本地保存的是否一致
     * 且不管证书是否过期。
     *
     * @param iasCert ias公证证书
     * @return true 校验通过
     */
    private boolean verifyIASCert(String iasCert) {
        try {
            // Both strings are turned into bytes with the platform default charset and parsed as
            // X.509. Only the public keys are compared, so a reissued certificate with the same
            // key still matches.
            CertificateFactory certificateFactory = CertificateFactory.getInstance(
                    "X.509");
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(trustIASCert.getBytes());
            Certificate trustCertificate = certificateFactory.generateCertificate(byteArrayInputStream);

            ByteArrayInputStream byteArrayInputStream1 = new ByteArrayInputStream(iasCert.getBytes());
            Certificate certificate = certificateFactory.generateCertificate(byteArrayInputStream1);

            byte[] trustPublicKey = trustCertificate.getPublicKey().getEncoded();
            byte[] avrPublicKey = certificate.getPublicKey().getEncoded();

            // Compares the encoded public keys (X.509 SubjectPublicKeyInfo form) byte by byte.
            if (Arrays.equals(trustPublicKey, avrPublicKey)) {
                return true;
            } else {
                LOGGER.error(
                        "avr ias cert public key not equal trust ias cert public key. trust:{} actual:{}",
                        trustPublicKey, avrPublicKey);
                return false;
            }

        } catch (Exception e) {
            // Any parse failure, including a null trustIASCert or iasCert, becomes SDK_INIT_FAILED
            // with the original exception as its cause. The cast is needed because initCause
            // returns Throwable.
            throw (MYTFSdkException) new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_INIT_FAILED,
                    "Verify IAS certificate fail.").initCause(e);
        }
    }

    /**
     * 校验MrSigner签署信息。
     *
     * @return true 验证通过。
     */
    private boolean verifyMrSigner(String mrSigner) {
        // Exact, case-sensitive match. Callers pass Hex.toHexString output, which is lowercase, so
        // the configured value must be lowercase hex without a prefix. A null configured value
        // yields false.
        return mrSigner.equals(this.trustTeeMrSigner);
    }

    /**
     * 校验OS度量
     */
    private boolean verifyMrEnclave(String mrEnclave) {
        // Same rule as verifyMrSigner: exact lowercase hex match, and a null configured value
        // yields false.
        return mrEnclave.equals(this.trustTeeMrEnclave);
    }

    public String getTrustTeeMrSigner() {
        return trustTeeMrSigner;
    }

    public void setTrustTeeMrSigner(String trustTeeMrSigner) {
        this.trustTeeMrSigner = trustTeeMrSigner;
    }

    public String getTrustTeeMrEnclave() {
        return trustTeeMrEnclave;
    }

    public void setTrustTeeMrEnclave(String trustTeeMrEnclave) {
        this.trustTeeMrEnclave = trustTeeMrEnclave;
    }

    public void setIasCertChain(String iasCertChain) {
        this.iasCertChain = iasCertChain;
    }

    public String getIasCertChain() {
        return iasCertChain;
    }

    /**
     * Lookup key is the lowercase hex SHA-256 of the public key bytes, as stored by
     * addTrustMYTFEncryptPublicKey; returns null when no entry exists.
     */
    public byte[] getTrustMYTFEncryptPublicKey(String key) {
        return trustMYTFEncryptPublickey.get(key);
    }

    /**
     * Adding the same key again overwrites its entry. The next reloadTrustRoot clears entries
     * added here.
     */
    public void addTrustMYTFEncryptPublicKey(byte[] key) {
        String keyHash = Hex.toHexString(EncryptTool.sha256(key));
        this.trustMYTFEncryptPublickey.put(keyHash, key);
    }

    /**
     * Same hashing and keying as the encryption map. The next reloadTrustRoot also clears entries
     * added here.
     */
    public void addTrustMYTFPublicKeyECDSA(byte[] key) {
        String keyHash = Hex.toHexString(EncryptTool.sha256(key));
        this.trustMYTFSignaturePublicKey.put(keyHash,key);
    }

    /**
     * Keyed by the lowercase hex SHA-256 of the key bytes; returns null when absent.
     */
    public byte[] getTrustMYTFSignaturePublicKey(String key ) {
        return this.trustMYTFSignaturePublicKey.get(key);
    }

    public String getTrustIASCert() {
        return trustIASCert;
    }

    public void setTrustIASCert(String trustIASCert) {
        this.trustIASCert = trustIASCert;
    }

    public MYTFInfo getMytfInfo() {
        return mytfInfo;
    }

    /**
     * Stores the info without authenticateMYTF or any measurement check, and without rebuilding
     * the key maps.
     */
    public void setMytfInfo(MYTFInfo mytfInfo) {
        this.mytfInfo = mytfInfo;
    }

    @Override
    public String toString() {
        // Map values are byte arrays, so the maps print array identities rather than key contents.
        final StringBuilder sb = new StringBuilder(200);
        sb.append("MYTFTrustRoot { \n trustTeeMrEnclave='").append(trustTeeMrEnclave);
        sb.append("\n trustTeeMrSigner='").append(trustTeeMrSigner);
        sb.append("\n domainName='").append(domainName);
        sb.append("\n regionName='").append(regionName);
        sb.append("\n trustIASCert='").append(trustIASCert);
        sb.append("\n trustMYTFSignaturePublicKey=").append(trustMYTFSignaturePublicKey);
        sb.append("\n trustMYTFEncryptPublickey=").append(trustMYTFEncryptPublickey);
        sb.append("\n iasCertChain='").append(iasCertChain);
        sb.append("\n mytfInfo=").append(mytfInfo);
        sb.append('}');
        return sb.toString();
    }
}
