// Stand-in for the com.yao.guang SDK, which no registry serves: CSJ server-to-server bidding messages built at runtime (field numbers are this stand-in's own); only the members this app calls.
package com.yao.guang.adsource.csjsource.bidding.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PbMessage;

import java.util.List;

public final class CSJS2SBiddingBean {
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("CSJS2SBiddingBean.proto",
            "Resp: int32 statusCode, string desc, string adm, double price, repeated string winNoticeUrl, repeated string lossNoticeUrl");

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
         * Each call returns a new Resp around an empty message, unlike a protoc-generated message
         * class, whose getDefaultInstance always returns one shared object, so == checks against
         * it differ here.
         */
        public static Resp getDefaultInstance() {
            return new Resp(DynamicMessage.getDefaultInstance(TYPE));
        }

        public int getStatusCode() {
            return getInt("statusCode");
        }

        public String getDesc() {
            return getString("desc");
        }

        public String getAdm() {
            return getString("adm");
        }

        public double getPrice() {
            return getDouble("price");
        }

        public List<String> getWinNoticeUrlList_2() {
            return getList("winNoticeUrl", null);
        }

        public List<String> getLossNoticeUrlList_2() {
            return getList("lossNoticeUrl", null);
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
