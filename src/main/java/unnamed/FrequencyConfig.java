package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** The SDK's per-user settings service (registered in ServiceLocator): the signed-in user. */
public interface FrequencyConfig {
    UserInfo getUserInfo();
}
