/* Stand-in for a JPush internal record (not served): one cell tower, as cn.jpush.android.a.b fills it. */
package cn.jpush.android.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class a {
    private int cellId;
    private int mcc;
    private int systemId;
    private int networkId;
    private String radioType;

    void a(int cellId) {
        this.cellId = cellId;
    }

    void b(int mcc) {
        this.mcc = mcc;
    }

    void c(int systemId) {
        this.systemId = systemId;
    }

    void d(int networkId) {
        this.networkId = networkId;
    }

    void a(String radioType) {
        this.radioType = radioType;
    }

    int a() {
        return cellId;
    }

    JSONArray b() {
        JSONObject tower = new JSONObject();
        try {
            tower.put("cell_id", cellId);
            tower.put("mcc", mcc);
            tower.put("system_id", systemId);
            tower.put("network_id", networkId);
            tower.put("radio_type", radioType);
        } catch (JSONException e) {
            return new JSONArray();
        }
        return new JSONArray().put(tower);
    }

    @Override
    public String toString() {
        return b().toString();
    }
}
