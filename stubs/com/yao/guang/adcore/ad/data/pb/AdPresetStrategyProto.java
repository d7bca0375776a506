// Stand-in for the com.yao.guang SDK, which no registry serves: preset ad strategy messages built at runtime (field numbers are this stand-in's own); only the members this app calls.
package com.yao.guang.adcore.ad.data.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PbMessage;

import java.util.List;

public final class AdPresetStrategyProto {
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("AdPresetStrategyProto.proto",
            "PersetStrategy: int32 adPositionType, string adPositionTypeName, repeated string adPositionIdList, AdConfigResp adConfig",
            "AdConfigResp: ",
            "PresetStrategyData: repeated PersetStrategy data");

    public static final class PersetStrategy extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("PersetStrategy");

        PersetStrategy(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public int getAdPositionType() {
            return getInt("adPositionType");
        }

        public String getAdPositionTypeName() {
            return getString("adPositionTypeName");
        }

        public List<String> getAdPositionIdListList_2() {
            return getList("adPositionIdList", null);
        }

        public AdConfigProto.AdConfigResp getAdConfig() {
            return getMessage("adConfig", AdConfigProto.AdConfigResp::new);
        }

        public static final class Builder extends PbMessage.Builder<PersetStrategy, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected PersetStrategy wrap(DynamicMessage m) {
                return new PersetStrategy(m);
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

    public static final class PresetStrategyData extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("PresetStrategyData");

        PresetStrategyData(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static PresetStrategyData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return new PresetStrategyData(parse(TYPE, data));
        }

        public int getDataCount() {
            return msg.getRepeatedFieldCount(TYPE.findFieldByName("data"));
        }

        public PersetStrategy getData(int index) {
            return new PersetStrategy((DynamicMessage) msg.getRepeatedField(TYPE.findFieldByName("data"), index));
        }

        public static final class Builder extends PbMessage.Builder<PresetStrategyData, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected PresetStrategyData wrap(DynamicMessage m) {
                return new PresetStrategyData(m);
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
