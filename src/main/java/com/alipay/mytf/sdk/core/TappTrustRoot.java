/*
 * Holds the trust context for one tapp: the MYTF trust root, the tapp's info and an encryption
 * algorithm id. setTappInfo accepts a TappInfo only when two conditions hold. First, the evidence
 * signature over the trust property must verify under secp256k1 with the evidence public key.
 * Second, that public key must equal the trust root's signature public keys byte for byte.
 * setMytfTrustRoot has to be called first, because the second check reads mytfTrustRoot. tappInfo
 * starts as an empty TappInfo and is only replaced by an argument that has already been
 * dereferenced, so getTappInfo never returns null.
 */
package com.alipay.mytf.sdk.core;

import com.alipay.mytf.sdk.common.ECDSA;
import com.alipay.mytf.sdk.common.wasmTools.abi.datatype.Uint32;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFSdkErrorCodeEnum;
import com.alipay.mytf.sdk.model.TappInfo;

import java.util.Arrays;
import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the tapp package info and the underlying trust info.
 */

public class TappTrustRoot {
    private static final Logger LOGGER = LoggerFactory.getLogger(TappTrustRoot.class);

    private MYTFTrustRoot mytfTrustRoot;
    private TappInfo    tappInfo        = new TappInfo();
    /**
     * Stored as given, with no check, and null until setEncAlgorithm is called.
     */
    private Uint32      encAlgorithm;

    /**
     * set TAPP Info
     * @param tappInfo
     * @throws MYTFSdkException if verify failed
     */
    public void setTappInfo(TappInfo tappInfo) throws MYTFSdkException {
        // The Base64 strings are built even when debug logging is off, and a TappInfo with null
        // evidence fails here with NullPointerException.
        LOGGER.debug("TrustProperty: {} \n PubKey {} \n Signature {}",
                Base64.getEncoder().encodeToString(tappInfo.getEvidence().getTrustProperty()),
                Base64.getEncoder().encodeToString(tappInfo.getEvidence().getPublicKey()),
                Base64.getEncoder().encodeToString(tappInfo.getEvidence().getSignature()));
        Boolean verifyResult = ECDSA.verifySecp256k1(tappInfo.getEvidence().getTrustProperty(), tappInfo.getEvidence().getPublicKey(), tappInfo.getEvidence().getSignature());
        if (!verifyResult) {
            LOGGER.error("verify tapp's signature fail. TAPPSignature:{} is illegal !", tappInfo.getEvidence().getSignature());
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_SIGN_TOOL_VERIFY_ERROR, "verify tapp's signature fail. TAPPSignature is illegal !");
        }

        // The evidence key must be exactly the trust root's key. A key that signs validly but is a
        // different key is rejected.
        if (!Arrays.equals(tappInfo.getEvidence().getPublicKey(), mytfTrustRoot.getMytfInfo().getSignaturePubKeys())) {
            LOGGER.warn("verify tapp's signature fail. TAPPSignaturePubkeys:{} != TrustRoot SignaturePubkeys:{}",
                    tappInfo.getEvidence().getPublicKey(), mytfTrustRoot.getMytfInfo().getSignaturePubKeys());
            throw new MYTFSdkException(MYTFSdkErrorCodeEnum.SDK_SIGN_TOOL_VERIFY_ERROR,
                "verify tapp's signature fail, signaturePubKey is illegal.");
        }

        // This line is reached only after both checks pass, so a failed verification leaves the
        // previous tappInfo in place.
        this.tappInfo = tappInfo;
    }

    public TappInfo getTappInfo() {
        return this.tappInfo;
    }


    public MYTFTrustRoot getMytfTrustRoot() {
        return mytfTrustRoot;
    }

    public void setMytfTrustRoot(MYTFTrustRoot mytfTrustRoot) {
        this.mytfTrustRoot = mytfTrustRoot;
    }

    public void setEncAlgorithm(Uint32 encAlgorithm) {
        this.encAlgorithm = encAlgorithm;
    }

    public Uint32 getEncAlgorithm() {
        return encAlgorithm;
    }

    @Override
    public String toString() {
        // The nested objects are rendered through their own toString. The capacity of 500 is only
        // a starting size, and the buffer grows if needed.
        final StringBuilder sb = new StringBuilder(500);
        sb.append("TappTrustRoot {\n mytfTrustRoot=").append(mytfTrustRoot);
        sb.append("\n tappInfo=").append(tappInfo);
        sb.append("\n encAlgorithm=").append(encAlgorithm);
        sb.append('}');
        return sb.toString();
    }

}
