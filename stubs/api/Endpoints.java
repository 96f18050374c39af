/* Stand-in for the app's backend API (see ApiServer): the endpoints, each computed from the in-memory data. */
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Endpoints {
    private final ApiServer server;

    private Endpoints(ApiServer server) {
        this.server = server;
    }

    static void register(ApiServer server) {
        Endpoints e = new Endpoints(server);
        server.add("/api/manager/login", e::login);
        server.addSigned("/api/manager/getIM", e::getIM);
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
        return ApiServer.success(data);
    }

    private JsonObject getIM(ApiServer.Request r) {
        JsonObject data = new JsonObject();
        data.add("imUserid", r.staff.get("imUserid"));
        data.add("imPassWord", r.staff.get("imPassWord"));
        return ApiServer.success(data);
    }
}
