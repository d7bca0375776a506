package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

/**
 * 轨道名称格式化器
 * <p>
 * 负责将轨道信息转换为用户友好的显示名称，支持以下功能：
 * <ul>
 *   <li>分辨率格式化</li>
 *   <li>音频声道描述（单声道/立体声/环绕声）</li>
 *   <li>比特率显示（单位：Mbps）</li>
 *   <li>语言标签本地化</li>
 *   <li>文本空值处理</li>
 * </ul>
 * </p>
 */
public class TrackNameFormatter implements EventNameResolver {

    /** 资源管理器实例 */
    private final Resources resources;

    /**
     * 构造函数
     *
     * @param resources 资源实例，不能为空
     */
    public TrackNameFormatter(Resources resources) {
        // 验证并保存resources参数
        this.resources = Assertions.checkNotNull(resources);
    }

    /**
     * 构建分辨率描述字符串
     * <p>
     * 异常处理：当分辨率无效时返回空字符串
     * </p>
     *
     * @param format 轨道格式
     * @return 分辨率描述字符串
     */
    private String formatResolution(Format format) {

        // 获取视频宽度
        int width = format.width;

        // 获取视频高度
        int height = format.height;

        // 检查分辨率有效性（-1 表示未设置）
        if (width != -1 && height != -1) {

            // 使用本地化字符串格式化分辨率
            return resources.getString(R.string.exo_track_resolution, width, height);
        }

        // 无效的分辨率情况下返回空字符串
        return "";
    }

    /**
     * 构建音频声道描述
     * <p>
     * 支持的声道格式：
     * <ul>
     *   <li>单声道（1声道）</li>
     *   <li>立体声（2声道）</li>
     *   <li>5.1环绕声（6/7声道）</li>
     *   <li>7.1环绕声（8声道）</li>
     * </ul>
     * </p>
     *
     * @param format 轨道格式
     * @return 声道描述字符串
     */
    private String formatChannels(Format format) {

        // 获取声道数
        int channelCount = format.channelCount;

        // 根据声道数返回对应描述
        if (channelCount == -1 || channelCount < 1) {

            // 无效声道数返回空字符串
            return "";
        }

        // Counts of -1 and 0 have already returned "". Counts of 3, 4, 5 and anything above 8 fall
        // to the generic surround label.
        switch (channelCount) {

            case 1:
                // 单声道（1声道）
                return resources.getString(R.string.exo_track_mono);

            case 2:
                // 立体声（2声道）
                return resources.getString(R.string.exo_track_stereo);

            // Both 6 and 7 channels get the 5.1 label.
            case 6:
            case 7:
                // 5.1环绕声（6/7声道）
                return resources.getString(R.string.exo_track_surround_5_point_1);

            case 8:
                // 7.1环绕声（8声道）
                return resources.getString(R.string.exo_track_surround_7_point_1);

            default:
                // 其他声道数：环绕声
                return resources.getString(R.string.exo_track_surround);
        }
    }

    /**
     * 构建轨道角色描述
     * <p>
     * 支持的角色标识：
     * <ul>
     *   <li>替代轨道</li>
     *   <li>补充轨道</li>
     *   <li>评论轨道</li>
     *   <li>字幕</li>
     * </ul>
     * </p>
     *
     * @param format 轨道格式
     * @return 角色描述字符串
     */
    private String formatRoles(Format format) {

        // 初始化角色描述
        String roles = "";

        // 检查是否为替代轨道
        if ((format.roleFlags & 2) != 0) {

            // 添加替代轨道角色标识
            roles = resources.getString(R.string.exo_track_role_alternate);
        }

        // 检查是否为补充轨道
        if ((format.roleFlags & 4) != 0) {

            // 添加补充轨道角色标识
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_supplementary));
        }

        // 检查是否为评论轨道
        if ((format.roleFlags & 8) != 0) {

            // 添加评论轨道角色标识
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_commentary));
        }

        // 检查是否为字幕轨道
        if ((format.roleFlags & 0x440) != 0) {

            // 添加字幕角色标识
            roles = joinNonEmpty(roles, resources.getString(R.string.exo_track_role_closed_captions));
        }

        // 返回角色描述字符串
        return roles;
    }

    /**
     * 构建比特率显示
     * <p>
     * 转换方式：bitrate/1,000,000
     * </p>
     *
     * @param format 轨道格式
     * @return 比特率描述字符串
     */
    private String formatBitrate(Format format) {

        // 获取比特率（单位：bps）
        int bitrate = format.bitrate;

        // 比特率无效时返回空字符串
        return bitrate == -1
                // 比特率无效时返回空字符串
                ? ""
                // 转换为Mbps并格式化显示
                : resources.getString(R.string.exo_track_bitrate, bitrate / 1000000f);
    }

    /**
     * 构建基础标签
     * <p>
     * 直接返回Format中定义的label字段值
     * </p>
     *
     * @param format 轨道格式
     * @return 基础标签内容
     */
    private String formatLabel(Format format) {

        // 无标签时返回空字符串
        return TextUtils.isEmpty(format.label)
                // 无标签时返回空字符串
                ? ""
                // 返回标签内容
                : format.label;
    }

    /**
     * 构建语言描述
     * <p>
     * 功能特点：
     * <ul>
     *   <li>支持BCP-47语言标签格式</li>
     *   <li>自动首字母大写（支持Unicode字符）</li>
     *   <li>处理无效语言代码</li>
     * </ul>
     * </p>
     *
     * @param format 轨道格式
     * @return 本地化语言描述
     */
    private String formatLanguage(Format format) {

        // 获取语言代码
        String languageCode = format.language;

        // 无效语言代码处理（"und" 表示未确定的语言）
        if (TextUtils.isEmpty(languageCode) || "und".equals(languageCode)) {

            // 返回空字符串
            return "";
        }

        // 使用兼容方式获取Locale对象
        Locale language =
                Util.SDK_INT >= 21
                        ? Locale.forLanguageTag(languageCode)
                        : new Locale(languageCode);

        // 获取当前默认显示Locale
        Locale defaultLocale = Util.getDefaultDisplayLocale();

        // 获取本地化语言名称
        String languageName = language.getDisplayName(defaultLocale);

        // 无法获取名称时返回空字符串
        if (TextUtils.isEmpty(languageName)) {

            // 未知语言处理
            return "";
        }

        // offsetByCodePoints keeps a surrogate pair whole: cpStart is 1 for a first character in
        // the Basic Multilingual Plane and 2 for a supplementary one. Only that prefix is
        // upper-cased in the display locale, and the rest is kept as is. An
        // IndexOutOfBoundsException leaves the name unchanged.
        try {

            // 第一个码点的结束位置
            int cpStart = languageName.offsetByCodePoints(0, 1);

            // 转换首字符为大写
            String cpStartStr = languageName.substring(0, cpStart).toUpperCase(defaultLocale);

            // 构建首字母大写语言名称
            languageName = cpStartStr + languageName.substring(cpStart);

        } catch (IndexOutOfBoundsException e) {

            // 首字母处理失败时保留原名称
        }

        // 返回语言名称
        return languageName;
    }

    /**
     * 构建最终标签
     * <p>
     * 组合语言和角色描述，若为空则回退到基础标签
     * </p>
     *
     * @param format 轨道格式
     * @return 组合后的标签内容
     */
    private String buildLabel(Format format) {

        // 获取语言描述
        String language = formatLanguage(format);

        // 获取角色描述
        String roles = formatRoles(format);

        // 非空字符串拼接
        String trackName = joinNonEmpty(language, roles);

        // 回退到基础标签
        if (TextUtils.isEmpty(trackName)) {

            // 回退到基础标签
            trackName = formatLabel(format);
        }

        // 返回最终标签
        return trackName;
    }

    /**
     * 推断轨道类型
     * <p>
     * 判断逻辑优先级：
     * <ol>
     *   <li>显式类型标识</li>
     *   <li>编码对应的视频/音频类型</li>
     *   <li>视频特征（分辨率）</li>
     *   <li>音频特征（声道/采样率）</li>
     * </ol>
     * </p>
     *
     * @param format 轨道格式
     * @return 轨道类型：2 视频，1 音频，-1 未知
     */
    private static int getTrackType(Format format) {

        // 显式类型检测
        int generalTrackType = MimeTypes.getTrackType(format.sampleMimeType);

        // A type derived from sampleMimeType wins over codecs, dimensions and audio fields. Any
        // value other than -1 is returned as is, so types besides 1 and 2 reach resolveName and
        // are named by buildLabel alone.
        if (generalTrackType != -1){

            // 返回显式类型
            return generalTrackType;
        }

        // 视频轨道检测
        if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {

            // 返回视频轨道类型
            return 2;
        }

        // 音频轨道检测
        if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {

            // 返回音频轨道类型
            return 1;
        }

        // 分辨率特征检测
        if (format.width != -1 || format.height != -1) {

            // 返回视频轨道类型
            return 2;
        }

        // 音频特征检测
        if (format.channelCount != -1 || format.sampleRate != -1) {

            // 返回音频轨道类型
            return 1;
        }

        // 无法识别的轨道类型
        return -1;
    }

    /**
     * 非空字符串拼接
     * <p>
     * 使用本地化资源实现多字符串拼接：
     * <ul>
     *   <li>自动跳过空字符串</li>
     *   <li>保持拼接顺序</li>
     * </ul>
     * </p>
     *
     * @param items 待拼接字符串
     * @return 拼接后的结果
     */
    private String joinNonEmpty(String... items) {

        // 初始化结果为空串
        String result = "";

        // Items must not be null, since length() is called on each; the format helpers return ""
        // instead of null.
        for (String item : items) {

            // 跳过空字符串
            if (item.length() > 0) {

                // 首次拼接无需分隔符
                if (TextUtils.isEmpty(result)) {
                    // The first non-empty item is taken unchanged, and each later one is combined
                    // through exo_item_list, so the separator comes from resources. For example,
                    // ("", a, b, c) gives exo_item_list(exo_item_list(a, b), c).
                    result = item;

                } else {

                    // 添加分隔符
                    result = resources.getString(R.string.exo_item_list, result, item);
                }
            }
        }

        // If all items are empty, the result is "".
        return result;
    }

    // ---------- EventNameResolver Implementation ----------

    @Override
    public String resolveName(Format format) {
        int trackType = getTrackType(format);
        String name;
        if (trackType == 2) {
            // Video names skip language and use roles, then resolution, then bitrate. A bitrate of
            // 2500000 is passed as 2.5f to exo_track_bitrate.
            name = joinNonEmpty(formatRoles(format), formatResolution(format), formatBitrate(format));
        } else if (trackType == 1) {
            // Audio names start with language and roles, or with the plain label when both are
            // empty, then add channels and bitrate.
            name = joinNonEmpty(buildLabel(format), formatChannels(format), formatBitrate(format));
        } else {
            // Tracks of any other type, including -1, are named by language, roles or label only.
            name = buildLabel(format);
        }
        // An empty result is replaced by exo_track_unknown, so the returned name is never empty.
        return name.length() == 0 ? resources.getString(R.string.exo_track_unknown) : name;
    }
}
