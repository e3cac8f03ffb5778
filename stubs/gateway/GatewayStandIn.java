package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the payment gateway (a billing service, not rebuilt): an HTTP server on loopback
 * that answers the plug-in's order (B001), voucher (B002) and signed trade query (MQ001) from what
 * each request carries. Failures answer a respCode other than A001 with errorCode and respMsg. An
 * order stays unpaid until a test's own call to markPaid.
 */
public final class GatewayStandIn {
    private final HttpServer server;
    private final String signKey;
    private final Map<String, String> orderSigns = new ConcurrentHashMap<>();
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final AtomicInteger serial = new AtomicInteger();
    /** Every request received, in order. */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    /** The channel codes B001 offers, in display order. */
    public volatile String channelDispOrder = "12,11,13,14,15,16";

    public GatewayStandIn(String signKey) throws IOException {
        this.signKey = signKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void markPaid(String mhtOrderNo) {
        paidOrders.add(mhtOrderNo);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> request = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        received.add(request);
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : answer(request).entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, String> answer(Map<String, String> request) {
        String funcode = String.valueOf(request.get("funcode"));
        String[] required = funcode.equals("B001") ? new String[] {"appId", "mhtOrderNo", "mhtOrderName", "mhtOrderAmt"}
                : funcode.equals("B002") ? new String[] {"appId", "nowPayOrderNo", "orderSysReserveSign", "payChannelType"}
                : funcode.equals("MQ001") ? new String[] {"appId", "mhtOrderNo", "mhtSignature"} : null;
        if (required == null) {
            return error("A002", "GW000", "unknown funcode " + funcode);
        }
        for (String key : required) {
            if (request.get(key) == null || request.get(key).isEmpty()) {
                return error("A002", "GW001", "missing " + key);
            }
        }
        Map<String, String> reply = new TreeMap<>();
        reply.put("respCode", "A001");
        if (funcode.equals("B001")) {
            String nowPayOrderNo = "NP" + serial.incrementAndGet();
            String sign = UUID.randomUUID().toString();
            orderSigns.put(nowPayOrderNo, sign);
            reply.put("nowPayOrderNo", nowPayOrderNo);
            reply.put("orderSysReserveSign", sign);
            reply.put("channelDispOrder", channelDispOrder);
            reply.put("mhtName", "Merchant " + request.get("appId"));
        } else if (funcode.equals("B002")) {
            String nowPayOrderNo = request.get("nowPayOrderNo");
            if (!request.get("orderSysReserveSign").equals(orderSigns.get(nowPayOrderNo))) {
                return error("A003", "GW002", "unknown order " + nowPayOrderNo);
            }
            String voucher = voucher(request.get("appId"), nowPayOrderNo, request.get("payChannelType"));
            if (voucher == null) {
                return error("A002", "GW003", "unknown channel " + request.get("payChannelType"));
            }
            reply.put("payVoucher", voucher);
        } else {
            Map<String, String> signed = new TreeMap<>(request);
            signed.remove("mhtSignature");
            signed.remove("mhtSignType");
            StringBuilder form = new StringBuilder();
            signed.forEach((key, value) -> form.append(key).append('=').append(value).append('&'));
            if (!md5(form + md5(signKey)).equals(request.get("mhtSignature"))) {
                return error("A002", "GW004", "bad signature");
            }
            reply.put("transStatus", paidOrders.contains(request.get("mhtOrderNo")) ? "A001" : "A004");
        }
        return reply;
    }

    private String voucher(String appId, String nowPayOrderNo, String channel) {
        switch (channel) {
            case "13":
                String nonce = UUID.randomUUID().toString().replace("-", "");
                String stamp = String.valueOf(System.currentTimeMillis() / 1000);
                return "{\"appid\":\"" + appId + "\",\"partnerid\":\"P" + appId + "\",\"prepayid\":\"wx" + nowPayOrderNo
                        + "\",\"package\":\"Sign=WXPay\",\"noncestr\":\"" + nonce + "\",\"timestamp\":\"" + stamp
                        + "\",\"sign\":\"" + md5(appId + nowPayOrderNo + nonce + stamp + signKey) + "\"}";
            case "14":
                return "weixin://wap/pay?prepayid=" + nowPayOrderNo;
            case "16":
                return "mqqapi://wallet/pay?order=" + nowPayOrderNo;
            case "11":
            case "12":
            case "15":
                return "order=" + nowPayOrderNo + "&channel=" + channel;
            default:
                return null;
        }
    }

    private static Map<String, String> error(String respCode, String errorCode, String respMsg) {
        return Map.of("respCode", respCode, "errorCode", errorCode, "respMsg", respMsg);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
