/*
 * Stand-in for the trusted-execution service (MYTF) and its remote attestation, which cannot be had
 * here: the logic behind TrustedExecutionStandIn (gRPC) and the service gateway stand-in's mytfCall.
 * It runs no WASM: a tapp method returns its call arguments as its return value.
 */
package com.alipay.mytf.standin;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.crypto.signer.SignerBase;
import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.common.EncryptTool;
import com.alipay.mytf.sdk.common.LVS;
import com.alipay.mytf.sdk.common.TLVItem;
import com.alipay.mytf.sdk.common.TLVPacket;
import com.alipay.mytf.sdk.common.WASMArgument;
import com.alipay.mytf.sdk.exceptions.MYTFSdkException;
import com.alipay.mytf.sdk.exceptions.errorcode.IMYTFErrorCode;
import com.alipay.mytf.sdk.exceptions.errorcode.MYTFErrorCodeEnum;
import com.alipay.mytf.sdk.model.KeyType;
import com.alipay.mytf.sdk.model.TappExecuteRequest;
import com.alipay.mytf.sdk.model.TappExecuteResponse;
import com.alipay.mytf.sdk.model.TappInfo;
import com.alipay.mytf.sdk.model.TappInstallRequest;

import java.io.StringWriter;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Security;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Hex;

/**
 * Keys, measurements and installed tapps of one trusted-execution service. Every answer is made
 * with the SDK's own classes; failures are thrown as MYTFSdkException with a MYTFErrorCodeEnum code.
 */
public class TrustedExecutionService {

    public static final String DOMAIN = "standin";
    public static final String REGION = "local";
    /** fixed measurements: "mrenclave" and "mrsigner" in ASCII, zero-padded to 32 bytes */
    public static final String MR_ENCLAVE = "6d72656e636c6176650000000000000000000000000000000000000000000000";
    public static final String MR_SIGNER = "6d727369676e6572000000000000000000000000000000000000000000000000";

    /** quote body: 48-byte header and basename, then the 384-byte report body */
    private static final int QUOTE_LENGTH = 48 + 384;
    private static final int MR_ENCLAVE_OFFSET = 48 + 64;
    private static final int MR_SIGNER_OFFSET = 48 + 128;
    private static final int REPORT_DATA_OFFSET = 48 + 320;

    private final KeyPair attestationKey;
    private final String caCertificate;
    private final KeyPair mytfSignKey = ECIESTool.generateKeyECDH();
    private final KeyPair mytfEncryptKey = ECIESTool.generateKeyECDH();
    private final KeyPair tappSignKey = ECIESTool.generateKeyECDH();
    private final KeyPair tappEncryptKey = ECIESTool.generateKeyECDH();

    /**
     * installed tapps: "id_version" to the Base64 TappInfo outer packet signed by the MYTF key
     */
    private final Map<String, String> tapps = new ConcurrentHashMap<>();

    public TrustedExecutionService() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.attestationKey = generator.generateKeyPair();
        X500Name name = new X500Name("CN=Attestation Report Signing Stand-in");
        long now = System.currentTimeMillis();
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 86400000L), new Date(now + 3650L * 86400000L), name, attestationKey.getPublic());
        StringWriter pem = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(pem)) {
            writer.writeObject(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(attestationKey.getPrivate())));
        }
        this.caCertificate = pem.toString();
    }

    /**
     * The attestation CA certificate (PEM) a client trusts.
     */
    public String getCaCertificate() {
        return caCertificate;
    }

    /**
     * Evidence JSON: a signed report whose quote holds the measurements and, as report data, the
     * SHA-256 of the MYTF info carried Base64 in ProfileData.
     */
    public String evidence() throws Exception {
        byte[] mytfInfo = mytfInfoTlv();
        // Only the two measurements and the report data are written, so the 48-byte header, the
        // basename and every other report-body field stay zero, whereas a real SGX quote fills in
        // the version, the signature type and the enclave's attributes and product and security
        // version numbers.
        byte[] quote = new byte[QUOTE_LENGTH];
        System.arraycopy(Hex.decode(MR_ENCLAVE), 0, quote, MR_ENCLAVE_OFFSET, 32);
        System.arraycopy(Hex.decode(MR_SIGNER), 0, quote, MR_SIGNER_OFFSET, 32);
        System.arraycopy(EncryptTool.sha256(mytfInfo), 0, quote, REPORT_DATA_OFFSET, 32);

        JSONObject report = new JSONObject(true);
        // The report holds nothing but the quote body, while a real attestation verification
        // report also carries fields such as an id, a timestamp and the quote status.
        report.put("isvEnclaveQuoteBody", Base64.getEncoder().encodeToString(quote));
        String rawReport = report.toJSONString();

        JSONObject evidence = new JSONObject(true);
        evidence.put("report", rawReport);
        // The report is signed with the key of the self-signed certificate that the client is told
        // to trust, so the signing certificate and the trusted root are one certificate, unlike a
        // real attestation service whose signing certificate is issued under a separate root.
        evidence.put("xIasreportSignature", Base64.getEncoder().encodeToString(
                sign("SHA256withRSA", attestationKey.getPrivate(), rawReport.getBytes(StandardCharsets.US_ASCII))));
        evidence.put("xIasreportSigningCertificate", URLEncoder.encode(caCertificate, "UTF-8"));
        evidence.put("ProfileData", Base64.getEncoder().encodeToString(mytfInfo));
        return evidence.toJSONString();
    }

    /**
     * Installs (or replaces) a tapp from the Base64 install packet {0: install request, 1: ""}.
     */
    public void install(String installData) throws Exception {
        byte[] packet = Base64.getDecoder().decode(installData);
        TappInstallRequest request = TappInstallRequest.tlvDecode(TLVPacket.decode(packet).getTlvItems().get(0).getValue());

        TappInfo tappInfo = new TappInfo(request.getTappId(), request.getTappVersion());
        tappInfo.setDescription(request.getdescription());
        // The bytecode is only hashed, never loaded or run, so any bytes install, whereas a real
        // trusted-execution service loads the code to run its methods.
        tappInfo.setCodeHash(EncryptTool.sha256(request.getBytecode()));
        tappInfo.setProperty(request.getProperty());
        tappInfo.setEncryptionKeys(Collections.singletonMap(KeyType.ECIES_SECP256K1_KEY, tappEncryptKey.getPublic().getEncoded()));
        tappInfo.setVerificationKeys(Collections.singletonMap(KeyType.ECDSA_SECP256K1_KEY, tappSignKey.getPublic().getEncoded()));
        byte[] trustedProperty = tappInfo.tlvEncode();

        byte[] mytfSignPublicKey = mytfSignKey.getPublic().getEncoded();
        TLVPacket outer = new TLVPacket((short) 0, Arrays.asList(
                TLVItem.fromBytes((short) 1, trustedProperty),
                TLVItem.fromBytes((short) 2, sign("SHA256withECDSA", mytfSignKey.getPrivate(), trustedProperty)),
                TLVItem.fromBytes((short) 3, LVS.intByteMapEncode(
                        Collections.singletonMap(KeyType.ECDSA_SECP256K1_KEY.getTypecode(), mytfSignPublicKey)))));
        tapps.put(request.getTappId() + "_" + request.getTappVersion(), Base64.getEncoder().encodeToString(outer.encode()));
    }

    /**
     * The Base64 TappInfo outer packet of an installed tapp.
     */
    public String tappInfo(String tappId, int version) {
        String tappInfo = tapps.get(tappId + "_" + version);
        if (tappInfo == null) {
            throw new MYTFSdkException(MYTFErrorCodeEnum.TAPP_NON_EXIST, "tapp " + tappId + "_" + version + " does not exist");
        }
        return tappInfo;
    }

    /**
     * Runs the Base64 execute packet {0: execute request}; gives the Base64 signed response packet.
     */
    public String execute(String rawRequestBody) throws Exception {
        byte[] packet = Base64.getDecoder().decode(rawRequestBody);
        return Base64.getEncoder().encodeToString(run(packet, EncryptTool.sha256(packet)));
    }

    /**
     * Runs an execute packet encrypted to the tapp's ECIES key by the caller's key (X.509, Base64);
     * gives the signed response packet encrypted the same way, Base64.
     */
    public String executePrivate(String encryptedRequestBody, String callerPublicKey) throws Exception {
        byte[] encrypted = Base64.getDecoder().decode(encryptedRequestBody);
        ECPublicKey caller = ECIESTool.GeneratePubKeyfromBytes(Base64.getDecoder().decode(callerPublicKey));
        ECPrivateKey tappKey = (ECPrivateKey) tappEncryptKey.getPrivate();
        byte[] packet = ECIESTool.ECDHDecrypt(caller, tappKey, encrypted);
        byte[] response = run(packet, EncryptTool.sha256(encrypted));
        return Base64.getEncoder().encodeToString(ECIESTool.ECDHEncrypt(caller, tappKey, response));
    }

    /**
     * A tapp's method returns its call arguments; an empty method gives a response with an error
     * code and the error text as output.
     */
    private byte[] run(byte[] packet, byte[] requestHash) throws Exception {
        TappExecuteRequest request = TappExecuteRequest.tlvDecode(TLVPacket.decode(packet).getTlvItems().get(0).getValue());
        tappInfo(request.getTappId(), request.getTappVersion());

        TappExecuteResponse response = new TappExecuteResponse();
        response.setRequestHash(requestHash);
        if (request.getMethod().isEmpty()) {
            MYTFErrorCodeEnum error = MYTFErrorCodeEnum.TAPP_WASM_NO_FUNCTION_ACCESS;
            response.setResponseCode(Integer.parseInt(error.getErrorCode()));
            response.setResponseMessage(error.getErrorDesc());
            response.setReturnValue(new byte[0]);
            response.setOutput(new WASMArgument().addString("no method given").getEncodedBytes());
        } else {
            response.setResponseCode(0);
            response.setResponseMessage(MYTFErrorCodeEnum.MYTF_SUCCESS.getErrorDesc());
            response.setReturnValue(request.getArgs());
            response.setOutput(new byte[0]);
        }
        byte[] body = response.tlvEncode();
        return new TLVPacket((short) 0, Arrays.asList(TLVItem.fromBytes((short) 0, body),
                TLVItem.fromBytes((short) 1, sign("SHA256withECDSA", tappSignKey.getPrivate(), body)))).encode();
    }

    /**
     * MYTF info: domain, region, measurements, CA certificate and the key set {0: encryption key,
     * 1: signature key}.
     */
    private byte[] mytfInfoTlv() {
        TLVPacket keys = new TLVPacket((short) 0, Arrays.asList(
                TLVItem.fromBytes((short) 0, mytfEncryptKey.getPublic().getEncoded()),
                TLVItem.fromBytes((short) 1, mytfSignKey.getPublic().getEncoded())));
        return new TLVPacket((short) 0, Arrays.asList(
                TLVItem.fromUTF8String((short) 1, DOMAIN),
                TLVItem.fromUTF8String((short) 2, REGION),
                TLVItem.fromBytes((short) 3, Hex.decode(MR_ENCLAVE)),
                TLVItem.fromBytes((short) 4, Hex.decode(MR_SIGNER)),
                TLVItem.fromUTF8String((short) 5, caCertificate),
                TLVItem.fromBytes((short) 8, keys.encode()))).encode();
    }

    /**
     * The numeric error code of a failed call: an MYTFSdkException's own, else a parse error.
     */
    public static int errorCode(Exception e) {
        IMYTFErrorCode code = e instanceof MYTFSdkException
                ? ((MYTFSdkException) e).getErrorCode() : MYTFErrorCodeEnum.MYTF_TLV_PARSE_ERROR;
        return Integer.parseInt(code.getErrorCode());
    }

    private static byte[] sign(String algorithm, PrivateKey key, byte[] data) {
        return new SignerBase(algorithm, key, Security.getProvider("BC")).sign(data);
    }
}
