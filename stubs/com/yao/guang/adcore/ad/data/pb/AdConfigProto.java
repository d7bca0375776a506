// Stand-in for the com.yao.guang SDK, which no registry serves: ad position configuration messages built at runtime (field numbers are this stand-in's own); only the members this app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PbMessage;

import java.util.Map;

public final class AdConfigProto {
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("AdConfigProto.proto",
            "AdConfigRequest: string position, string sessionId, bool realtimeBid, string networkType, int32 operationCount, int32 realTimeBidType, string preStgId, bool bidSupport, int32 stgType, double cachePrice, map<string,double> maxBidEcpmMap, map<string,string> customTagMap, int32 firstAdPositionType, string firstSessionId, int32 firstAdPosId",
            "AdConfigResp: ");

    public static final class AdConfigRequest extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdConfigRequest");

        AdConfigRequest(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<AdConfigRequest, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdConfigRequest wrap(DynamicMessage m) {
                return new AdConfigRequest(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setPosition(String value) {
                return set("position", value);
            }

            public Builder setSessionId(String value) {
                return set("sessionId", value);
            }

            public Builder setRealtimeBid(boolean value) {
                return set("realtimeBid", value);
            }

            public Builder setNetworkType(String value) {
                return set("networkType", value);
            }

            public Builder setOperationCount(int value) {
                return set("operationCount", value);
            }

            public Builder setRealTimeBidType(int value) {
                return set("realTimeBidType", value);
            }

            public Builder setPreStgId(String value) {
                return set("preStgId", value);
            }

            public Builder setBidSupport(boolean value) {
                return set("bidSupport", value);
            }

            public Builder setStgType(int value) {
                return set("stgType", value);
            }

            public Builder setCachePrice(double value) {
                return set("cachePrice", value);
            }

            public Builder putAllMaxBidEcpmMap(Map<String, Double> values) {
                return putAll("maxBidEcpmMap", values);
            }

            public Builder putAllCustomTagMap(Map<String, String> values) {
                return putAll("customTagMap", values);
            }

            public Builder setFirstAdPositionType(int value) {
                return set("firstAdPositionType", value);
            }

            public Builder setFirstSessionId(String value) {
                return set("firstSessionId", value);
            }

            public Builder setFirstAdPosId(int value) {
                return set("firstAdPosId", value);
            }
        }
    }

    public static final class AdConfigResp extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdConfigResp");

        AdConfigResp(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static AdConfigResp getDefaultInstance() {
            // A new wrapper is built on every call, so two calls never return the same object,
            // unlike protoc-generated classes, whose getDefaultInstance always returns one shared
            // instance.
            return new AdConfigResp(DynamicMessage.getDefaultInstance(TYPE));
        }

        public static final class Builder extends PbMessage.Builder<AdConfigResp, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdConfigResp wrap(DynamicMessage m) {
                return new AdConfigResp(m);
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
