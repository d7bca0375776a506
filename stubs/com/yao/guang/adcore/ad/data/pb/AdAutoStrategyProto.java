// Stand-in for the com.yao.guang SDK, which no registry serves: automatic ad strategy messages built at runtime (field numbers are this stand-in's own); only the members this app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PbMessage;

import java.util.List;

public final class AdAutoStrategyProto {
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("AdAutoStrategyProto.proto",
            "AdAutoStrategy: repeated AdAutoStrategyGroup adAutoStrategyTables",
            "AdAutoStrategyGroup: int32 abscissa, int32 bidPriceHigh, int32 bidPriceLow",
            "AdAutoStrategyResponse: ");

    public static final class AdAutoStrategy extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdAutoStrategy");

        AdAutoStrategy(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static AdAutoStrategy parseFrom(java.io.InputStream in) throws java.io.IOException {
            return new AdAutoStrategy(parse(TYPE, in));
        }

        public List<AdAutoStrategyGroup> getAdAutoStrategyTablesList() {
            return getList("adAutoStrategyTables", AdAutoStrategyGroup::new);
        }

        public static final class Builder extends PbMessage.Builder<AdAutoStrategy, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdAutoStrategy wrap(DynamicMessage m) {
                return new AdAutoStrategy(m);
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

    public static final class AdAutoStrategyGroup extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdAutoStrategyGroup");

        AdAutoStrategyGroup(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<AdAutoStrategyGroup, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdAutoStrategyGroup wrap(DynamicMessage m) {
                return new AdAutoStrategyGroup(m);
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

    public static final class AdAutoStrategyResponse extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdAutoStrategyResponse");

        AdAutoStrategyResponse(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<AdAutoStrategyResponse, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdAutoStrategyResponse wrap(DynamicMessage m) {
                return new AdAutoStrategyResponse(m);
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
