// Stand-in for the com.yao.guang SDK, which no registry serves: the network envelope messages built at runtime (field numbers are this stand-in's own); only the members this app calls.
package com.yao.guang.base.net.proto.bean;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PbMessage;

public final class NetProtobuf {
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("NetProtobuf.proto",
            "Response: int32 code, string msg, bytes data");

    public static final class Response extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("Response");

        Response(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return new Response(parse(TYPE, data));
        }

        public int getCode() {
            return getInt("code");
        }

        public String getMsg() {
            return getString("msg");
        }

        public com.google.protobuf.ByteString getData() {
            return (com.google.protobuf.ByteString) get("data");
        }

        public static final class Builder extends PbMessage.Builder<Response, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected Response wrap(DynamicMessage m) {
                return new Response(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }
        }
    }
}
