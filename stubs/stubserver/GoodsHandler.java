package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the shopping module's goods API under {@code /tk/} (TkReqHelper). It answers from
 * the goods data file {@code stubs/stubserver/tk_goods.json} (system property {@code stub.goods}
 * names another), filtering, sorting and paging by the request, in the envelope
 * {"code":200,"msg":"ok","data":..}. A request without the app id gets code 401, an unknown goods
 * id code 404, and a page past the end code 201 with the message "数据已获取完毕". Goods pictures
 * ({@code /tk/img/ID.png}) are plain squares in a colour made from the id.
 */
public final class GoodsHandler extends StubServer.JsonHandler {
    private static final String END = "数据已获取完毕";
    private static JSONArray goods;

    private static synchronized JSONArray goods() throws IOException {
        if (goods == null) {
            String file = System.getProperty("stub.goods", "stubs/stubserver/tk_goods.json");
            goods = JSON.parseArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        }
        return goods;
    }

    @Override
    void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.indexOf("/tk/") + 4);
        if (call.startsWith("img/")) {
            picture(exchange, call.substring(4));
            return;
        }
        Map<String, String> q = StubServer.params(exchange);
        if (q.getOrDefault("appid", "").isEmpty()) {
            reply(exchange, 401, "appid required", null);
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/tk/";
        int page = Math.max(1, number(q.get("page"), 1));
        int psize = Math.max(1, number(q.get("psize"), 20));
        switch (call) {
            case "goods/list": {
                List<JSONObject> found = match(q.get("keyword"), q.get("cid"));
                sort(found, number(q.get("otype"), 0), 4, -1);
                page(exchange, found, page, psize, g -> item(g, base));
                break;
            }
            case "goods/search": {
                List<JSONObject> found = match(q.get("keyword"), null);
                sort(found, number(q.get("stype"), 4), 4, 7);
                page(exchange, found, page, psize, g -> item(g, base));
                break;
            }
            case "goods/hotwords": {
                Map<String, Integer> sales = all().stream().collect(Collectors.groupingBy(g -> g.getString("subcname"),
                        Collectors.summingInt(g -> g.getIntValue("sales"))));
                reply(exchange, 200, "ok", sales.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                        .limit(8).map(Map.Entry::getKey).collect(Collectors.toList()));
                break;
            }
            case "goods/assoc": {
                String kw = q.getOrDefault("kw", "").trim();
                Set<String> words = new LinkedHashSet<>();
                for (JSONObject g : all()) {
                    if (!kw.isEmpty() && g.getString("subcname").contains(kw)) words.add(g.getString("subcname"));
                }
                for (JSONObject g : all()) {
                    if (!kw.isEmpty() && g.getString("title").contains(kw)) words.add(g.getString("title"));
                }
                List<JSONObject> list = words.stream().limit(10).map(w -> new JSONObject().fluentPut("kw", w)).collect(Collectors.toList());
                reply(exchange, 200, "ok", list);
                break;
            }
            case "goods/detail": {
                JSONObject g = find(q.get("sid"));
                if (g == null) reply(exchange, 404, "商品不存在", null);
                else reply(exchange, 200, "ok", detail(g, base));
                break;
            }
            case "goods/same": {
                JSONObject g = find(q.get("sid"));
                if (g == null) {
                    reply(exchange, 404, "商品不存在", null);
                    break;
                }
                List<JSONObject> same = all().stream().filter(o -> o != g && o.getString("cid").equals(g.getString("cid"))).collect(Collectors.toList());
                same.sort(Comparator.comparing((JSONObject o) -> !o.getString("subcname").equals(g.getString("subcname"))));
                page(exchange, same, page, psize, o -> item(o, base));
                break;
            }
            case "goods/convert": {
                JSONObject g = find(q.get("sid"));
                if (g == null) {
                    reply(exchange, 404, "商品不存在", null);
                    break;
                }
                String id = g.getString("id");
                reply(exchange, 200, "ok", new JSONObject()
                        .fluentPut("coupon_click_url", g.getFloatValue("coupon") > 0 ? base + "coupon/" + id : "")
                        .fluentPut("coupon_short_url", "").fluentPut("sclick_url", "")
                        .fluentPut("item_url", base + "item/" + id));
                break;
            }
            case "goods/material": {
                String mid = q.getOrDefault("mid", "");
                List<JSONObject> found = all().stream().filter(g -> mid.equals(g.getString("mid"))).collect(Collectors.toList());
                page(exchange, found, page, psize, g -> new JSONObject()
                        .fluentPut("item_id", g.getString("id")).fluentPut("pict_url", base + "img/" + g.getString("id") + ".png")
                        .fluentPut("title", g.getString("title")).fluentPut("user_type", "B".equals(g.getString("shoptype")) ? 1 : 0)
                        .fluentPut("zk_final_price", g.getBigDecimal("endprice").add(g.getBigDecimal("coupon")))
                        .fluentPut("coupon_amount", g.getBigDecimal("coupon")).fluentPut("volume", g.getIntValue("sales"))
                        .fluentPut("fcode", Math.round(g.getFloatValue("tkmoney") * 100)));
                break;
            }
            default:
                reply(exchange, 404, "no such call: " + call, null);
        }
    }

    private static List<JSONObject> all() throws IOException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < goods().size(); i++) list.add(goods().getJSONObject(i));
        return list;
    }

    private static JSONObject find(String id) throws IOException {
        return all().stream().filter(g -> g.getString("id").equals(id)).findFirst().orElse(null);
    }

    /** Goods of category cid (all for none or "0") whose title or sub-category holds the keyword, or whose category is it. */
    private static List<JSONObject> match(String keyword, String cid) throws IOException {
        String kw = keyword == null ? "" : keyword.trim();
        return all().stream()
                .filter(g -> cid == null || cid.isEmpty() || cid.equals("0") || cid.equals(g.getString("cid")))
                .filter(g -> kw.isEmpty() || g.getString("title").contains(kw) || g.getString("subcname").contains(kw) || g.getString("cname").equals(kw))
                .collect(Collectors.toList());
    }

    /** Sort codes: 1 price up, 2 price down, salesDown/salesUp the sales codes of the call; others keep the file's order. */
    private static void sort(List<JSONObject> list, int code, int salesDown, int salesUp) {
        Comparator<JSONObject> price = Comparator.comparing(g -> g.getBigDecimal("endprice"));
        Comparator<JSONObject> sales = Comparator.comparingInt(g -> g.getIntValue("sales"));
        if (code == 1) list.sort(price);
        else if (code == 2) list.sort(price.reversed());
        else if (code == salesDown) list.sort(sales.reversed());
        else if (code == salesUp) list.sort(sales);
    }

    private interface Shape {
        JSONObject of(JSONObject g);
    }

    private static void page(HttpExchange exchange, List<JSONObject> list, int page, int psize, Shape shape) throws IOException {
        int from = (page - 1) * psize;
        if (from >= list.size()) {
            reply(exchange, 201, END, null);
            return;
        }
        reply(exchange, 200, "ok", list.subList(from, Math.min(list.size(), from + psize)).stream().map(shape::of).collect(Collectors.toList()));
    }

    private static JSONObject item(JSONObject g, String base) {
        return new JSONObject().fluentPut("itemid", g.getString("id")).fluentPut("itemtitle", g.getString("title"))
                .fluentPut("itempic", base + "img/" + g.getString("id") + ".png")
                .fluentPut("itemprice", g.getBigDecimal("price")).fluentPut("itemendprice", g.getBigDecimal("endprice"))
                .fluentPut("couponmoney", g.getBigDecimal("coupon")).fluentPut("itemsale", g.getIntValue("sales"))
                .fluentPut("shoptype", g.getString("shoptype")).fluentPut("shopname", g.getString("shopname"))
                .fluentPut("tkmoney", g.getBigDecimal("tkmoney"));
    }

    private static JSONObject detail(JSONObject g, String base) {
        String id = g.getString("id");
        List<String> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) images.add(base + "img/" + id + (i == 0 ? "" : "-" + i) + ".png");
        JSONObject d = new JSONObject().fluentPut("goodsId", id).fluentPut("id", id)
                .fluentPut("originalPrice", g.getBigDecimal("price")).fluentPut("actualPrice", g.getBigDecimal("endprice"))
                .fluentPut("couponPrice", g.getBigDecimal("coupon"))
                .fluentPut("couponStartTime", g.getString("couponstart")).fluentPut("couponEndTime", g.getString("couponend"))
                .fluentPut("images", images).fluentPut("mainPic", images.get(0))
                .fluentPut("reservePrice", g.getString("price")).fluentPut("shopType", "B".equals(g.getString("shoptype")) ? 1 : 0)
                .fluentPut("title", g.getString("title")).fluentPut("freeShipmentText", g.getString("express"))
                .fluentPut("provcity", g.getString("provcity")).fluentPut("monthSales", g.getIntValue("sales"))
                .fluentPut("shopName", g.getString("shopname")).fluentPut("shopLogo", "")
                .fluentPut("shopLevel", g.getString("shoplevel")).fluentPut("dsrScore", g.getString("dsr"))
                .fluentPut("shipScore", g.getString("ship")).fluentPut("serviceScore", g.getString("service"))
                .fluentPut("couponLink", base + "coupon/" + id);
        if (g.containsKey("special")) d.put("specialText", java.util.Collections.singletonList(g.getString("special")));
        return d;
    }

    private static void reply(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        JSONObject body = new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
        if (data != null) body.put("data", data);
        StubServer.json(exchange, 200, body.toJSONString());
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void picture(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.95f);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 120; x++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
