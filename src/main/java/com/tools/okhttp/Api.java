/*
 * Holds each server endpoint the app calls as a public string constant, so request code refers to
 * a name instead of repeating a URL. A trailing "?" leaves room for a query string to be appended,
 * a trailing "/" for a path segment, and values with neither are used as they stand. Several names
 * share one identical value, for example RENAME_URL and DEL_URL, or MINE_RESET_API,
 * MINE_RESET_GET_CODE_API and FPD_CODE_URL, so editing one of them leaves the others pointing at
 * the old address. HttpUtil posts the saved login credentials to LOGIN_URL.
 */
package com.tools.okhttp;

public class Api {

    /**
     * 地址
     */
    public static final String DEVICE_ADDRESS = "https://api.vendor.example/native/device/address/";

    /**
     * 维修地址
     */
    public static final String MAINTAIN_API = "https://api.vendor.example/native/device/service";

    /**
     * 设备共享地址
     */
    public static final String DEVICE_SHARE_API = "https://api.vendor.example/native/device/share/";

    /**
     * 用户页面设备关系
     */
    public static final String MINE_DEVICE_RELATION_API = "https://api.vendor.example/native/device/association";
    /**
     * 用户信息
     */
    public static final String USER_INFO_API = "https://api.vendor.example/native/user/info/";


    /**
     * 用户忘记密码第一步验证手机号
     */
    public static final String MINE_RESET_API = "https://api.vendor.example/notoken/user/reset/?";
    /**
     * 用户忘记密码第一步获取验证码
     */
    public static final String MINE_RESET_GET_CODE_API = "https://api.vendor.example/notoken/user/reset/?";
    /**
     * 用户换绑
     */
    public static final String MINE_REBINDING_API = "https://api.vendor.example/native/user/rebinding/";
    /**
     * 用户恢复设置第一步，验证手机号
     */
    public static final String MINE_REBINDING_CODE_API = "https://api.vendor.example/native/user/rebinding/?";

    /**
     * 用户修改手机号，添加新电话
     */
    public static final String MINE_CELL_NUM_CHANGE = "https://api.vendor.example/native/tool/sendsms/";

    /**
     * 判断服务商页面是否显示
     */
    public static final String BECOME_SERVICE = "https://api.vendor.example/notoken/user/become_service/";

    /**
     * 用户的经纬度，地址
     */
    public static final String GET_GPRS_INFOR = "https://api.vendor.example/native/gprs_infor/";

    /**
     * 判断使用数目
     */
    public static final String IDEX_COUNT_URL = "https://api.vendor.example/native/appindex/data/";

    /**
     * Shares the appindex path prefix with IDEX_COUNT_URL but ends in a different segment,
     * udev_ov/, so the two address distinct resources and are not interchangeable.
     */
    public static final String IDEX_COUNT_URL1 = "https://api.vendor.example/native/appindex/udev_ov/";

    /**
     * 首页背景图片的接口
     */
    public static final String INDEX_PIC_URL = "https://api.vendor.example/native/appindex/photo/?";


    /**
     * 分组获取设备列表的接口
     */
    public static final String DEVICE_URL = "https://api.vendor.example/native/device/group/index";

    /**
     * 获取风险设备列表的接口
     */
    public static final String RISKDEVICE_URL = "https://api.vendor.example/native/device/riskList/?";

    /**
     * 二级分组获取设备列表
     */
    public static final String SECONDGROUP_URL = "https://api.vendor.example/native/device/group/index?";


    /**
     * 分组添加设备的接口
     */
    public static final String ADDGROUP_URL = "https://api.vendor.example/native/device/group/manager/";

    /**
     * 分组移除成员的接口
     */
    public static final String RMFGROUP_URL = "https://api.vendor.example/native/device/group/nexus/";

    /**
     * 重命名接口
     */
    public static final String RENAME_URL = "https://api.vendor.example/native/device/info/";

    /**
     * 转移设备到新分组的接口
     */
    public static final String MOVETOGROUP_URL = "https://api.vendor.example/native/device/group/type/";

    /**
     * Identical in value to RMFGROUP_URL (device/group/nexus/), whereas MOVETOGROUP_URL points at
     * device/group/type/, so which of the two constants a caller picks decides the endpoint.
     */
    public static final String MOVETOGROUP_URL1 = "https://api.vendor.example/native/device/group/nexus/";
    /**
     * 设备添加和登陆到第三方服务器的接口
     */
    public static final String ADD_DEVICE_TO_U137 = "https://api.vendor.example/api/u137/list/";


    /**
     * 注册获取验证码的接口
     */
    public static final String CODE_URL = "https://api.vendor.example/notoken/user/register/?";


    /**
     * 重置密码获取验证码的接口
     */
    public static final String FPD_CODE_URL = "https://api.vendor.example/notoken/user/reset/?";

    /**
     * 重置密码的接口
     */
    public static final String FPD_URL = "https://api.vendor.example/notoken/user/reset/";

    /**
     * 注册的接口
     */
    public static final String REGIST_URL = "https://api.vendor.example/notoken/user/register/";

    /**
     * 登陆的接口
     */
    public static final String LOGIN_URL = "https://api.vendor.example/native/login/";




    /**
     * 消息的接口
     */
    public static final String MSG_URL = "https://api.vendor.example/native/message/?";

    /**
     * 扫冲添加设备获取验证码的接口
     */
    public static final String SCNF_CODE_URL = "https://api.vendor.example/native/device/added/?";

    /**
     * 设备信息查询的接口
     */
    public static final String SEARCH_URL = "https://api.vendor.example/native/device/info/?";

    /**
     * 第三方注册账号信息的接口
     */
    public static final String CAMERA_API = "https://api.vendor.example/native/device/data/config/";
    /**
     * Shares CAMERA_API's native/device/ prefix but ends in its own segment, camera_token/. The
     * trailing slash means an appended value needs no extra separator.
     */
    public static final String CAMERA_TOKEN_API = "https://api.vendor.example/native/device/camera_token/";
    /**
     * 设备信息检索的接口
     */
    public static final String MYDEVICE_URL = "https://api.vendor.example/native/device/list/?";
    /**
     * 设备型号列表的接口
     */
    public static final String DEV_MODEL_URL = "https://api.vendor.example/native/device/protocol/products/?";

    /**
     * 产品制造商的接口
     */
    public static final String DEV_VENDOR_URL = "https://api.vendor.example/native/device/protocol/vendor/?";

    /**
     * 产品系列的接口
     */
    public static final String DEV_SERIES_URL = "https://api.vendor.example/native/device/protocol/series/?";

    /**
     * 产品类别的接口
     */
    public static final String DEV_TYPE_URL = "https://api.vendor.example/native/device/protocol/type/?";

    /**
     * CDTU设备重启的接口
     */
    public static final String DEV_RESTAT_URL = "https://api.vendor.example/native/device/resetbox";

    /**
     * 求助反馈的接口
     */
    public static final String FEEDBACK_URL = "https://api.vendor.example/native/faq/feedback/";

    /**
     * 登录用户移除设备（关系）的接口
     */
    public static final String DEL_URL = "https://api.vendor.example/native/device/info/";

    /**
     * 版本更新的接口
     */
    public static final String VERSION_UPDATE = "https://api.vendor.example/notoken/update/";

    /**
     * 关联从站的接口
     */
    public static final String DEV_RELA_URL = "https://api.vendor.example/native/device/association";

    /**
     * u147铭牌的接口
     */
    public static final String U147_CONF = "https://api.vendor.example/native/device/u147/modules";

    /**
     * u147别名修改的接口
     */
    public static final String U147_RENAME = "https://api.vendor.example/native/device/u147/rename";

    /**
     * u147列表的接口
     */
    public static final String U147_LISTS = "https://api.vendor.example/native/device/u147/mydevices";

    /**
     * u147设备删除的接口
     */
    public static final String U147_DEL = "https://api.vendor.example/native/device/u147/del";

    /**
     * Unlike the other U147_ constants, whose values end in a plain word, this one ends in "?", so
     * query parameters are appended to it directly.
     */
    public static final String U147_DETAIL_URL = "https://api.vendor.example/native/device/u147/detail/?";

    /**
     * 获取设备协议类型配置
     */
    public static final String GET_CONF_BY_PROTCOL = "https://api.vendor.example/notoken/java/device/info";

    /**
     * The only constant under an ipqc/ path rather than native/, notoken/, api/, pay/ or
     * bms_service/.
     */
    public static final String CHECK_NUM = "https://api.vendor.example/ipqc/count";

    /**
     * This and RENGROUP_URL carry exactly the same value as ADDGROUP_URL, so the address alone
     * does not tell these three group calls apart.
     */
    public static final String DEL_GROUP_URL = "https://api.vendor.example/native/device/group/manager/";

    public static final String RENGROUP_URL = "https://api.vendor.example/native/device/group/manager/";


    /**
     * From here on the paths mix api/, native/, pay/ and bms_service/ prefixes on one shared host,
     * so a host change means editing every constant rather than one base value.
     */
    public static final String CHECK_PERSSION = "https://api.vendor.example/api/dev/devSharePer";
    public static final String EVENT_COUNT = "https://api.vendor.example/api/devEvent/u_event_stt";
    public static final String CHECK_SHOWPAY = "https://api.vendor.example/native/showpay";
    /**
     * PAY_BOX_ORDER further down holds this same value without a trailing slash, while
     * PAY_ORDERDETAIL adds one, so only the detail constant is ready for a segment to be appended.
     */
    public static final String PAY_ORDER = "https://api.vendor.example/pay/order/orders";
    public static final String PAY_ORDERLIST = "https://api.vendor.example/pay/order/my_orders";
    public static final String PAY_NUM = "https://api.vendor.example/native/ppay/show_content/";
    /**
     * PAY_ALIPAY and PAY_WEPAY share the pay/ prefix and both end in wap/, differing only in the
     * segment before it.
     */
    public static final String PAY_ALIPAY = "https://api.vendor.example/pay/alipay/wap/";
    public static final String PAY_WEPAY = "https://api.vendor.example/pay/wxpay/wap/";
    public static final String PAY_DEVICES = "https://api.vendor.example/native/ppay/devlists/";
    public static final String PAY_SIMS = "https://api.vendor.example/native/ppay/simlists/";
    public static final String PAY_ACCOUNT = "https://api.vendor.example/pay/account";
    public static final String PAY_ACCPAY = "https://api.vendor.example/pay/bapay/";
    public static final String PAY_ORDERDETAIL = "https://api.vendor.example/pay/order/orders/";
    public static final String PAY_ORDERD_CANCLE = "https://api.vendor.example/pay/order/wait-pay-orders/order-state/";


    public static final String PAY_BOX_ORDER = "https://api.vendor.example/pay/order/orders";
    /**
     * Sits under bms_service/dict/dicts/ and ends in order_type with no trailing slash, so it is
     * used as a complete address.
     */
    public static final String PAY_ORDER_TYPE = "https://api.vendor.example/bms_service/dict/dicts/order_type";
    /**
     * This and the seven constants after it all sit under api/pihems/ and end without a slash or
     * "?", so each is used as a complete address.
     */
    public static final String OC_WAITWORK_COUNT = "https://api.vendor.example/api/pihems/oc_yw";
    public static final String OC_CURR_DUTY = "https://api.vendor.example/api/pihems/oc_curr_duty";
    public static final String TEMP_LOAD = "https://api.vendor.example/api/pihems/temp_load";
    public static final String USER_MANAGER_OVERVIEW = "https://api.vendor.example/api/pihems/yw_overview";
    public static final String DPT_MANAGER_OVERVIEW = "https://api.vendor.example/api/pihems/dpt_ov_yw";
    public static final String DPT_RISK_OVERVIEW = "https://api.vendor.example/api/pihems/dpt_ov_risk";
    public static final String EGR_YUNWEI_OVERVIEW = "https://api.vendor.example/api/pihems/egr_overview";
    public static final String EGR_EVENT_OVERVIEW = "https://api.vendor.example/api/pihems/egr_event";

    //用户管理
    public static final String CHECK_USER_INFOR = "https://api.vendor.example/bms_service/User/users/";


}
