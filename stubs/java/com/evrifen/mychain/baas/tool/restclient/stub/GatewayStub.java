/*
 * Stand-in for the blockchain service gateway that RestClient (and MytfClient) call over HTTP,
 * together with the chain behind it (ChainStub). It checks the CertUtil handshake signature
 * against the public key kept per access id, issues tokens, answers /api/contract/chainCall and
 * /chainCallForBiz, hands /api/contract/mytfCall on to the trusted-execution stand-in's logic
 * (TrustedExecutionService) and keeps object-storage uploads (PUT /oss/{key}).
 */
package com.evrifen.mychain.baas.tool.restclient.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mytf.standin.TrustedExecutionService;
import com.evrifen.mychain.baas.tool.restclient.model.Method;
import com.evrifen.mychain.baas.tool.restclient.response.BaseResp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.util.io.pem.PemObject;

public class GatewayStub {

    /**
     * A token-checked endpoint: takes the request body and gives the answer.
     */
    private interface Call {
        BaseResp handle(JSONObject body) throws Exception;
    }

    private record Token(String accessId, long expiresAt) {
    }

    private static final long TOKEN_TTL_MS = 30 * 60 * 1000L;

    private final HttpServer server;
    private final Map<String, PublicKey> accessKeys = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> oss = new ConcurrentHashMap<>();
    private final ChainStub chain;
    private final TrustedExecutionService mytf = new TrustedExecutionService();

    /**
     * Listens on the loopback address; port 0 takes a free one. A transaction gets its block and
     * receipt blockDelayMs after it arrives; keys hosted for biz calls are kept in keyDir.
     */
    private GatewayStub(int port, long blockDelayMs, Path keyDir) throws Exception {
        this.chain = new ChainStub(blockDelayMs, keyDir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/api/contract/shakeHand", exchange -> answer(exchange, () -> shakeHand(readJson(exchange))));
        addCall("chainCall", chain::chainCall);
        addCall("chainCallForBiz", chain::chainCallForBiz);
        addCall("mytfCall", this::mytfCall);
        server.createContext("/oss/", exchange -> answer(exchange, () -> putOss(exchange)));
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /**
     * Serves POST /api/contract/{name}: a body whose token is unknown, expired or issued to
     * another access id gets code "202".
     */
    private void addCall(String name, Call call) {
        server.createContext("/api/contract/" + name, exchange -> answer(exchange, () -> {
            JSONObject body = readJson(exchange);
            Token token = tokens.get(String.valueOf(body.getString("token")));
            if (token == null || token.expiresAt() < System.currentTimeMillis()
                    || !token.accessId().equals(body.getString("accessId"))) {
                return fail("202", "token expired");
            }
            return call.handle(body);
        }));
    }

    /**
     * Lets every token issued so far expire now.
     */
    public void expireTokens() {
        tokens.clear();
    }

    public byte[] getOssObject(String key) {
        return oss.get(key);
    }

    public void stop() {
        server.stop(0);
    }

    private BaseResp shakeHand(JSONObject body) throws Exception {
        String accessId = body.getString("accessId");
        PublicKey publicKey = accessKeys.get(accessId);
        if (publicKey == null) {
            return fail("401", "unknown access id");
        }
        Signature verifier = Signature.getInstance(publicKey instanceof ECPublicKey ? "SHA256withECDSA" : "SHA256withRSA");
        verifier.initVerify(publicKey);
        verifier.update((accessId + body.getString("time")).getBytes(StandardCharsets.UTF_8));
        boolean valid;
        try {
            valid = verifier.verify(Base64.getDecoder().decode(body.getString("secret")));
        } catch (Exception e) {
            valid = false;
        }
        if (!valid) {
            return fail("401", "signature does not verify");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Token(accessId, System.currentTimeMillis() + TOKEN_TTL_MS));
        return ChainStub.ok(token);
    }

    /**
     * The trusted-execution calls of MytfClient; a failure of the service gives its numeric error
     * code.
     */
    private BaseResp mytfCall(JSONObject body) {
        try {
            JSONObject request = body.containsKey("requestStr") ? JSON.parseObject(body.getString("requestStr")) : null;
            switch (Method.valueOf(body.getString("method"))) {
                case GETMYTFINFO:
                    return ChainStub.ok(mytf.evidence());
                case GETTAPPINFO:
                    return ChainStub.ok(mytf.tappInfo(body.getString("tappId"), body.getIntValue("version")));
                case INSTALLTAPP:
                    mytf.install(request.getString("installData"));
                    return ChainStub.ok("installed");
                case EXECUTETAPP:
                    return ChainStub.ok(mytf.execute(request.getString("plainExecuteDataPacked")));
                case EXECUTETAPPPRIVATE:
                    return ChainStub.ok(mytf.executePrivate(request.getString("encryptReqestBody"), request.getString("publicKey")));
                default:
                    return fail("400", "unsupported");
            }
        } catch (Exception e) {
            return fail(String.valueOf(TrustedExecutionService.errorCode(e)), String.valueOf(e.getMessage()));
        }
    }

    private BaseResp putOss(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/oss/".length());
        if (!"PUT".equals(exchange.getRequestMethod()) || key.isEmpty()) {
            return fail("400", "PUT /oss/{key} only");
        }
        oss.put(key, exchange.getRequestBody().readAllBytes());
        return ChainStub.ok(key);
    }

    static BaseResp fail(String code, String message) {
        return BaseResp.builder().success(false).code(code).data(message).build();
    }

    private static JSONObject readJson(HttpExchange exchange) throws IOException {
        return JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Always HTTP 200 with a JSON BaseResp; a failure while answering becomes code "400".
     */
    private static void answer(HttpExchange exchange, Callable<BaseResp> call) throws IOException {
        BaseResp resp;
        try {
            resp = call.call();
        } catch (Exception e) {
            resp = fail("400", String.valueOf(e.getMessage()));
        }
        byte[] out = JSON.toJSONString(resp).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Writes a new secp256k1 key as an encrypted PKCS#8 PEM file, the form an account key file of
     * the client takes.
     */
    static void writeAccountKey(Path file, String password) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        generator.initialize(new ECGenParameterSpec("secp256k1"), new SecureRandom());
        JcaPKCS8Generator pkcs8 = new JcaPKCS8Generator(generator.generateKeyPair().getPrivate(),
                new JceOpenSSLPKCS8EncryptorBuilder(JcaPKCS8Generator.AES_256_CBC)
                        .setProvider(new BouncyCastleProvider()).setPassword(password.toCharArray()).build());
        writePem(file, pkcs8.generate());
    }

    private static void writePem(Path file, PemObject pem) throws IOException {
        try (Writer writer = Files.newBufferedWriter(file); JcaPEMWriter pemWriter = new JcaPEMWriter(writer)) {
            pemWriter.writeObject(pem);
        }
    }

    /**
     * Starts a gateway with a new access key and writes, into dir, the access key, a default
     * account key, the trusted-execution CA certificate mytf-ca.pem and the client settings file
     * gateway.properties pointing at this gateway (MytfClient reads trust-ias-cert from the
     * classpath, so dir must be on it).
     */
    public static GatewayStub start(Path dir, int port, long blockDelayMs) throws Exception {
        Files.createDirectories(dir);
        GatewayStub gateway = new GatewayStub(port, blockDelayMs, dir);
        String accessId = "access-" + UUID.randomUUID();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair accessKey = generator.generateKeyPair();
        gateway.accessKeys.put(accessId, accessKey.getPublic());
        Path accessPem = dir.resolve("access.pem").toAbsolutePath();
        writePem(accessPem, new PemObject("PRIVATE KEY", accessKey.getPrivate().getEncoded()));
        Path accountPem = dir.resolve("account.pem").toAbsolutePath();
        String password = UUID.randomUUID().toString();
        writeAccountKey(accountPem, password);
        Files.write(dir.resolve("mytf-ca.pem"), gateway.mytf.getCaCertificate().getBytes(StandardCharsets.UTF_8));
        String settings = "mychain.rest.rest-url=" + gateway.getUrl() + "\n"
                + "mychain.rest.access-id=" + accessId + "\n"
                + "mychain.rest.access-secret=" + accessPem + "\n"
                + "mychain.rest.read-file-from-ext=true\n"
                + "mychain.rest.bizid=stub-chain\n"
                + "mychain.rest.default-account-key=" + accountPem + "\n"
                + "mychain.rest.default-account-pwd=" + password + "\n"
                + "mychain.rest.listen-interval=50\n"
                + "mychain.rest.connect-timeout=5000\n"
                + "mychain.rest.socket-timeout=10000\n"
                + "mychain.rest.retry-max-attempts=5\n"
                + "mychain.rest.back-off-period=" + Math.max(1, blockDelayMs / 2) + "\n"
                + "mychain.rest.domain=" + TrustedExecutionService.DOMAIN + "\n"
                + "mychain.rest.region=" + TrustedExecutionService.REGION + "\n"
                + "mychain.rest.trust-ias-cert=mytf-ca.pem\n"
                + "mychain.rest.trust-tee-mr-enclave=" + TrustedExecutionService.MR_ENCLAVE + "\n"
                + "mychain.rest.trust-tee-mr-signer=" + TrustedExecutionService.MR_SIGNER + "\n"
                + "mychain.rest.mytf-trust-level=2\n"
                + "mychain.oss.endpoint=" + gateway.getUrl() + "/oss\n";
        Files.write(dir.resolve("gateway.properties"), settings.getBytes(StandardCharsets.UTF_8));
        return gateway;
    }

    /**
     * Arguments: [settings folder, default target/gateway] [port, default 8088].
     */
    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args.length > 0 ? args[0] : "target/gateway");
        GatewayStub gateway = start(dir, args.length > 1 ? Integer.parseInt(args[1]) : 8088, 300);
        System.out.println("gateway stand-in at " + gateway.getUrl() + ", client settings in "
                + dir.resolve("gateway.properties").toAbsolutePath());
    }
}
