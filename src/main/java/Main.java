/*
 * Loads host, port, domain, region, trust and trust-level settings from a properties file into a
 * MYTFClientConfig, then starts a GrpcMYTFClient with it. Only if startup returns true does it run
 * requestTAPP, which installs a WASM TAPP and then calls one of its methods twice: once plainly
 * and once with a freshly generated ECDH key pair. The client is shut down in a finally block,
 * whether startup fails, a request throws or every call completes.
 */
import com.alipay.mytf.sdk.client.GrpcMYTFClient;
import com.alipay.mytf.sdk.client.MYTFClient;
import com.alipay.mytf.sdk.client.MYTFClientConfig;
import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.core.TappExecuteRequestBuilder;
import com.alipay.mytf.sdk.core.TappInstallRequestBuilder;
import com.alipay.mytf.sdk.model.TappExecuteRequest;
import com.alipay.mytf.sdk.model.TappExecuteResponse;
import com.alipay.mytf.sdk.model.TappInstallRequest;
import com.alipay.mytf.sdk.model.TappInstallResponse;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyPair;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {


    private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

    /**
     * Reads the client settings from the properties file named by the first argument (as the
     * trusted-execution stand-in writes it), starts a GrpcMYTFClient and runs requestTAPP with it.
     */
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException before any file is
        // opened. The try-with-resources closes the file once loading ends, even if loading fails.
        try (InputStream in = new FileInputStream(args[0])) {
            settings.load(in);
        }
        MYTFClientConfig config = new MYTFClientConfig();
        // getProperty returns null for a missing key, and that null is handed to the setter as is.
        // The two Integer.parseInt calls instead throw NumberFormatException when their value is
        // missing or not a number.
        config.setHost(settings.getProperty("host"));
        config.setPort(Integer.parseInt(settings.getProperty("port")));
        config.setDomain(settings.getProperty("domain"));
        config.setRegion(settings.getProperty("region"));
        config.setTrustIASCA(settings.getProperty("trustIASCA"));
        config.setTrustMYTFMREnclave(settings.getProperty("trustMYTFMREnclave"));
        config.setTrustMYTFMRSigner(settings.getProperty("trustMYTFMRSigner"));
        config.setMytfTrustLevel(Integer.parseInt(settings.getProperty("mytfTrustLevel")));

        MYTFClient mytfClient = new GrpcMYTFClient(config);
        // The try begins right after construction, so shutdown runs on every path below, including
        // the early return when startup reports failure.
        try {
            if (!mytfClient.startup()) {
                LOGGER.error("MYTF client startup failed: the service at {}:{} did not pass the trust checks",
                        config.getHost(), config.getPort());
                return;
            }
            new Main().requestTAPP(mytfClient);
        } finally {
            mytfClient.shutdown();
        }
    }

    public void requestTAPP(MYTFClient mytfClient) throws Exception {
        // install
        String tappId = "xxxx";
        int tappVersion = 1;
        byte[] bytecode = new byte[0]; // WASM bytecode
        // The install request carries the id, the version, the bytecode and two string properties.
        // The execute calls below reuse the same id and version, so they address the TAPP
        // installed here.
        TappInstallRequest installRequest = new TappInstallRequestBuilder()
                .newWASMTapp(tappId, tappVersion, bytecode).addTruestProperty("debugMode", "true")
                .addTruestProperty("bizAdmin", "0xcafeCAFEcafeCAFEcafeCAfe")
                .build();
        TappInstallResponse installResponse = mytfClient.installTapp(installRequest);
        LOGGER.info("InstallResponse: {}", installResponse);

        // execute
        TappExecuteRequest request = new TappExecuteRequestBuilder(tappId, tappVersion).setMethod("doxxxxxx").build();
        TappExecuteResponse tappExecuteResponse = mytfClient.executeTapp(request);
        LOGGER.info("ExecuteResponse: {}", tappExecuteResponse);

        // execute private
        KeyPair encryptkeyPair = ECIESTool.generateKeyECDH();
        TappExecuteResponse tappExecuteResponse2 = mytfClient.executeTappPrivate(request, encryptkeyPair);
        LOGGER.info("encryptExecuteResponse: {}", tappExecuteResponse2);
    }
}
