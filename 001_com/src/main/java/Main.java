import com.alipay.mytf.sdk.client.MYTFClient;
import com.alipay.mytf.sdk.common.ECIESTool;
import com.alipay.mytf.sdk.core.TappExecuteRequestBuilder;
import com.alipay.mytf.sdk.core.TappInstallRequestBuilder;
import com.alipay.mytf.sdk.model.TappExecuteRequest;
import com.alipay.mytf.sdk.model.TappExecuteResponse;
import com.alipay.mytf.sdk.model.TappInstallRequest;
import com.alipay.mytf.sdk.model.TappInstallResponse;

import java.security.KeyPair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {


    private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

    public static void main(String[] args) throws Exception {

    }

    /**
     * Installs a WASM tapp, then runs one method on the same tappId and tappVersion twice: once
     * plainly, once with a newly generated key pair.
     */
    public void requestTAPP() throws Exception {
        MYTFClient mytfClient = null; // init the tfclient ...
        // install
        String tappId = "xxxx";
        int tappVersion = 1;
        byte[] bytecode = new byte[0]; // WASM bytecode
        // The execute requests below must use the same tappId and tappVersion as this install to
        // reach the tapp installed here.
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
