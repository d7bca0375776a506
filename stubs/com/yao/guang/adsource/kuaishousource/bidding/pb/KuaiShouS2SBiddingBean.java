// Stand-in for the com.yao.guang SDK, which no registry serves: Kuaishou server-to-server bidding messages built at runtime (field numbers are this stand-in's own); only the members this app calls.
package com.yao.guang.adsource.kuaishousource.bidding.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PbMessage;

import java.util.List;

public final class KuaiShouS2SBiddingBean {
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("KuaiShouS2SBiddingBean.proto",
            "AdImpInfo: int64 posId",
            "Req: string sdkToken, string sessionId, repeated AdImpInfo adImpInfo",
            "AdBids: int64 creativeId, int64 ecpm, int64 bidEcpm, string winNoticeUrl, string lossNoticeUrl",
            "KsOriginResponse: int64 result, string errorMsg, int64 llsid, string egid, string cookie, string impAdInfo, string extra, repeated AdBids adBids",
            "Resp: string requestId, KsOriginResponse ksOriginResponse");

    public static final class AdImpInfo extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdImpInfo");

        AdImpInfo(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<AdImpInfo, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdImpInfo wrap(DynamicMessage m) {
                return new AdImpInfo(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setPosId(long value) {
                return set("posId", value);
            }
        }
    }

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

            public Builder setSdkToken(String value) {
                return set("sdkToken", value);
            }

            public Builder setSessionId(String value) {
                return set("sessionId", value);
            }

            public Builder addAdImpInfo(AdImpInfo value) {
                return add("adImpInfo", value);
            }
        }
    }

    public static final class AdBids extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdBids");

        AdBids(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public long getEcpm() {
            return getLong("ecpm");
        }

        public long getBidEcpm() {
            return getLong("bidEcpm");
        }

        public String getWinNoticeUrl() {
            return getString("winNoticeUrl");
        }

        public String getLossNoticeUrl() {
            return getString("lossNoticeUrl");
        }

        public static final class Builder extends PbMessage.Builder<AdBids, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdBids wrap(DynamicMessage m) {
                return new AdBids(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setCreativeId(long value) {
                return set("creativeId", value);
            }

            public Builder setEcpm(long value) {
                return set("ecpm", value);
            }

            public Builder setBidEcpm(long value) {
                return set("bidEcpm", value);
            }

            public Builder setWinNoticeUrl(String value) {
                return set("winNoticeUrl", value);
            }

            public Builder setLossNoticeUrl(String value) {
                return set("lossNoticeUrl", value);
            }
        }
    }

    public static final class KsOriginResponse extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("KsOriginResponse");

        KsOriginResponse(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        public long getResult() {
            return getLong("result");
        }

        public String getErrorMsg() {
            return getString("errorMsg");
        }

        public List<AdBids> getAdBidsList() {
            return getList("adBids", AdBids::new);
        }

        public AdBids getAdBids(int index) {
            return new AdBids((DynamicMessage) msg.getRepeatedField(TYPE.findFieldByName("adBids"), index));
        }

        public static final class Builder extends PbMessage.Builder<KsOriginResponse, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected KsOriginResponse wrap(DynamicMessage m) {
                return new KsOriginResponse(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setResult(long value) {
                return set("result", value);
            }

            public Builder setErrorMsg(String value) {
                return set("errorMsg", value);
            }

            public Builder setLlsid(long value) {
                return set("llsid", value);
            }

            public Builder setEgid(String value) {
                return set("egid", value);
            }

            public Builder setCookie(String value) {
                return set("cookie", value);
            }

            public Builder setImpAdInfo(String value) {
                return set("impAdInfo", value);
            }

            public Builder setExtra(String value) {
                return set("extra", value);
            }

            public Builder addAdBids(AdBids value) {
                return add("adBids", value);
            }

            public Builder setAdBids(int index, AdBids value) {
                return setAt("adBids", index, value);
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

        /**
         * A new Resp around an empty message is built on every call. A protoc-generated message
         * class returns one shared default instance instead, so identity comparisons against the
         * result behave differently in this stub.
         */
        public static Resp getDefaultInstance() {
            return new Resp(DynamicMessage.getDefaultInstance(TYPE));
        }

        public KsOriginResponse getKsOriginResponse() {
            return getMessage("ksOriginResponse", KsOriginResponse::new);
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

            public Builder setRequestId(String value) {
                return set("requestId", value);
            }

            public Builder setKsOriginResponse(KsOriginResponse value) {
                return set("ksOriginResponse", value);
            }
        }
    }
}
