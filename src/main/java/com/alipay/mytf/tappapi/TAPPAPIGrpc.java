/*
 * Supplies the client and server plumbing for the four-method unary RPC service
 * "tappapigrpcserver.TAPPAPI". The shared state is a set of lazily built, cached
 * MethodDescriptors, one per RPC. The three client stub types use them to open calls on a Channel.
 * A server subclass of TAPPAPIImplBase is exposed through bindService, which sends each incoming
 * call through MethodHandlers by an integer method id to the matching overridable method.
 * getServiceDescriptor bundles the same four descriptors with a schema supplier that resolves
 * protobuf descriptors from TAPPAPIGrpcServerOuter on demand, so no call order is required.
 */
package com.alipay.mytf.tappapi;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

public final class TAPPAPIGrpc {

  /**
   * The private constructor means the class serves only as a namespace for its static accessors,
   * factories and nested types.
   */
  private TAPPAPIGrpc() {}

  /**
   * This name prefixes each full method name in the annotations and names the service descriptor.
   * The descriptor builders below spell out the same literal instead of using this constant, so
   * both must be changed together.
   */
  public static final String SERVICE_NAME = "tappapigrpcserver.TAPPAPI";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<MYTFInfoRequest,
      MYTFInfoResponse> getGetMYTFInfoMethod;

  /**
   * The annotation repeats the full name, message types and call kind that the method below builds
   * into the descriptor, so annotation readers and the runtime descriptor stay in agreement.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getMYTFInfo",
      requestType = MYTFInfoRequest.class,
      responseType = MYTFInfoResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<MYTFInfoRequest,
      MYTFInfoResponse> getGetMYTFInfoMethod() {
    // The local copy lets the fast path read the volatile field only once, and it is the value
    // returned at the end.
    io.grpc.MethodDescriptor<MYTFInfoRequest, MYTFInfoResponse> getGetMYTFInfoMethod;
    // This is double-checked locking. An unlocked read serves every call after the first. If two
    // threads both see null here, the first to take the class lock builds the descriptor, and the
    // second re-reads the field inside the lock, finds it set and returns that same instance. The
    // volatile field ensures the second thread sees a fully built object.
    if ((getGetMYTFInfoMethod = TAPPAPIGrpc.getGetMYTFInfoMethod) == null) {
      synchronized (TAPPAPIGrpc.class) {
        if ((getGetMYTFInfoMethod = TAPPAPIGrpc.getGetMYTFInfoMethod) == null) {
          // The field and the local are assigned together. The marshallers use the default message
          // instances to serialize and parse protobuf bytes. The schema supplier is handed only
          // the method name "getMYTFInfo", which is resolved to a protobuf MethodDescriptor when
          // something asks for it.
          TAPPAPIGrpc.getGetMYTFInfoMethod = getGetMYTFInfoMethod = 
              io.grpc.MethodDescriptor.<MYTFInfoRequest, MYTFInfoResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tappapigrpcserver.TAPPAPI", "getMYTFInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  MYTFInfoRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  MYTFInfoResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TAPPAPIMethodDescriptorSupplier("getMYTFInfo"))
              .build();
        }
      }
    }
    return getGetMYTFInfoMethod;
  }

  /**
   * This holds the cached descriptor for getTAPPInfo. It is filled by the same locked, build-once
   * scheme as getGetMYTFInfoMethod.
   */
  private static volatile io.grpc.MethodDescriptor<TAPPInfoRequest,
      TAPPInfoResponse> getGetTAPPInfoMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "getTAPPInfo",
      requestType = TAPPInfoRequest.class,
      responseType = TAPPInfoResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<TAPPInfoRequest,
      TAPPInfoResponse> getGetTAPPInfoMethod() {
    io.grpc.MethodDescriptor<TAPPInfoRequest, TAPPInfoResponse> getGetTAPPInfoMethod;
    // The double-checked locking here follows the same pattern as getGetMYTFInfoMethod, using the
    // same class lock and a separate field.
    if ((getGetTAPPInfoMethod = TAPPAPIGrpc.getGetTAPPInfoMethod) == null) {
      synchronized (TAPPAPIGrpc.class) {
        if ((getGetTAPPInfoMethod = TAPPAPIGrpc.getGetTAPPInfoMethod) == null) {
          TAPPAPIGrpc.getGetTAPPInfoMethod = getGetTAPPInfoMethod = 
              io.grpc.MethodDescriptor.<TAPPInfoRequest, TAPPInfoResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tappapigrpcserver.TAPPAPI", "getTAPPInfo"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TAPPInfoRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TAPPInfoResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TAPPAPIMethodDescriptorSupplier("getTAPPInfo"))
              .build();
        }
      }
    }
    return getGetTAPPInfoMethod;
  }

  /**
   * This holds the cached descriptor for installTAPP, filled once under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<TAPPInstallRequest,
      TAPPInstallResponse> getInstallTAPPMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "installTAPP",
      requestType = TAPPInstallRequest.class,
      responseType = TAPPInstallResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<TAPPInstallRequest,
      TAPPInstallResponse> getInstallTAPPMethod() {
    io.grpc.MethodDescriptor<TAPPInstallRequest, TAPPInstallResponse> getInstallTAPPMethod;
    // The build-once check is identical to the other accessors. Only the message types and the
    // name "installTAPP" differ.
    if ((getInstallTAPPMethod = TAPPAPIGrpc.getInstallTAPPMethod) == null) {
      synchronized (TAPPAPIGrpc.class) {
        if ((getInstallTAPPMethod = TAPPAPIGrpc.getInstallTAPPMethod) == null) {
          TAPPAPIGrpc.getInstallTAPPMethod = getInstallTAPPMethod = 
              io.grpc.MethodDescriptor.<TAPPInstallRequest, TAPPInstallResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tappapigrpcserver.TAPPAPI", "installTAPP"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TAPPInstallRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TAPPInstallResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TAPPAPIMethodDescriptorSupplier("installTAPP"))
              .build();
        }
      }
    }
    return getInstallTAPPMethod;
  }

  /**
   * This holds the cached descriptor for requestTAPP, filled once under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<TAPPRequest,
      TAPPResponse> getRequestTAPPMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "requestTAPP",
      requestType = TAPPRequest.class,
      responseType = TAPPResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<TAPPRequest,
      TAPPResponse> getRequestTAPPMethod() {
    io.grpc.MethodDescriptor<TAPPRequest, TAPPResponse> getRequestTAPPMethod;
    // The build-once check is identical to the other accessors, for the method name "requestTAPP".
    if ((getRequestTAPPMethod = TAPPAPIGrpc.getRequestTAPPMethod) == null) {
      synchronized (TAPPAPIGrpc.class) {
        if ((getRequestTAPPMethod = TAPPAPIGrpc.getRequestTAPPMethod) == null) {
          TAPPAPIGrpc.getRequestTAPPMethod = getRequestTAPPMethod = 
              io.grpc.MethodDescriptor.<TAPPRequest, TAPPResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "tappapigrpcserver.TAPPAPI", "requestTAPP"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TAPPRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TAPPResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TAPPAPIMethodDescriptorSupplier("requestTAPP"))
              .build();
        }
      }
    }
    return getRequestTAPPMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TAPPAPIStub newStub(io.grpc.Channel channel) {
    // The stub starts with default CallOptions. Stubs are cheap to create. Per-call settings such
    // as deadlines come from the AbstractStub with-methods, which produce copies through build.
    return new TAPPAPIStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TAPPAPIBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new TAPPAPIBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static TAPPAPIFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new TAPPAPIFutureStub(channel);
  }

  /**
   * Servers subclass this and override the RPCs they support. Any RPC left un-overridden still
   * answers, but only with an UNIMPLEMENTED status.
   */
  public static abstract class TAPPAPIImplBase implements io.grpc.BindableService {

    /**
     * <pre>
     * 获取 MYTF 信息。
     * </pre>
     */
    public void getMYTFInfo(MYTFInfoRequest request,
        io.grpc.stub.StreamObserver<MYTFInfoResponse> responseObserver) {
      // asyncUnimplementedUnaryCall closes the observer with an UNIMPLEMENTED status that names
      // this method, so the request is never looked at.
      asyncUnimplementedUnaryCall(getGetMYTFInfoMethod(), responseObserver);
    }

    /**
     * <pre>
     * 获取微应用信息。
     * </pre>
     */
    public void getTAPPInfo(TAPPInfoRequest request,
        io.grpc.stub.StreamObserver<TAPPInfoResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getGetTAPPInfoMethod(), responseObserver);
    }

    /**
     * <pre>
     * 安装微应用。
     * </pre>
     */
    public void installTAPP(TAPPInstallRequest request,
        io.grpc.stub.StreamObserver<TAPPInstallResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getInstallTAPPMethod(), responseObserver);
    }

    /**
     * <pre>
     * 请求微应用。
     * </pre>
     */
    public void requestTAPP(TAPPRequest request,
        io.grpc.stub.StreamObserver<TAPPResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getRequestTAPPMethod(), responseObserver);
    }

    /**
     * bindService is final so that routing cannot be changed. Each descriptor is paired with a
     * MethodHandlers that carries this instance and an id. For example, the installTAPP descriptor
     * is paired with id 2, which the switch in invoke sends to installTAPP. The four methods added
     * here are the same four that getServiceDescriptor lists.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getGetMYTFInfoMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                MYTFInfoRequest,
                MYTFInfoResponse>(
                  this, METHODID_GET_MYTFINFO)))
          .addMethod(
            getGetTAPPInfoMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                TAPPInfoRequest,
                TAPPInfoResponse>(
                  this, METHODID_GET_TAPPINFO)))
          .addMethod(
            getInstallTAPPMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                TAPPInstallRequest,
                TAPPInstallResponse>(
                  this, METHODID_INSTALL_TAPP)))
          .addMethod(
            getRequestTAPPMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                TAPPRequest,
                TAPPResponse>(
                  this, METHODID_REQUEST_TAPP)))
          .build();
    }
  }

  /**
   * Calls on this stub return at once. The response, or an error, is delivered later to the
   * StreamObserver that was passed in.
   */
  public static final class TAPPAPIStub extends io.grpc.stub.AbstractStub<TAPPAPIStub> {
    private TAPPAPIStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TAPPAPIStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build whenever a copy with changed options is requested. The copy is the
     * same stub type and shares the channel.
     */
    @Override
    protected TAPPAPIStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TAPPAPIStub(channel, callOptions);
    }

    /**
     * <pre>
     * 获取 MYTF 信息。
     * </pre>
     */
    public void getMYTFInfo(MYTFInfoRequest request,
        io.grpc.stub.StreamObserver<MYTFInfoResponse> responseObserver) {
      // Each invocation creates a new ClientCall carrying this stub's options. asyncUnaryCall
      // sends the single request and reports to the observer through onNext and onCompleted, or
      // through onError.
      asyncUnaryCall(
          getChannel().newCall(getGetMYTFInfoMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 获取微应用信息。
     * </pre>
     */
    public void getTAPPInfo(TAPPInfoRequest request,
        io.grpc.stub.StreamObserver<TAPPInfoResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetTAPPInfoMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 安装微应用。
     * </pre>
     */
    public void installTAPP(TAPPInstallRequest request,
        io.grpc.stub.StreamObserver<TAPPInstallResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getInstallTAPPMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * 请求微应用。
     * </pre>
     */
    public void requestTAPP(TAPPRequest request,
        io.grpc.stub.StreamObserver<TAPPResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getRequestTAPPMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Calls on this stub hold the calling thread until the response arrives. A failed call surfaces
   * as a StatusRuntimeException instead of a return value.
   */
  public static final class TAPPAPIBlockingStub extends io.grpc.stub.AbstractStub<TAPPAPIBlockingStub> {
    private TAPPAPIBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TAPPAPIBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected TAPPAPIBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TAPPAPIBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * 获取 MYTF 信息。
     * </pre>
     */
    public MYTFInfoResponse getMYTFInfo(MYTFInfoRequest request) {
      // This call is given the channel and descriptor instead of a prepared ClientCall, and it
      // creates the call itself.
      return blockingUnaryCall(
          getChannel(), getGetMYTFInfoMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 获取微应用信息。
     * </pre>
     */
    public TAPPInfoResponse getTAPPInfo(TAPPInfoRequest request) {
      return blockingUnaryCall(
          getChannel(), getGetTAPPInfoMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 安装微应用。
     * </pre>
     */
    public TAPPInstallResponse installTAPP(TAPPInstallRequest request) {
      return blockingUnaryCall(
          getChannel(), getInstallTAPPMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * 请求微应用。
     * </pre>
     */
    public TAPPResponse requestTAPP(TAPPRequest request) {
      return blockingUnaryCall(
          getChannel(), getRequestTAPPMethod(), getCallOptions(), request);
    }
  }

  /**
   * Calls on this stub return a ListenableFuture immediately. The future completes with the
   * response or fails with the call's error status.
   */
  public static final class TAPPAPIFutureStub extends io.grpc.stub.AbstractStub<TAPPAPIFutureStub> {
    private TAPPAPIFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private TAPPAPIFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected TAPPAPIFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new TAPPAPIFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * 获取 MYTF 信息。
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<MYTFInfoResponse> getMYTFInfo(
        MYTFInfoRequest request) {
      // As with the async stub, a new ClientCall is created for each request. The returned future
      // can also be used to cancel the call.
      return futureUnaryCall(
          getChannel().newCall(getGetMYTFInfoMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * 获取微应用信息。
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<TAPPInfoResponse> getTAPPInfo(
        TAPPInfoRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getGetTAPPInfoMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * 安装微应用。
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<TAPPInstallResponse> installTAPP(
        TAPPInstallRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getInstallTAPPMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * 请求微应用。
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<TAPPResponse> requestTAPP(
        TAPPRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getRequestTAPPMethod(), getCallOptions()), request);
    }
  }

  /**
   * The method id values only need to be distinct and to match between bindService and the switch
   * in invoke.
   */
  private static final int METHODID_GET_MYTFINFO = 0;
  private static final int METHODID_GET_TAPPINFO = 1;
  private static final int METHODID_INSTALL_TAPP = 2;
  private static final int METHODID_REQUEST_TAPP = 3;

  /**
   * One handler class implements all four gRPC handler shapes, so the same type could back any
   * kind of call. In this service only the unary shape is registered.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * This is the service object that receives each dispatched call. Its overrides decide the
     * actual behavior.
     */
    private final TAPPAPIImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(TAPPAPIImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The switch chooses the target by the id fixed at construction. The unchecked casts match
      // because bindService pairs each id with the descriptor of the same request and response
      // types.
      switch (methodId) {
        case METHODID_GET_MYTFINFO:
          serviceImpl.getMYTFInfo((MYTFInfoRequest) request,
              (io.grpc.stub.StreamObserver<MYTFInfoResponse>) responseObserver);
          break;
        case METHODID_GET_TAPPINFO:
          serviceImpl.getTAPPInfo((TAPPInfoRequest) request,
              (io.grpc.stub.StreamObserver<TAPPInfoResponse>) responseObserver);
          break;
        case METHODID_INSTALL_TAPP:
          serviceImpl.installTAPP((TAPPInstallRequest) request,
              (io.grpc.stub.StreamObserver<TAPPInstallResponse>) responseObserver);
          break;
        case METHODID_REQUEST_TAPP:
          serviceImpl.requestTAPP((TAPPRequest) request,
              (io.grpc.stub.StreamObserver<TAPPResponse>) responseObserver);
          break;
        default:
          // This is reached only with an id outside the four constants above.
          throw new AssertionError();
      }
    }

    /**
     * This is the streaming-request entry point. Since the service has no streaming methods, every
     * id reaches the default branch and throws.
     */
    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * The base supplier resolves the protobuf FileDescriptor from TAPPAPIGrpcServerOuter. It finds
   * the service by its simple name "TAPPAPI", not by the fully qualified SERVICE_NAME.
   */
  private static abstract class TAPPAPIBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    TAPPAPIBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return TAPPAPIGrpcServerOuter.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("TAPPAPI");
    }
  }

  /**
   * This supplier adds nothing to its base. It is attached to the whole service descriptor, where
   * only file and service lookups are needed.
   */
  private static final class TAPPAPIFileDescriptorSupplier
      extends TAPPAPIBaseDescriptorSupplier {
    TAPPAPIFileDescriptorSupplier() {}
  }

  /**
   * One instance is created per RPC descriptor. It remembers the method name so that the protobuf
   * MethodDescriptor can be found later.
   */
  private static final class TAPPAPIMethodDescriptorSupplier
      extends TAPPAPIBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    TAPPAPIMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The lookup runs on every call to this method and is not cached, each time going through
      // the file and service lookups.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * This is the cached service-wide descriptor, built on first request by getServiceDescriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // This uses the same double-checked locking as the method accessors. Building inside the lock
    // calls those accessors, which synchronize on the same class again. This works because Java
    // monitors are reentrant.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (TAPPAPIGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The descriptor lists exactly the four cached method descriptors, and bindService
          // relies on getting the same set.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new TAPPAPIFileDescriptorSupplier())
              .addMethod(getGetMYTFInfoMethod())
              .addMethod(getGetTAPPInfoMethod())
              .addMethod(getInstallTAPPMethod())
              .addMethod(getRequestTAPPMethod())
              .build();
        }
      }
    }
    return result;
  }
}
