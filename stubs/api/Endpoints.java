/* Stand-in for the app's backend API (see ApiServer): the endpoints, each computed from the in-memory data. */
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class Endpoints {
    private final ApiServer server;

    private Endpoints(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Endpoints e = new Endpoints(server);
        server.add("/api/manager/login", e::login);
        server.addSigned("/api/manager/getIM", e::getIM);
        server.addSigned("/api/manager-order/list", e::orderList);
        server.addSigned("/api/manager-order/get_user", e::ordersOfStaff);
        server.addSigned("/api/order/*", e::orderDetail);
        server.addSigned("/api/manager-order/confrim-order", r -> e.confirm(r, 1));
        server.addSigned("/api/manager-order/bind_pay_order", r -> e.confirm(r, 0));
        server.addSigned("/api/manager-order/print-ticket", e::printTicket);
        server.addSigned("/api/shop/special-offer/*", e::specialOffers);
        server.addSigned("/api/manager-customer/list", e::customerPage);
        server.addSigned("/api/manager-customer/manager/list-customer", e::managerCustomers);
        server.addSigned("/api/manager-customer/list-customer", e::searchCustomers);
        server.addSigned("/api/manager-customer/get", e::customer);
        server.addSigned("/api/manager-customer/add", e::addCustomer);
        server.addSigned("/api/manager-customer/edit", e::editCustomer);
        server.addSigned("/api/manager-customer/quick-reply/list", e::replies);
        server.addSigned("/api/manager-customer/quick-reply/add", e::addReply);
        server.addSigned("/api/manager-customer/quick-reply/delete", e::deleteReply);
        server.addSigned("/api/manager-customer/available-coupons", e::availableCoupons);
        server.addSigned("/api/manager-customer/distribute-coupon", e::distributeCoupons);
        server.addSigned("/api/shop/shop-product-tag-page", e::productTags);
        server.addSigned("/api/manager/user-info", e::userInfo);
        server.addSigned("/api/manager/update-basic-info", e::updateUserInfo);
        server.addSigned("/api/manager/update-head-portrait", e::updateHead);
        server.addSigned("/api/manager-customer/distribute-coupon-record", e::couponRecord);
        server.add("/api/android-version/azzgj/latest", e::latestVersion);
    }

    private JsonArray table(String name) {
        return server.db.getAsJsonArray(name);
    }

    /** The row of table whose field equals value, or null. */
    private JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    // ---- sign-in

    private JsonObject login(ApiServer.Request r) {
        String account = r.get("loginAccount");
        String password = r.get("password");
        if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
            return ApiServer.error("请输入账号和密码");
        }
        String token = server.signIn(account, password);
        if (token == null) {
            return ApiServer.error("账号或密码错误");
        }
        JsonObject staff = server.sessions.get(token);
        JsonObject shop = find("shops", "shopId", str(staff, "shopId"));
        JsonObject user = new JsonObject();
        for (String field : new String[]{"shopUserId", "loginAccount", "name", "shopId", "mobilePhone", "gender", "headPortrait"}) {
            user.add(field, staff.get(field));
        }
        user.addProperty("shopName", str(shop, "name"));
        user.addProperty("address", str(shop, "address"));
        user.addProperty("logo", str(shop, "logo"));
        JsonArray shops = new JsonArray();
        shops.add(shop);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("shops", shops);
        data.add("shopUser", user);
        r.setCookie = token;
        return ApiServer.success(data);
    }

    private JsonObject getIM(ApiServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("imUserid", r.staff.get("imUserid"));
        data.add("imPassWord", r.staff.get("imPassWord"));
        return ApiServer.success(data);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    /** Rows of table whose field equals value (all rows when value is null), newest payTime first when sorted. */
    private List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement row : table(table)) {
            if (value == null || value.equals(str(row.getAsJsonObject(), field))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    // ---- orders

    /** A row of the order lists: the order with its customer's name and phone and its totals. */
    private JsonObject orderRow(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"userOrderId", "shopId", "userId", "orderTypeId", "orderStatusId", "tableNumber", "peopleNumber", "payTime"}) {
            row.add(field, order.get(field));
        }
        row.add("user", orderUser(order));
        double total = total(order);
        row.addProperty("totalAmountShow", money(total));
        row.addProperty("totalMoneyShow", money(total - discounts(order)));
        return row;
    }

    private JsonObject orderUser(JsonObject order) {
        JsonObject customer = find("customers", "userId", str(order, "userId"));
        JsonObject user = new JsonObject();
        user.add("nickname", customer.get("nickname"));
        user.add("mobileNumber", customer.get("customerPhone"));
        return user;
    }

    private static double total(JsonObject order) {
        double total = 0;
        for (JsonElement item : order.getAsJsonArray("items")) {
            total += item.getAsJsonObject().get("money").getAsDouble() * item.getAsJsonObject().get("quantity").getAsInt();
        }
        return total;
    }

    private static double discounts(JsonObject order) {
        double sum = 0;
        for (JsonElement discount : order.getAsJsonArray("discounts")) {
            sum += discount.getAsJsonObject().get("discountAmount").getAsDouble();
        }
        return sum;
    }

    /** The shop's orders, newest first, of orderType when given, of a customer whose phone ends in mobileNumber when given. */
    private JsonObject orderList(ApiServer.Request r) {
        return ApiServer.page(orders(r.get("shopId"), null, r.get("orderType"), r.get("mobileNumber")), r.get("pageIndex"));
    }

    /** The orders that a staff member confirmed. */
    private JsonObject ordersOfStaff(ApiServer.Request r) {
        return ApiServer.page(orders(r.get("shopId"), r.get("shopUserId"), r.get("orderType"), null), r.get("pageIndex"));
    }

    private JsonArray orders(String shopId, String shopUserId, String orderType, String mobileNumber) {
        List<JsonObject> orders = where("orders", "shopId", shopId);
        orders.sort((a, b) -> str(b, "payTime").compareTo(str(a, "payTime")));
        JsonArray rows = new JsonArray();
        for (JsonObject order : orders) {
            String phone = str(find("customers", "userId", str(order, "userId")), "customerPhone");
            if ((orderType == null || orderType.equals(str(order, "orderTypeId")))
                    && (shopUserId == null || shopUserId.equals(str(order, "shopUserId")))
                    && (mobileNumber == null || mobileNumber.isEmpty() || phone.endsWith(mobileNumber))) {
                rows.add(orderRow(order));
            }
        }
        return rows;
    }

    private JsonObject orderDetail(ApiServer.Request r) {
        JsonObject order = find("orders", "userOrderId", r.get("*"));
        if (order == null || !str(order, "shopId").equals(str(r.staff, "shopId"))) {
            return ApiServer.error("订单不存在");
        }
        JsonObject info = orderRow(order);
        info.add("orderRemark", order.get("orderRemark"));
        double paid = total(order) - discounts(order);
        info.addProperty("inactiveAmountShow", money(order.has("inactiveAmount") ? order.get("inactiveAmount").getAsDouble() : 0));
        JsonArray items = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            JsonObject product = find("products", "shopProductId", str(item, "productId"));
            JsonObject shopProduct = new JsonObject();
            for (String field : new String[]{"shopProductId", "productName", "productUnit", "productImage", "originalPrice", "discountPrice"}) {
                shopProduct.add(field, product.get(field));
            }
            item.add("shopProduct", shopProduct);
            items.add(item);
        }
        info.add("userOrderItems", items);
        JsonArray discounts = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("discounts")) {
            JsonObject discount = element.getAsJsonObject().deepCopy();
            JsonObject offer = find("offers", "specialOfferId", str(discount, "offerId"));
            JsonObject bean = new JsonObject();
            if (offer != null) {
                for (String field : new String[]{"name", "type", "availableDateString", "availableTimeString", "endDate"}) {
                    bean.add(field, offer.get(field));
                }
                bean.addProperty("isAvailable", !LocalDate.now().isAfter(LocalDate.parse(str(offer, "endDate"))));
            } else {
                bean.add("name", discount.get("title"));
            }
            discount.add("discountBean", bean);
            discounts.add(discount);
        }
        info.add("userOrderDiscounts", discounts);
        String refId = str(order, "refOrderId");
        if (refId != null) {
            JsonObject ref = new JsonObject();
            ref.addProperty("userOrderId", refId);
            info.add("refOrder", ref);
            JsonObject original = find("orders", "userOrderId", refId);
            info.addProperty("orderSnapshootMoneyShow", money(total(original) - discounts(original) + paid));
        }
        JsonArray subOrders = new JsonArray();
        for (JsonObject sub : where("orders", "refOrderId", str(order, "userOrderId"))) {
            JsonObject ref = new JsonObject();
            ref.add("userOrderId", sub.get("userOrderId"));
            subOrders.add(ref);
        }
        info.add("subOrders", subOrders);
        return ApiServer.success(info);
    }

    /** Confirms an order of the staff member's shop (type 1 dishes, type 0 quick pay): it records table, people and staff; data tells whether the shop has a printer. */
    private JsonObject confirm(ApiServer.Request r, int orderType) {
        JsonObject order = find("orders", "userOrderId", r.get("userOrderId"));
        if (order == null || !str(order, "shopId").equals(str(r.staff, "shopId"))) {
            return ApiServer.error("订单不存在");
        }
        if (order.get("orderTypeId").getAsInt() != orderType) {
            return ApiServer.error(orderType == 1 ? "该订单不是点菜订单" : "该订单不是买单订单");
        }
        if ("9".equals(str(order, "orderStatusId"))) {
            return ApiServer.error("该订单已确认");
        }
        order.addProperty("orderStatusId", "9");
        order.addProperty("tableNumber", r.get("tableNumber"));
        order.addProperty("peopleNumber", r.get("peopleNumber"));
        order.add("shopUserId", r.staff.get("shopUserId"));
        JsonObject shop = find("shops", "shopId", str(order, "shopId"));
        return ApiServer.envelope("SUCCESS", "确认成功", shop.get("hasPrinter"));
    }

    /** Prints sheetAmount tickets of a confirmed order on the shop's printer; the count is kept on the order. */
    private JsonObject printTicket(ApiServer.Request r) {
        JsonObject order = find("orders", "userOrderId", r.get("userOrderId"));
        if (order == null || !str(order, "shopId").equals(str(r.staff, "shopId"))) {
            return ApiServer.error("订单不存在");
        }
        if (!find("shops", "shopId", str(order, "shopId")).get("hasPrinter").getAsBoolean()) {
            return ApiServer.error("店铺未连接打印机");
        }
        int sheets;
        try {
            sheets = Integer.parseInt(r.get("sheetAmount"));
        } catch (NumberFormatException e) {
            return ApiServer.error("打印份数有误");
        }
        if (sheets < 1) {
            return ApiServer.error("打印份数有误");
        }
        int printed = order.has("printed") ? order.get("printed").getAsInt() : 0;
        order.addProperty("printed", printed + sheets);
        return ApiServer.envelope("SUCCESS", "已打印" + sheets + "份小票（本单共" + (printed + sheets) + "份）", null);
    }

    // ---- offers

    /** The special offers of the shop in the path, as both the offers and the activities screens read them. */
    private JsonObject specialOffers(ApiServer.Request r) {
        if (find("shops", "shopId", r.get("*")) == null) {
            return ApiServer.error("店铺不存在");
        }
        JsonArray offers = new JsonArray();
        for (JsonObject offer : where("offers", "shopId", r.get("*"))) {
            offers.add(offer);
        }
        return ApiServer.success(offers);
    }

    // ---- customers

    private static final String[] CUSTOMER_FIELDS = {"customerName", "customerPhone", "sex", "profession", "birthday",
            "constellation", "bloodType", "remark"};

    /** A customer as the lists and the profile read it: its fields, consumption totals, and its IM user when it has one. */
    private JsonObject customerRow(JsonObject customer) {
        JsonObject row = customer.deepCopy();
        row.add("name", customer.get("customerName"));
        String userId = str(customer, "userId");
        List<JsonObject> orders = userId == null ? new ArrayList<JsonObject>() : where("orders", "userId", userId);
        orders.sort((a, b) -> str(b, "payTime").compareTo(str(a, "payTime")));
        double sum = 0;
        for (JsonObject order : orders) {
            sum += total(order) - discounts(order);
        }
        row.addProperty("countPay", String.valueOf(orders.size()));
        row.addProperty("sumMoney", money(sum));
        row.addProperty("averageAcount", money(orders.isEmpty() ? 0 : sum / orders.size()));
        if (!orders.isEmpty()) {
            row.addProperty("lastTotalMoney", money(total(orders.get(0)) - discounts(orders.get(0))));
        }
        if (customer.has("imUserid")) {
            JsonObject user = new JsonObject();
            user.add("imUserid", customer.get("imUserid"));
            user.add("nickname", customer.get("nickname"));
            user.add("mobileNumber", customer.get("customerPhone"));
            row.add("user", user);
        }
        return row;
    }

    private List<JsonObject> customersOf(ApiServer.Request r) {
        return where("customers", "shopId", r.get("shopId"));
    }

    /** One page of the shop's customers; a page past the end is an empty list. */
    private JsonObject customerPage(ApiServer.Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject customer : customersOf(r)) {
            JsonObject row = customerRow(customer);
            JsonObject user = new JsonObject();
            user.add("nickname", customer.has("nickname") ? customer.get("nickname") : customer.get("customerName"));
            user.add("mobileNumber", customer.get("customerPhone"));
            row.add("user", user);
            rows.add(row);
        }
        JsonObject answer = ApiServer.page(rows, r.get("pageIndex"));
        if (!answer.has("data")) {
            answer.add("data", new JsonArray());
        }
        return answer;
    }

    /** The shop's customers, by total spend (orderByType 1) or by number of visits (2), highest first. */
    private JsonObject managerCustomers(ApiServer.Request r) {
        final String key = "2".equals(r.get("orderByType")) ? "countPay" : "sumMoney";
        if (!"1".equals(r.get("orderByType")) && !"2".equals(r.get("orderByType"))) {
            return ApiServer.error("排序方式有误");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject customer : customersOf(r)) {
            rows.add(customerRow(customer));
        }
        rows.sort((a, b) -> Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble()));
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return ApiServer.success(data);
    }

    /** Customers whose phone holds the digits, or whose name or nickname holds the words; no hit is a business error. */
    private JsonObject searchCustomers(ApiServer.Request r) {
        String keywords = r.get("keywords");
        if (keywords == null || keywords.isEmpty()) {
            return ApiServer.error("请输入搜索内容");
        }
        boolean digits = keywords.matches("[0-9]+");
        JsonArray data = new JsonArray();
        for (JsonObject customer : customersOf(r)) {
            boolean hit = digits ? str(customer, "customerPhone").contains(keywords)
                    : str(customer, "customerName").contains(keywords)
                    || (str(customer, "nickname") != null && str(customer, "nickname").contains(keywords));
            if (hit) {
                data.add(customerRow(customer));
            }
        }
        if (data.size() == 0) {
            return ApiServer.error("没有找到相关顾客");
        }
        return ApiServer.success(data);
    }

    /** A customer of the shop by shopCustomerId, or by userId (the app user's or the IM user's id), with its orders. */
    private JsonObject customer(ApiServer.Request r) {
        JsonObject customer = null;
        for (JsonObject c : customersOf(r)) {
            String id = r.get("userId");
            if (c.get("shopCustomerId").getAsString().equals(r.get("shopCustomerId"))
                    || (id != null && (id.equals(str(c, "userId")) || id.equals(str(c, "imUserid"))))) {
                customer = c;
            }
        }
        if (customer == null) {
            return ApiServer.error("顾客不存在");
        }
        JsonObject data = customerRow(customer);
        JsonArray userOrders = new JsonArray();
        String userId = str(customer, "userId");
        for (JsonObject order : userId == null ? new ArrayList<JsonObject>() : where("orders", "userId", userId)) {
            JsonObject row = new JsonObject();
            row.add("userOrderId", order.get("userOrderId"));
            row.add("payTime", order.get("payTime"));
            row.addProperty("totalAmountShow", money(total(order)));
            row.addProperty("totalMoneyShow", money(total(order) - discounts(order)));
            JsonArray items = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject product = new JsonObject();
                product.add("productName", find("products", "shopProductId", str(item, "productId")).get("productName"));
                JsonObject line = new JsonObject();
                line.add("quantity", item.get("quantity"));
                line.add("price", item.get("money"));
                line.addProperty("money", item.get("money").getAsDouble() * item.get("quantity").getAsInt());
                line.add("shopProduct", product);
                items.add(line);
            }
            row.add("userOrderItems", items);
            userOrders.add(row);
        }
        if (userOrders.size() > 0) {
            data.add("userOrders", userOrders);
        }
        return ApiServer.success(data);
    }

    /** The customer's fields from the request: a name is needed, a phone must be a mobile number; the birthday is kept as yyyy-MM-dd. */
    private String readCustomer(ApiServer.Request r, JsonObject customer) {
        for (String field : CUSTOMER_FIELDS) {
            if (r.get(field) != null && !r.get(field).isEmpty()) {
                customer.addProperty(field, r.get(field));
            }
        }
        if (str(customer, "customerName") == null || str(customer, "customerName").isEmpty()) {
            return "请输入顾客姓名";
        }
        if (str(customer, "customerPhone") == null || !str(customer, "customerPhone").matches("1[0-9]{10}")) {
            return "请输入正确的手机号码";
        }
        String birthday = str(customer, "birthday");
        if (birthday != null && birthday.matches("\\D*\\d{4}\\D+\\d{1,2}\\D+\\d{1,2}\\D*")) {
            String[] parts = birthday.replaceAll("^\\D+|\\D+$", "").split("\\D+");
            customer.addProperty("birthday", String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
        }
        for (JsonObject other : where("customers", "shopId", str(customer, "shopId"))) {
            if (!str(other, "shopCustomerId").equals(str(customer, "shopCustomerId"))
                    && str(customer, "customerPhone").equals(str(other, "customerPhone"))) {
                return "该手机号已是本店顾客";
            }
        }
        return null;
    }

    private JsonObject addCustomer(ApiServer.Request r) {
        JsonObject customer = new JsonObject();
        int next = 1;
        for (JsonElement c : table("customers")) {
            next = Math.max(next, c.getAsJsonObject().get("shopCustomerId").getAsInt() + 1);
        }
        customer.addProperty("shopCustomerId", String.valueOf(next));
        customer.addProperty("shopId", r.get("shopId"));
        customer.addProperty("status", "0");
        String problem = readCustomer(r, customer);
        if (problem != null) {
            return ApiServer.error(problem);
        }
        table("customers").add(customer);
        return ApiServer.envelope("SUCCESS", "新建成功", customer.get("shopCustomerId"));
    }

    private JsonObject editCustomer(ApiServer.Request r) {
        JsonObject customer = null;
        for (JsonObject c : customersOf(r)) {
            if (c.get("shopCustomerId").getAsString().equals(r.get("shopCustomerId"))) {
                customer = c;
            }
        }
        if (customer == null) {
            return ApiServer.error("顾客不存在");
        }
        JsonObject edited = customer.deepCopy();
        String problem = readCustomer(r, edited);
        if (problem != null) {
            return ApiServer.error(problem);
        }
        for (String field : CUSTOMER_FIELDS) {
            customer.add(field, edited.get(field));
        }
        return ApiServer.envelope("SUCCESS", "修改成功", customer.get("shopCustomerId"));
    }

    // ---- chat: quick replies, coupons, dishes

    private JsonObject replies(ApiServer.Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject reply : where("replies", "shopUserId", str(r.staff, "shopUserId"))) {
            data.add(reply);
        }
        return ApiServer.success(data);
    }

    private JsonObject addReply(ApiServer.Request r) {
        String message = r.get("message");
        if (message == null || message.trim().isEmpty()) {
            return ApiServer.error("回复内容不能为空");
        }
        int next = 1;
        for (JsonElement reply : table("replies")) {
            next = Math.max(next, reply.getAsJsonObject().get("quickReplyId").getAsInt() + 1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("quickReplyId", String.valueOf(next));
        reply.add("shopUserId", r.staff.get("shopUserId"));
        reply.addProperty("message", message.trim());
        table("replies").add(reply);
        return ApiServer.envelope("SUCCESS", "添加成功", reply);
    }

    private JsonObject deleteReply(ApiServer.Request r) {
        for (JsonObject reply : where("replies", "shopUserId", str(r.staff, "shopUserId"))) {
            if (str(reply, "quickReplyId").equals(r.get("quickReplyId"))) {
                table("replies").remove(reply);
                return ApiServer.envelope("SUCCESS", "删除成功", new com.google.gson.JsonPrimitive(true));
            }
        }
        return ApiServer.error("快捷回复不存在");
    }

    private JsonObject availableCoupons(ApiServer.Request r) {
        JsonObject shop = find("shops", "shopId", r.get("shopId"));
        JsonArray data = new JsonArray();
        for (JsonObject coupon : where("coupons", "shopId", r.get("shopId"))) {
            JsonObject row = coupon.deepCopy();
            JsonObject shopBean = new JsonObject();
            shopBean.add("name", shop.get("name"));
            row.add("shopBean", shopBean);
            data.add(row);
        }
        return ApiServer.success(data);
    }

    /** Hands coupons (a JSON list of couponId and couponCount) to the customer whose app or IM user is userId; the hand-out is recorded. */
    private JsonObject distributeCoupons(ApiServer.Request r) {
        JsonObject customer = null;
        for (JsonObject c : customersOf(r)) {
            if (r.get("userId") != null && (r.get("userId").equals(str(c, "userId")) || r.get("userId").equals(str(c, "imUserid")))) {
                customer = c;
            }
        }
        if (customer == null) {
            return ApiServer.error("顾客不存在");
        }
        JsonArray detailList = new JsonArray();
        for (JsonElement element : com.google.gson.JsonParser.parseString(r.get("coupons")).getAsJsonArray()) {
            JsonObject wanted = element.getAsJsonObject();
            JsonObject coupon = find("coupons", "couponId", str(wanted, "couponId"));
            if (coupon == null || !str(coupon, "shopId").equals(r.get("shopId")) || wanted.get("couponCount").getAsInt() < 1) {
                return ApiServer.error("优惠券有误");
            }
            detailList.add(wanted);
        }
        JsonObject record = new JsonObject();
        record.addProperty("shopId", r.get("shopId"));
        record.add("shopCustomerId", customer.get("shopCustomerId"));
        record.add("shopUserId", r.staff.get("shopUserId"));
        record.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        record.add("detailList", detailList);
        table("couponRecords").add(record);
        return ApiServer.envelope("SUCCESS", "派发成功", null);
    }

    /** The shop's product tags, each with its products. */
    private JsonObject productTags(ApiServer.Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject tag : where("tags", "shopId", r.get("shopId"))) {
            JsonObject row = tag.deepCopy();
            JsonArray products = new JsonArray();
            for (JsonObject product : where("products", "tagId", str(tag, "shopProductTagId"))) {
                products.add(product);
            }
            row.add("shopProducts", products);
            data.add(row);
        }
        return ApiServer.success(data);
    }

    // ---- profile, coupon record, version

    /** The signed-in staff member's profile. */
    private JsonObject userInfo(ApiServer.Request r) {
        JsonObject info = new JsonObject();
        for (String field : new String[]{"shopUserId", "name", "gender", "headPortrait"}) {
            if (r.staff.has(field) && !str(r.staff, field).isEmpty()) {
                info.add(field, r.staff.get(field));
            }
        }
        info.add("account", r.staff.get("loginAccount"));
        info.add("mobileNumber", r.staff.get("mobilePhone"));
        return ApiServer.success(info);
    }

    /** Changes the staff member's name, gender (1 man, 2 woman) or mobile number. */
    private JsonObject updateUserInfo(ApiServer.Request r) {
        String name = r.get("name");
        String gender = r.get("gender");
        String mobile = r.get("mobileNumber");
        if (name != null && name.trim().isEmpty()) {
            return ApiServer.error("姓名不能为空");
        }
        if (gender != null && !gender.matches("[12]")) {
            return ApiServer.error("性别有误");
        }
        if (mobile != null && !mobile.matches("1[0-9]{10}")) {
            return ApiServer.error("请输入正确的手机号码");
        }
        if (name == null && gender == null && mobile == null) {
            return ApiServer.error("没有要修改的内容");
        }
        if (name != null) {
            r.staff.addProperty("name", name.trim());
        }
        if (gender != null) {
            r.staff.addProperty("gender", gender);
        }
        if (mobile != null) {
            r.staff.addProperty("mobilePhone", mobile);
        }
        return userInfo(r);
    }

    /** Keeps the uploaded head image and serves it; the profile then points at it. */
    private JsonObject updateHead(ApiServer.Request r) {
        byte[] image = r.files.get("headPortrait");
        if (image == null || image.length == 0) {
            return ApiServer.error("请选择头像图片");
        }
        String name = "head-" + str(r.staff, "shopUserId") + "-" + server.files.size() + ".jpg";
        server.files.put(name, image);
        r.staff.addProperty("headPortrait", server.baseUrl() + "files/" + name);
        return userInfo(r);
    }

    /** The coupons the shop handed out, by day (newest first), each hand-out with its customer and coupons. */
    private JsonObject couponRecord(ApiServer.Request r) {
        List<JsonObject> records = where("couponRecords", "shopId", r.get("shopId"));
        records.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        JsonObject byDay = new JsonObject();
        for (JsonObject record : records) {
            String day = str(record, "time").substring(0, 10);
            if (!byDay.has(day)) {
                byDay.add(day, new JsonArray());
            }
            JsonObject row = new JsonObject();
            row.add("time", record.get("time"));
            JsonObject customer = new JsonObject();
            customer.add("name", find("customers", "shopCustomerId", str(record, "shopCustomerId")).get("customerName"));
            row.add("shopCustomer", customer);
            JsonArray details = new JsonArray();
            for (JsonElement element : record.getAsJsonArray("detailList")) {
                JsonObject detail = new JsonObject();
                detail.addProperty("couponCount", str(element.getAsJsonObject(), "couponCount"));
                JsonObject coupon = new JsonObject();
                coupon.add("title", find("coupons", "couponId", str(element.getAsJsonObject(), "couponId")).get("title"));
                detail.add("coupon", coupon);
                details.add(detail);
            }
            row.add("detailList", details);
            byDay.getAsJsonArray(day).add(row);
        }
        return ApiServer.success(byDay);
    }

    /** The newest app version, with the address of its APK on this server. */
    private JsonObject latestVersion(ApiServer.Request r) {
        JsonObject latest = null;
        for (JsonElement element : table("versions")) {
            if (latest == null || element.getAsJsonObject().get("versionCode").getAsInt() > latest.get("versionCode").getAsInt()) {
                latest = element.getAsJsonObject();
            }
        }
        JsonObject data = new JsonObject();
        data.add("versionCode", latest.get("versionCode"));
        data.add("versionName", latest.get("versionName"));
        data.add("upgradeDescription", latest.get("upgradeDescription"));
        data.addProperty("downloadUrl", server.baseUrl() + "files/" + str(latest, "apkName"));
        return ApiServer.success(data);
    }
}
