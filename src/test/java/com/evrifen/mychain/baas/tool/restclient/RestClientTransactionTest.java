/*
 * Tests that RestClient's create methods build signed Mychain requests. Each ClientParam carries a
 * hash and a JSON signData that holds the RLP-encoded transaction under a key per request kind;
 * `signed` decodes it, cross-checks hash and timestamp, and verifies the signature with the
 * account's public key. setUp runs once before all tests and makes one secp256k1 key and a client
 * that reads it from an encrypted PEM file in the shared temp directory; most tests reuse both.
 * Freeze, unfreeze and query requests are checked as plain JSON with no signature, and clients
 * without a usable key must throw MychainSdkException.
 */
package com.evrifen.mychain.baas.tool.restclient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mychain.sdk.api.utils.Utils;
import com.alipay.mychain.sdk.common.VMTypeEnum;
import com.alipay.mychain.sdk.domain.transaction.Transaction;
import com.alipay.mychain.sdk.exception.MychainSdkException;
import com.alipay.mychain.sdk.vm.WASMOutput;
import com.evrifen.mychain.baas.tool.restclient.model.ClientParam;

import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.util.encoders.Hex;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.web.client.RestTemplate;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RestClientTransactionTest {

    /**
     * One BouncyCastle instance is passed explicitly to every JCA call, so the secp256k1 and
     * sm2p256v1 curves and SM3withSM2 are available without registering the provider globally.
     */
    private static final Provider BC = new BouncyCastleProvider();

    @TempDir
    static Path dir;

    /**
     * Shared by all tests and set once in setUp; tests that need another key build their own
     * client instead of replacing these.
     */
    private static KeyPair accountKey;

    private static RestClient client;

    @BeforeAll
    static void setUp() throws Exception {
        accountKey = generate("secp256k1");
        client = clientWithKey(accountKey, "pw");
    }

    /**
     * An unknown curve name makes initialize throw, failing the calling test.
     */
    private static KeyPair generate(String curve) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec(curve));
        return generator.generateKeyPair();
    }

    /**
     * A RestClient whose default account key is an encrypted PKCS#8 file holding key, opened with
     * password "pw".
     */
    private static RestClient clientWithKey(KeyPair key, String password) throws Exception {
        StringWriter pem = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(pem)) {
            // The key is always encrypted under "pw", whatever password the caller passes, so any
            // other password gives a client whose key file cannot be decrypted;
            // noUsableKeyMeansNoSignature relies on this.
            writer.writeObject(new JcaPKCS8Generator(key.getPrivate(),
                    new JceOpenSSLPKCS8EncryptorBuilder(PKCS8Generator.AES_256_CBC).setProvider(BC)
                            .setPassword("pw".toCharArray()).build()));
        }
        // createTempFile picks a fresh name on each call, so several clients in one run never
        // overwrite each other's key file.
        Path file = Files.createTempFile(dir, "account", ".pem");
        Files.writeString(file, pem.toString());
        RestClientProperties properties = new RestClientProperties();
        properties.setReadFileFromExt(true);
        properties.setDefaultAccountKey(file.toString());
        properties.setDefaultAccountPwd(password);
        return new RestClient(new RestTemplate(), properties);
    }

    /**
     * Reads the signed request of param back, checks its hash and that its signature verifies with
     * the account's public key over that hash.
     */
    private static Transaction signed(ClientParam param, String rawKey, KeyPair key, String algorithm)
            throws Exception {
        // rawKey names the signData field that holds the RLP bytes, for example "depositRaw" or
        // "callContractRaw"; it differs per request kind.
        JSONObject json = JSON.parseObject(param.getSignData());
        Transaction transaction = Transaction.fromRlp(json.getBytes(rawKey));
        // The hash recomputed from the decoded transaction must equal both ClientParam.hash and
        // the JSON "hash", so none of the three can drift from the others.
        assertEquals(param.getHash(), transaction.getHash().hexStrValue());
        assertEquals(param.getHash(), json.getString("hash"));
        assertEquals(transaction.getTimestamp(), json.getLongValue("timestamp"));
        assertTrue(transaction.getTimestamp() > 0);
        Signature signature = Signature.getInstance(algorithm, BC);
        signature.initVerify(key.getPublic());
        // The verifier is fed the 32-byte transaction hash, not the RLP, so the check passes only
        // if RestClient signed that hash with the named algorithm, which digests it once more.
        signature.update(transaction.getHash().getValue());
        // Only the first entry of the signature list is checked.
        assertTrue(signature.verify(transaction.getSignatureList().get(0)));
        return transaction;
    }

    @Test
    void depositIsSignedWithTheAccountKey() throws Exception {
        // The non-ASCII "héllo" fixes that deposit data is UTF-8 encoded; sender and receiver are
        // both the identity derived from "alice".
        Transaction deposit = signed(client.createDepositTransaction("alice", "héllo"), "depositRaw",
                accountKey, "SHA256withECDSA");
        assertEquals(Transaction.TxType.DEPOSIT_DATA, deposit.getType());
        assertEquals(Utils.getIdentityByName("alice"), deposit.getFrom());
        assertEquals(Utils.getIdentityByName("alice"), deposit.getTo());
        assertArrayEquals("héllo".getBytes(StandardCharsets.UTF_8), deposit.getData());
        assertEquals(0, deposit.getGas());
        // The overload with a trailing long sets gas, so 7 comes back, while the shorter call
        // above leaves gas at 0.
        assertEquals(7, signed(client.createDepositTransaction("alice", "x", 7L), "depositRaw",
                accountKey, "SHA256withECDSA").getGas());
    }

    @Test
    void sm2KeySignsWithSm3() throws Exception {
        // Verifying with SM3withSM2 requires the client to pick the signature algorithm from the
        // key's curve rather than always using ECDSA.
        KeyPair sm2 = generate("sm2p256v1");
        signed(clientWithKey(sm2, "pw").createDepositTransaction("alice", "x"), "depositRaw", sm2, "SM3withSM2");
    }

    @Test
    void evmCallCarriesCallDataAndLocalExecution() throws Exception {
        // A uint256 call encodes as a 4-byte selector plus one 32-byte big-endian word, so the
        // data is 36 bytes and byte 35 holds 7.
        Transaction call = signed(client.createCallContractTransaction("alice", "c1", "[]", "set(uint256)", "[7]",
                false, BigInteger.ONE), "callContractRaw", accountKey, "SHA256withECDSA");
        assertEquals(Utils.getIdentityByName("c1"), call.getTo());
        assertEquals(VMTypeEnum.EVM, call.getVmType());
        assertEquals(4 + 32, call.getData().length);
        assertEquals(7, call.getData()[35]);
        assertFalse(call.isLocal());

        // A local call with a null block number carries no block number.
        Transaction latest = signed(client.createCallContractTransaction("alice", "c1", "[]", "set(uint256)", "[7]",
                true, null), "callContractRaw", accountKey, "SHA256withECDSA");
        assertTrue(latest.isLocal());
        assertNull(latest.getBlockNumber());
        // A block number of -1 also ends as null, so only zero and above are kept.
        Transaction negative = signed(client.createCallContractTransaction("alice", "c1", "[]", "set(uint256)", "[7]",
                true, BigInteger.valueOf(-1)), "callContractRaw", accountKey, "SHA256withECDSA");
        assertTrue(negative.isLocal());
        assertNull(negative.getBlockNumber());
        // Zero is kept as a real block number, not treated as absent; the trailing 3L sets gas to
        // 3.
        Transaction atZero = signed(client.createCallContractTransaction("alice", "c1", "[]", "set(uint256)", "[7]",
                true, BigInteger.ZERO, 3L), "callContractRaw", accountKey, "SHA256withECDSA");
        assertEquals(BigInteger.ZERO, atZero.getBlockNumber());
        assertEquals(3, atZero.getGas());
    }

    @Test
    void nativeCallsCarryTheirData() throws Exception {
        // The byte-array overload passes the data through unchanged and keeps block number 5.
        Transaction raw = signed(client.createCallNativeContractTransaction("alice", "n1", new byte[] {1, 2},
                true, BigInteger.valueOf(5)), "callNativeContractRaw", accountKey, "SHA256withECDSA");
        assertEquals(VMTypeEnum.NATIVE, raw.getVmType());
        assertArrayEquals(new byte[] {1, 2}, raw.getData());
        assertEquals(BigInteger.valueOf(5), raw.getBlockNumber());

        // The method/data overload packs both as JSON with "method" before "data", UTF-8 encoded.
        Transaction method = signed(client.createCallNativeContractTransaction("alice", "n1", "put", "k=v",
                false, null), "callNativeContractRaw", accountKey, "SHA256withECDSA");
        assertEquals("{\"method\":\"put\",\"data\":\"k=v\"}", new String(method.getData(), StandardCharsets.UTF_8));
        assertFalse(method.isLocal());
    }

    @Test
    void wasmCallCarriesMethodNameAndArguments() throws Exception {
        // WASM call data holds the method name first and then the arguments in signature order,
        // which is why WASMOutput reads "transfer", then "bob", then 5.
        Transaction call = signed(client.createCallWasmContractTransaction("alice", "w1", "[]",
                "transfer(string,uint64)", "[\"bob\",5]", true, BigInteger.TEN), "callWasmContractRaw",
                accountKey, "SHA256withECDSA");
        assertEquals(VMTypeEnum.WASM, call.getVmType());
        assertEquals(BigInteger.TEN, call.getBlockNumber());
        WASMOutput data = new WASMOutput(Hex.toHexString(call.getData()));
        assertEquals("transfer", data.getString());
        assertEquals("bob", data.getString());
        assertEquals(BigInteger.valueOf(5), data.getUint64());
    }

    @Test
    void deployCarriesCodeAndVmType() throws Exception {
        // Deploy keeps the code bytes unchanged, and the VM type appears in the transaction and
        // again as the enum name in signData's "vmTypeEnum" field.
        ClientParam param = client.createDeployContractTransaction("alice", "w2", new byte[] {0, 97, 115, 109},
                VMTypeEnum.WASM);
        Transaction deploy = signed(param, "deployContractRaw", accountKey, "SHA256withECDSA");
        assertEquals(Transaction.TxType.DEPLOY_CONTRACT, deploy.getType());
        assertArrayEquals(new byte[] {0, 97, 115, 109}, deploy.getData());
        assertEquals(VMTypeEnum.WASM, deploy.getVmType());
        assertEquals("WASM", JSON.parseObject(param.getSignData()).getString("vmTypeEnum"));
    }

    @Test
    void unsignedRequestsAndRequestStrings() throws Exception {
        // Freeze and unfreeze give an empty hash, while the query below gives null, so code that
        // looks for an absent hash must handle both.
        ClientParam freeze = client.createFreezeAccountTransaction("admin", "bob");
        assertEquals("", freeze.getHash());
        assertEquals("{\"from\":\"admin\",\"to\":\"bob\"}", freeze.getSignData());
        assertEquals("{\"from\":\"admin\",\"to\":\"bob\"}",
                client.createUnFreezeAccountTransaction("admin", "bob").getSignData());
        ClientParam query = client.createQueryAccountParam("bob");
        assertNull(query.getHash());
        assertEquals("{\"queryAccount\":\"bob\"}", query.getSignData());
        assertEquals("bob", client.createQueryAccountForBiz("bob").getQueryAccount());

        // The block number stays the string "12", while forceUpdate is a JSON boolean.
        JSONObject topic = JSON.parseObject(client.createUpdateEventTopicRequestStr("e1", "12", true));
        assertEquals("e1", topic.getString("eventId"));
        assertEquals("12", topic.getString("blockNumStr"));
        assertTrue(topic.getBoolean("forceUpdate"));
        // The exact string fixes the key order and that version is a number, not a string.
        assertEquals("{\"propValue\":\"v\",\"source\":\"s\",\"version\":2}",
                client.createBlockchainConfigRequestStr("v", "s", 2));
        // The null second argument leaves its key out entirely, and the numeric arguments stay
        // strings.
        assertEquals("{\"blockNumber\":\"3\",\"maxAmount\":\"10\",\"reverse\":\"true\"}",
                client.createQUeryBlockHeaderInfosRequestStr("3", null, "10", "true"));
    }

    @Test
    void noUsableKeyMeansNoSignature() throws Exception {
        // Default properties name no account key, so signing fails with MychainSdkException rather
        // than producing an unsigned request.
        RestClient noKey = new RestClient(new RestTemplate(), new RestClientProperties());
        assertThrows(MychainSdkException.class, () -> noKey.createDepositTransaction("alice", "x"));
        // The key file is encrypted under "pw" but opened with "not-pw", so the client cannot
        // decrypt it and signing fails.
        RestClient wrongPassword = clientWithKey(accountKey, "not-pw");
        assertThrows(MychainSdkException.class, () -> wrongPassword.createCallContractTransaction("alice", "c1",
                "[]", "set(uint256)", "[7]", false, null));
    }
}
