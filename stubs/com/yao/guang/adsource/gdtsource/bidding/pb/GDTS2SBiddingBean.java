// Stand-in for the com.yao.guang SDK, which no registry serves: GDT server-to-server bidding messages built at runtime (field numbers are this stand-in's own); only the members this app calls.
package com.yao.guang.adsource.gdtsource.bidding.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.base.net.proto.PbMessage;

import java.util.List;

public final class GDTS2SBiddingBean {
    private static final Descriptors.FileDescriptor FILE = PbMessage.file("GDTS2SBiddingBean.proto",
            "Ext: string buyerId, bool wxInstalled, string opensdkVer, string sdkInfo",
            "App: string id, string bundle, string name",
            "Video: int32 h, int32 w",
            "Imp: string bidfloorcur, string tagid, Video video",
            "Geo: string country",
            "DeviceExt: string oaid, string androidId",
            "Device: string ua, int32 h, int32 w, int32 connectiontype, string ifa, string make, string model, string osv, string os, string devicetype, string language, Geo geo, DeviceExt ext",
            "Req: Ext ext, App app, repeated Imp imp, string sessionId, Device device",
            "Bid: double price, string lurl, string nurl, string id, string impid, string cid, string crid, string bundle, int32 h, int32 w",
            "SeatBid: string seat, repeated Bid bid",
            "Resp: string id, string bidid, string cur, string token, string nbr, repeated SeatBid seatbid");

    public static final class Ext extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("Ext");

        Ext(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Ext, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected Ext wrap(DynamicMessage m) {
                return new Ext(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setBuyerId(String value) {
                return set("buyerId", value);
            }

            public Builder setWxInstalled(boolean value) {
                return set("wxInstalled", value);
            }

            public Builder setOpensdkVer(String value) {
                return set("opensdkVer", value);
            }

            public Builder setSdkInfo(String value) {
                return set("sdkInfo", value);
            }
        }
    }

    public static final class App extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("App");

        App(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<App, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected App wrap(DynamicMessage m) {
                return new App(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setId(String value) {
                return set("id", value);
            }

            public Builder setBundle(String value) {
                return set("bundle", value);
            }

            public Builder setName(String value) {
                return set("name", value);
            }
        }
    }

    public static final class Video extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("Video");

        Video(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Video, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected Video wrap(DynamicMessage m) {
                return new Video(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setH(int value) {
                return set("h", value);
            }

            public Builder setW(int value) {
                return set("w", value);
            }
        }
    }

    public static final class Imp extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("Imp");

        Imp(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Imp, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected Imp wrap(DynamicMessage m) {
                return new Imp(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setBidfloorcur(String value) {
                return set("bidfloorcur", value);
            }

            public Builder setTagid(String value) {
                return set("tagid", value);
            }

            public Builder setVideo(Video value) {
                return set("video", value);
            }
        }
    }

    public static final class Geo extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("Geo");

        Geo(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Geo, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected Geo wrap(DynamicMessage m) {
                return new Geo(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setCountry(String value) {
                return set("country", value);
            }
        }
    }

    public static final class DeviceExt extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("DeviceExt");

        DeviceExt(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<DeviceExt, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected DeviceExt wrap(DynamicMessage m) {
                return new DeviceExt(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setOaid(String value) {
                return set("oaid", value);
            }

            public Builder setAndroidId(String value) {
                return set("androidId", value);
            }
        }
    }

    public static final class Device extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("Device");

        Device(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder extends PbMessage.Builder<Device, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected Device wrap(DynamicMessage m) {
                return new Device(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setUa(String value) {
                return set("ua", value);
            }

            public Builder setH(int value) {
                return set("h", value);
            }

            public Builder setW(int value) {
                return set("w", value);
            }

            public Builder setConnectiontype(int value) {
                return set("connectiontype", value);
            }

            public Builder setIfa(String value) {
                return set("ifa", value);
            }

            public Builder setMake(String value) {
                return set("make", value);
            }

            public Builder setModel(String value) {
                return set("model", value);
            }

            public Builder setOsv(String value) {
                return set("osv", value);
            }

            public Builder setOs(String value) {
                return set("os", value);
            }

            public Builder setDevicetype(String value) {
                return set("devicetype", value);
            }

            public Builder setLanguage(String value) {
                return set("language", value);
            }

            public Builder setGeo(Geo value) {
                return set("geo", value);
            }

            public Builder setExt(DeviceExt value) {
                return set("ext", value);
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

            public Builder setExt(Ext value) {
                return set("ext", value);
            }

            public Builder setApp(App value) {
                return set("app", value);
            }

            public Builder addImp(Imp value) {
                return add("imp", value);
            }

            public Builder setSessionId(String value) {
                return set("sessionId", value);
            }

            public Builder setDevice(Device value) {
                return set("device", value);
            }
        }
    }

    public static final class Bid extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("Bid");

        Bid(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public double getPrice() {
            return getDouble("price");
        }

        public String getLurl() {
            return getString("lurl");
        }

        public String getNurl() {
            return getString("nurl");
        }

        public static final class Builder extends PbMessage.Builder<Bid, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected Bid wrap(DynamicMessage m) {
                return new Bid(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setPrice(double value) {
                return set("price", value);
            }

            public Builder setLurl(String value) {
                return set("lurl", value);
            }

            public Builder setNurl(String value) {
                return set("nurl", value);
            }

            public Builder setId(String value) {
                return set("id", value);
            }

            public Builder setImpid(String value) {
                return set("impid", value);
            }

            public Builder setCid(String value) {
                return set("cid", value);
            }

            public Builder setCrid(String value) {
                return set("crid", value);
            }

            public Builder setBundle(String value) {
                return set("bundle", value);
            }

            public Builder setH(int value) {
                return set("h", value);
            }

            public Builder setW(int value) {
                return set("w", value);
            }
        }
    }

    public static final class SeatBid extends PbMessage {
        private static final Descriptors.Descriptor TYPE = FILE.findMessageTypeByName("SeatBid");

        SeatBid(DynamicMessage msg) {
            super(msg);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public Builder newBuilderForType() {
            return new Builder();
        }

        public List<Bid> getBidList() {
            return getList("bid", Bid::new);
        }

        public static final class Builder extends PbMessage.Builder<SeatBid, Builder> {
            Builder() {
                super(TYPE);
            }

            @Override
            protected SeatBid wrap(DynamicMessage m) {
                return new SeatBid(m);
            }

            @Override
            protected Builder self() {
                return this;
            }

            @Override
            protected Builder newBuilder() {
                return new Builder();
            }

            public Builder setSeat(String value) {
                return set("seat", value);
            }

            public Builder addBid(Bid value) {
                return add("bid", value);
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
         * Each call wraps an empty message in a new Resp, so two calls give two distinct objects.
         * A protoc-generated message class instead hands back the same shared default instance
         * every time, so code that compares by identity would not match here.
         */
        public static Resp getDefaultInstance() {
            return new Resp(DynamicMessage.getDefaultInstance(TYPE));
        }

        public String getToken() {
            return getString("token");
        }

        public String getNbr() {
            return getString("nbr");
        }

        public List<SeatBid> getSeatbidList() {
            return getList("seatbid", SeatBid::new);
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

            public Builder setId(String value) {
                return set("id", value);
            }

            public Builder setBidid(String value) {
                return set("bidid", value);
            }

            public Builder setCur(String value) {
                return set("cur", value);
            }

            public Builder setToken(String value) {
                return set("token", value);
            }

            public Builder setNbr(String value) {
                return set("nbr", value);
            }

            public Builder addSeatbid(SeatBid value) {
                return add("seatbid", value);
            }
        }
    }
}
