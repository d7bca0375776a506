// Stand-in for the com.yao.guang SDK, which no registry serves: global ad configuration messages built at runtime (field numbers are this stand-in's own); only the members this app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PbMessage;

import java.util.Map;

public final class GlobalConfigBeanPb {
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("GlobalConfigBeanPb.proto",
            "Req: int32 operationCount, string supportGroupPackages, map<string,string> customTagMap",
            "Resp: ");

    public static final class Req extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("Req");

        Req(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Req, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected Req wrap(DynamicMessage m) {
                return new Req(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            /** The name this app calls build() by. */
            public Req build_3() {
                return build();
            }

            public Builder setOperationCount(int value) {
                return set("operationCount", value);
            }

            public Builder setSupportGroupPackages(String value) {
                return set("supportGroupPackages", value);
            }

            public Builder putAllCustomTagMap(Map<String, String> values) {
                return putAll("customTagMap", values);
            }
        }
    }

    public static final class Resp extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("Resp");

        Resp(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static Resp getDefaultInstance() {
            return new Resp(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static final class Builder extends PbMessage.Builder<Resp, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected Resp wrap(DynamicMessage m) {
                return new Resp(m);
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
