/*
 * Stand-in for the trusted-execution service (MYTF) that GrpcMYTFClient talks to: a gRPC server on
 * 127.0.0.1 answering TAPPAPI through TrustedExecutionService. On start it writes the client
 * settings that Main reads.
 */
package com.alipay.mytf.standin;

import com.alipay.mytf.tappapi.BaseResponse;
import com.alipay.mytf.tappapi.MYTFInfo;
import com.alipay.mytf.tappapi.MYTFInfoRequest;
import com.alipay.mytf.tappapi.MYTFInfoResponse;
import com.alipay.mytf.tappapi.ResponseBody;
import com.alipay.mytf.tappapi.ResponseHeader;
import com.alipay.mytf.tappapi.TAPPAPIGrpc;
import com.alipay.mytf.tappapi.TAPPInfo;
import com.alipay.mytf.tappapi.TAPPInfoRequest;
import com.alipay.mytf.tappapi.TAPPInfoResponse;
import com.alipay.mytf.tappapi.TAPPInstallRequest;
import com.alipay.mytf.tappapi.TAPPInstallResponse;
import com.alipay.mytf.tappapi.TAPPRequest;
import com.alipay.mytf.tappapi.TAPPResponse;

import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Start: {@code TrustedExecutionStandIn <settings file> [port]} (port 0 or none: any free port).
 */
public class TrustedExecutionStandIn extends TAPPAPIGrpc.TAPPAPIImplBase {

    private static final Logger LOGGER = LoggerFactory.getLogger(TrustedExecutionStandIn.class);

    private static final String HOST = "127.0.0.1";

    private final TrustedExecutionService service;

    public TrustedExecutionStandIn(TrustedExecutionService service) {
        this.service = service;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(new TrustedExecutionService(), args.length > 1 ? Integer.parseInt(args[1]) : 0,
                Paths.get(args[0]));
        server.awaitTermination();
    }

    /**
     * Serves the service on 127.0.0.1 and writes the client settings (host, port, domain, region,
     * trusted CA certificate, MRENCLAVE, MRSIGNER, trust level 2) as properties to settingsFile.
     */
    public static Server start(TrustedExecutionService service, int port, Path settingsFile) throws Exception {
        Server server = NettyServerBuilder.forAddress(new InetSocketAddress(HOST, port))
                .addService(new TrustedExecutionStandIn(service)).build().start();
        Properties settings = new Properties();
        settings.setProperty("host", HOST);
        settings.setProperty("port", String.valueOf(server.getPort()));
        settings.setProperty("domain", TrustedExecutionService.DOMAIN);
        settings.setProperty("region", TrustedExecutionService.REGION);
        settings.setProperty("trustIASCA", service.getCaCertificate());
        settings.setProperty("trustMYTFMREnclave", TrustedExecutionService.MR_ENCLAVE);
        settings.setProperty("trustMYTFMRSigner", TrustedExecutionService.MR_SIGNER);
        settings.setProperty("mytfTrustLevel", "2");
        try (OutputStream out = Files.newOutputStream(settingsFile)) {
            settings.store(out, "trusted-execution stand-in client settings");
        }
        LOGGER.info("trusted-execution stand-in on {}:{}, client settings in {}", HOST, server.getPort(), settingsFile);
        return server;
    }

    @Override
    public void getMYTFInfo(MYTFInfoRequest request, StreamObserver<MYTFInfoResponse> responseObserver) {
        MYTFInfoResponse.Builder response = MYTFInfoResponse.newBuilder();
        try {
            response.setMytfInfo(MYTFInfo.newBuilder().setDomain(request.getDomain())
                    .setRegionName(request.getRegionName()).setEvidence(service.evidence()));
            response.setBaseResponse(success());
        } catch (Exception e) {
            response.setBaseResponse(failure(e));
        }
        reply(responseObserver, response.build());
    }

    @Override
    public void getTAPPInfo(TAPPInfoRequest request, StreamObserver<TAPPInfoResponse> responseObserver) {
        TAPPInfoResponse.Builder response = TAPPInfoResponse.newBuilder();
        try {
            response.setTappInfo(TAPPInfo.newBuilder()
                    .setTrustProperty(service.tappInfo(request.getTappId(), request.getVersion())));
            response.setBaseResponse(success());
        } catch (Exception e) {
            response.setBaseResponse(failure(e));
        }
        reply(responseObserver, response.build());
    }

    @Override
    public void installTAPP(TAPPInstallRequest request, StreamObserver<TAPPInstallResponse> responseObserver) {
        TAPPInstallResponse.Builder response = TAPPInstallResponse.newBuilder();
        try {
            service.install(request.getInstallData());
            response.setBaseResponse(success());
        } catch (Exception e) {
            response.setBaseResponse(failure(e));
        }
        reply(responseObserver, response.build());
    }

    @Override
    public void requestTAPP(TAPPRequest request, StreamObserver<TAPPResponse> responseObserver) {
        TAPPResponse.Builder response = TAPPResponse.newBuilder();
        try {
            String rawResponseBody = request.getHeader().getRequestEncrypted()
                    ? service.executePrivate(request.getBody().getRawRequestBody(), request.getBody().getEncPublicKey())
                    : service.execute(request.getBody().getRawRequestBody());
            response.setResponseHeader(ResponseHeader.newBuilder().setDomain(request.getHeader().getDomain())
                    .setRegionName(request.getHeader().getRegionName()).setAppId(request.getHeader().getAppId())
                    .setVersion(request.getHeader().getVersion())
                    .setEncrypted(request.getHeader().getAcceptEncrypted()));
            response.setResponseBody(ResponseBody.newBuilder().setRawResponseBody(rawResponseBody));
            response.setBaseResponse(success());
        } catch (Exception e) {
            response.setBaseResponse(failure(e));
        }
        reply(responseObserver, response.build());
    }

    private static BaseResponse success() {
        return BaseResponse.newBuilder().setIsSuccess(true).build();
    }

    private static BaseResponse failure(Exception e) {
        return BaseResponse.newBuilder().setIsSuccess(false).setErrorCode(TrustedExecutionService.errorCode(e))
                .setErrorMessage(String.valueOf(e.getMessage())).build();
    }

    private static <T> void reply(StreamObserver<T> responseObserver, T response) {
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }
}
