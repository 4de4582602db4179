import com.alipay.mytf.standin.TrustedExecutionService;
import com.alipay.mytf.standin.TrustedExecutionStandIn;

import io.grpc.Server;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * Main against the trusted-execution stand-in.
 */
class MainTest {

    @Test
    void mainInstallsAndRunsTheTapp(@TempDir Path dir) throws Exception {
        TrustedExecutionService service = new TrustedExecutionService();
        Path settings = dir.resolve("mytf.properties");
        // Port 0 asks for any free port, and the same settings path is the only argument given to
        // Main.
        Server server = TrustedExecutionStandIn.start(service, 0, settings);
        try {
            Main.main(new String[]{settings.toString()});
            // The check goes through the service's record for tapp "xxxx" at version 1.
            assertNotNull(service.tappInfo("xxxx", 1));
        } finally {
            // shutdownNow runs even when Main throws, freeing the port for other tests.
            server.shutdownNow();
        }
    }
}
