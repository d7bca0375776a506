// Stand-in for the com.yao.guang SDK, which no registry serves: automatic ad strategy file messages built at runtime (field numbers are this stand-in's own); only the members this app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PbMessage;

import java.util.List;

public final class AdAutoStrategyFileProto {
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("AdAutoStrategyFileProto.proto",
            "AdAutoStrategyItem: int32 ecpmGapHigh, int32 ecpmGapLow, int32 ordinate, double probability",
            "AdAutoStrategyGroup: int32 abscissa, int32 bidPriceHigh, int32 bidPriceLow, repeated AdAutoStrategyItem autoStrategyDetails, repeated string adPlatforms",
            "AdAutoStrategyConfig: string autoStrategyId, int32 adPositionType, repeated AdAutoStrategyGroup adAutoStrategyTables",
            "AutoStrategyAddress: string autoStrategyId, int32 adPositionType, string url",
            "AdAutoStrategyFileResponse: repeated AdAutoStrategyConfig flash, repeated AutoStrategyAddress addr");

    public static final class AdAutoStrategyItem extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdAutoStrategyItem");

        AdAutoStrategyItem(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public int getEcpmGapHigh() {
            return getInt("ecpmGapHigh");
        }

        public int getEcpmGapLow() {
            return getInt("ecpmGapLow");
        }

        public int getOrdinate() {
            return getInt("ordinate");
        }

        public double getProbability() {
            return getDouble("probability");
        }

        public static final class Builder extends PbMessage.Builder<AdAutoStrategyItem, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdAutoStrategyItem wrap(DynamicMessage m) {
                return new AdAutoStrategyItem(m);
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

        public int getAbscissa() {
            return getInt("abscissa");
        }

        public int getBidPriceHigh() {
            return getInt("bidPriceHigh");
        }

        public int getBidPriceLow() {
            return getInt("bidPriceLow");
        }

        public List<AdAutoStrategyItem> getAutoStrategyDetailsList() {
            return getList("autoStrategyDetails", AdAutoStrategyItem::new);
        }

        public List<String> getAdPlatformsList_2() {
            return getList("adPlatforms", null);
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

    public static final class AdAutoStrategyConfig extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdAutoStrategyConfig");

        AdAutoStrategyConfig(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public String getAutoStrategyId() {
            return getString("autoStrategyId");
        }

        public int getAdPositionType() {
            return getInt("adPositionType");
        }

        public List<AdAutoStrategyGroup> getAdAutoStrategyTablesList() {
            return getList("adAutoStrategyTables", AdAutoStrategyGroup::new);
        }

        public static final class Builder extends PbMessage.Builder<AdAutoStrategyConfig, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdAutoStrategyConfig wrap(DynamicMessage m) {
                return new AdAutoStrategyConfig(m);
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

    public static final class AutoStrategyAddress extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AutoStrategyAddress");

        AutoStrategyAddress(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public String getAutoStrategyId() {
            return getString("autoStrategyId");
        }

        public int getAdPositionType() {
            return getInt("adPositionType");
        }

        public String getUrl() {
            return getString("url");
        }

        public static final class Builder extends PbMessage.Builder<AutoStrategyAddress, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AutoStrategyAddress wrap(DynamicMessage m) {
                return new AutoStrategyAddress(m);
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

    public static final class AdAutoStrategyFileResponse extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("AdAutoStrategyFileResponse");

        AdAutoStrategyFileResponse(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public List<AdAutoStrategyConfig> getFlashList() {
            return getList("flash", AdAutoStrategyConfig::new);
        }

        public List<AutoStrategyAddress> getAddrList() {
            return getList("addr", AutoStrategyAddress::new);
        }

        public static final class Builder extends PbMessage.Builder<AdAutoStrategyFileResponse, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected AdAutoStrategyFileResponse wrap(DynamicMessage m) {
                return new AdAutoStrategyFileResponse(m);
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
