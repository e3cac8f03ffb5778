/*
 * Holds process-wide payment state in one shared object: readiness flags (init, main thread,
 * permissions, native library, client check), which pay plugins and client apps are present along
 * with their version-support flags, the order currently being paid, and the merchant's result
 * callbacks. Other code reaches it only through getInstance, which returns the object built by
 * MessageCacheHolder. Callers read and write it through plain getters and setters that store
 * whatever they are given. clearAll ends one order by dropping its order data while keeping every
 * flag and callback, so the same cache serves the next payment.
 */
package com.bramelio.plugin.manager.cache;

import android.app.Activity;

import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

/**
 * The constructor is package-private, so only classes in this package, such as MessageCacheHolder,
 * can create one; all other code shares the holder's instance.
 */
public class MessageCache {
    /**
     * The flags from here through legalPayChannelType start false and change only through their
     * setters.
     */
    private boolean mainThread;
    private boolean usePreSignTools;
    private boolean addAllPermission;
    private boolean addMustRequestParams;
    private boolean inited;
    private boolean legalPayChannelType;
    /**
     * The seven plugin-installed flags start true, so a plugin counts as present until its setter
     * is called with false.
     */
    private boolean alipayPluginInstalled;
    private boolean baiduPayPluginInstalled;
    private boolean qqPayPluginInstalled;
    private boolean upmpPayPluginInstalled;
    private boolean wechatWapPluginInstalled;
    private boolean wechatPluginPluginInstalled;
    private boolean viewPluginInstalled;
    /**
     * The flags from pluginStarted through soLibraryLoaded start false, so a client app or version
     * reads as absent until it is set.
     */
    private boolean pluginStarted;
    private boolean wechatPaySupportVersion;
    private boolean wechatInstalled;
    private boolean qqPaySupportVersion;
    private boolean qqPayInstalled;
    private boolean wechatPluginPaySupportVersion;
    private boolean soLibraryLoaded;
    /**
     * The only flag outside the plugin-installed group that starts true, so the client check is on
     * unless setCheckClient(false) is called.
     */
    private boolean checkClient;
    /**
     * Per-order data: both the constructor and clearAll reset these three to null.
     */
    private String nowPayOrderNo;
    private String orderSysReserveSign;
    private RequestParams requestParams;
    /**
     * The merchant callbacks are never assigned by the constructor, so they start null through
     * Java's field default. They survive clearAll and stay until a setter replaces them.
     */
    private Activity merchantCallResultActivity;
    private ReceivePayResult merchantCallResultReceive;

    MessageCache(){
        mainThread = false;
        usePreSignTools =false;
        addAllPermission = false;
        addMustRequestParams = false;
        inited = false;
        legalPayChannelType = false;
        alipayPluginInstalled = true;
        baiduPayPluginInstalled = true;
        qqPayPluginInstalled = true;
        upmpPayPluginInstalled = true;
        wechatWapPluginInstalled = true;
        wechatPluginPluginInstalled = true;
        viewPluginInstalled = true;
        pluginStarted = false;
        wechatPaySupportVersion = false;
        wechatInstalled = false;
        qqPaySupportVersion = false;
        qqPayInstalled = false;
        wechatPluginPaySupportVersion = false;
        soLibraryLoaded = false;
        checkClient = true;
        nowPayOrderNo = null;
        orderSysReserveSign = null;
        requestParams = null;
    }

    /**
     * Reading MessageCacheHolder.instance triggers that holder's class initialization, so the
     * cache is built on the first call and the same object is returned on every later call.
     */
    public static MessageCache getInstance() {
        return MessageCacheHolder.instance;
    }

    /**
     * Resets only the order number, the reserve sign and the request params. Flags and merchant
     * callbacks are kept, so plugin detection and the result receiver carry over to the next
     * order. System.gc() is only a hint to the runtime.
     */
    public void clearAll() {
        nowPayOrderNo = null;
        orderSysReserveSign = null;
        requestParams = null;
        System.gc();
    }

    public Activity getMerchantCallResultActivity() {
        return merchantCallResultActivity;
    }

    public ReceivePayResult getMerchantCallResultReceive() {
        return merchantCallResultReceive;
    }

    public String getNowPayOrderNo() {
        return nowPayOrderNo;
    }

    public String getOrderSysReserveSign() {
        return orderSysReserveSign;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public boolean isAddAllPermission() {
        return addAllPermission;
    }


    public boolean isAddMustRequestParams() {
        return addMustRequestParams;
    }

    public boolean isAlipayPluginInstalled() {
        return alipayPluginInstalled;
    }

    public boolean isBaiduPayPluginInstalled() {
        return baiduPayPluginInstalled;
    }

    public boolean isCheckClient() {
        return checkClient;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isLegalPayChannelType() {
        return legalPayChannelType;
    }

    public boolean isMainThread() {
        return mainThread;
    }

    public boolean isPluginStarted() {
        return pluginStarted;
    }

    public boolean isQqPayInstalled() {
        return qqPayInstalled;
    }

    public boolean isQqPayPluginInstalled() {
        return qqPayPluginInstalled;
    }

    public boolean isQqPaySupportVersion() {
        return qqPaySupportVersion;
    }

    public boolean isSoLibraryLoaded() {
        return soLibraryLoaded;
    }

    public boolean isUpmpPayPluginInstalled() {
        return upmpPayPluginInstalled;
    }

    public boolean isUsePreSignTools() {
        return usePreSignTools;
    }

    public boolean isViewPluginInstalled() {
        return viewPluginInstalled;
    }

    public boolean isWechatInstalled() {
        return wechatInstalled;
    }

    public boolean isWechatPaySupportVersion() {
        return wechatPaySupportVersion;
    }

    public boolean isWechatPluginPaySupportVersion() {
        return wechatPluginPaySupportVersion;
    }

    public boolean isWechatPluginPluginInstalled() {
        return wechatPluginPluginInstalled;
    }

    public boolean isWechatWapPluginInstalled() {
        return wechatWapPluginInstalled;
    }

    /**
     * Setters that return this can be chained, e.g.
     * getInstance().setInitedFlag(true).setMainThreadFlag(false). The void setters end a chain, so
     * they must come last or be called on their own.
     */
    public MessageCache setAddAllPermissionFlag(boolean addAllPermission) {
        this.addAllPermission = addAllPermission;
        return this;
    }

    public MessageCache setAddMustRequestParamsFlag(boolean addMustRequestParams) {
        this.addMustRequestParams = addMustRequestParams;
        return this;
    }

    public void setAlipayPluginInstalledFlag(boolean alipayPluginInstalled) {
        this.alipayPluginInstalled = alipayPluginInstalled;
    }

    public void setBaiduPayPluginInstalledFlag(boolean baiduPayPluginInstalled) {
        this.baiduPayPluginInstalled = baiduPayPluginInstalled;
    }

    public void setCheckClient(boolean checkClient) {
        this.checkClient = checkClient;
    }

    public MessageCache setInitedFlag(boolean inited) {
        this.inited = inited;
        return this;
    }

    public MessageCache setLegalPayChannelTypeFlag(boolean legalPayChannelType) {
        this.legalPayChannelType = legalPayChannelType;
        return this;
    }

    public MessageCache setMainThreadFlag(boolean mainThread) {
        this.mainThread = mainThread;
        return this;
    }

    /**
     * Keeps a reference to the Activity until it is replaced or set to null; clearAll does not
     * release it.
     */
    public MessageCache setMerchantCallResultActivity(Activity merchantCallResultActivity) {
        this.merchantCallResultActivity = merchantCallResultActivity;
        return this;
    }

    public MessageCache setMerchantCallResultReceive(ReceivePayResult merchantCallResultReceive) {
        this.merchantCallResultReceive = merchantCallResultReceive;
        return this;
    }

    /**
     * Stored as given, so null or an empty string is kept as-is; getNowPayOrderNo returns the last
     * value set until clearAll runs.
     */
    public MessageCache setNowPayOrderNo(String nowPayOrderNo) {
        this.nowPayOrderNo = nowPayOrderNo;
        return this;
    }

    public MessageCache setOrderSysReserveSign(String orderSysReserveSign) {
        this.orderSysReserveSign = orderSysReserveSign;
        return this;
    }

    public void setPluginStarted(boolean pluginStarted) {
        this.pluginStarted = pluginStarted;
    }

    public void setQqPayInstalledFlag(boolean qqPayInstalled) {
        this.qqPayInstalled = qqPayInstalled;
    }

    public void setQqPayPluginInstalledFlag(boolean qqPayPluginInstalled) {
        this.qqPayPluginInstalled = qqPayPluginInstalled;
    }

    public void setQqPaySupportVersionFlag(boolean qqPaySupportVersion) {
        this.qqPaySupportVersion = qqPaySupportVersion;
    }

    /**
     * The reference is stored, not a copy, so later changes the caller makes to this RequestParams
     * show up through getRequestParams.
     */
    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void setSoLibraryLoaded(boolean soLibraryLoaded) {
        this.soLibraryLoaded = soLibraryLoaded;
    }

    public void setUpmpPayPluginInstalledFlag(boolean upmpPayPluginInstalled) {
        this.upmpPayPluginInstalled = upmpPayPluginInstalled;
    }

    public void setUsePreSignToolsFlag (boolean usePreSignTools) {
        this.usePreSignTools = usePreSignTools;
    }

    public void setViewPluginInstalled(boolean viewPluginInstalled) {
        this.viewPluginInstalled = viewPluginInstalled;
    }

    public void setWechatInstalledFlag(boolean wechatInstalled) {
        this.wechatInstalled = wechatInstalled;
    }

    public MessageCache setWechatPaySupportVersionFlag(boolean wechatPaySupportVersion) {
        this.wechatPaySupportVersion = wechatPaySupportVersion;
        return this;
    }

    public void setWechatPluginPaySupportVersionFlag(boolean wechatPluginSupportVersion) {
        this.wechatPluginPaySupportVersion = wechatPluginSupportVersion;
    }

    public void setWechatPluginPluginInstalledFlag(boolean wechatPluginPluginInstalled) {
        this.wechatPluginPluginInstalled = wechatPluginPluginInstalled;
    }

    public void setWechatWapPluginInstalledFlag(boolean wechatWapPluginInstalled) {
        this.wechatWapPluginInstalled = wechatWapPluginInstalled;
    }

}
