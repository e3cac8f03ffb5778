/*
 * Lists the pay channels with their gateway code, display label and logo asset.
 * PayMethodLayoutBase matches the codes in channelDispOrder against getCode, and PayAgentView
 * draws a row from the label and logo.
 */
package com.bramelio.plugin.conf.code;

import com.bramelio.plugin.manager.resource.ImageAsset;

/**
 * Pay channels: the code the gateway uses in channelDispOrder and payChannelType, and how the
 * pay-method screen shows the channel.
 */
public enum TRANS_TYPE {
    UPMP("11", "银联支付", ImageAsset.UPMP_LOGO),
    ALIPAY("12", "支付宝", ImageAsset.ALI_LOGO),
    /**
     * Shares its logo with WECHAT_WAP_PAY; the two differ only in code and label.
     */
    WECHAT_PLUGIN_PAY("13", "微信支付", ImageAsset.WECHAT_LOGO),
    WECHAT_WAP_PAY("14", "微信H5支付", ImageAsset.WECHAT_LOGO),
    BAIDU_PAY("15", "百度钱包", ImageAsset.BAIDU_LOGO),
    QQ_PAY("16", "QQ钱包", ImageAsset.QQ_LOGO);

    private final String code;
    private final String label;
    private final ImageAsset logo;

    TRANS_TYPE(String code, String label, ImageAsset logo) {
        this.code = code;
        this.label = label;
        this.logo = logo;
    }

    public final String getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }

    public final ImageAsset getLogo() {
        return logo;
    }
}
