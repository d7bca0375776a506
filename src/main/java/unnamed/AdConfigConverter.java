package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

/** The server's ad position config as the bean the ad layer reads; the response message carries no fields, so the bean stays empty. */
public final class AdConfigConverter {
    private AdConfigConverter() {
    }

    public static PositionConfigBean convert(AdConfigProto.AdConfigResp resp) {
        return new PositionConfigBean();
    }

    /** The server's global ad config; its response message carries no fields, so the config stays empty. */
    public static AdConfig2 convert(GlobalConfigBeanPb.Resp resp) {
        return new AdConfig2();
    }
}
