package os.sdk.usersource.usersourcesdk.enums;

/**
 * Country buckets. LANG_OTH covers any country not listed above.
 */
public enum PhoneCountry {

    LANG_KR,//韩语

    LANG_JP,//日语

    LANG_ZHTW,//繁体中文

    LANG_RU,//俄罗斯

    LANG_PT,//葡萄牙语

    LANG_ID,//印尼

    LANG_PH,//菲律宾

    LANG_MX,//西班牙

    LANG_TH,//泰国

    LANG_VN,//越南

    LANG_DE,//德国

    LANG_FR,//法国

    LANG_TR,//土耳其

    LANG_EG,//埃及

    LANG_IN,//印度

    LANG_AU,//澳洲

    LANG_CA,//加拿大

    LANG_GB,//欧洲

    LANG_PK,//巴基斯坦

    LANG_BD,//孟加拉

    LANG_NG,//尼日利亚

    LANG_ZA,//南非

    LANG_OTH//其它
}
