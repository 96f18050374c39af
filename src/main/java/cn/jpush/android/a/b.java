package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基站数据收集类
 */
public final class b {

    private static final String[] z;

    private ArrayList<a> q = new ArrayList<a>();
    private String p;
    private PhoneStateListener h;
    private TelephonyManager n;
    boolean o;
    private boolean e;
    private boolean d;

    private int f;
    private int c;
    private int j;
    private int k;
    int a_3;
    private int b;
    private int m;
    private int l;
    private double g;
    private double i;

    static {
        String[] decoded = new String[14];
        int i = 0;
        String s = "";
        int step = -1;
        outer:
        while (true) {
            char[] chars = s.toCharArray();
            int length = chars.length;
            int pos = 0;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyPos % 5) {
                            case 0:
                                key = 31;
                                break;
                            case 1:
                                key = 59;
                                break;
                            case 2:
                                key = 86;
                                break;
                            case 3:
                                key = 40;
                                break;
                            default:
                                key = 112;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = length;
                    }
                    state = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (step) {
                        case 0:
                            decoded[i] = value;
                            i = 2;
                            s = "";
                            step = 1;
                            continue outer;
                        case 1:
                            decoded[i] = value;
                            i = 3;
                            s = "";
                            step = 2;
                            continue outer;
                        case 2:
                            decoded[i] = value;
                            i = 4;
                            s = "";
                            step = 3;
                            continue outer;
                        case 3:
                            decoded[i] = value;
                            i = 5;
                            s = "";
                            step = 4;
                            continue outer;
                        case 4:
                            decoded[i] = value;
                            i = 6;
                            s = "";
                            step = 5;
                            continue outer;
                        case 5:
                            decoded[i] = value;
                            i = 7;
                            s = "";
                            step = 6;
                            continue outer;
                        case 6:
                            decoded[i] = value;
                            i = 8;
                            s = "";
                            step = 7;
                            continue outer;
                        case 7:
                            decoded[i] = value;
                            i = 9;
                            s = "";
                            step = 8;
                            continue outer;
                        case 8:
                            decoded[i] = value;
                            i = 10;
                            s = "";
                            step = 9;
                            continue outer;
                        case 9:
                            decoded[i] = value;
                            i = 11;
                            s = "";
                            step = 10;
                            continue outer;
                        case 10:
                            decoded[i] = value;
                            i = 12;
                            s = "";
                            step = 11;
                            continue outer;
                        case 11:
                            decoded[i] = value;
                            i = 13;
                            s = "";
                            step = 12;
                            continue outer;
                        case 12:
                            decoded[i] = value;
                            z = decoded;
                            break outer;
                        default:
                            decoded[i] = value;
                            i = 1;
                            s = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    public b(Context context) {
        if (cn.jpush.android.util.a.c(context, z[6])) {
            h = new c(this);
            n = (TelephonyManager) context
                    .getSystemService(z[7]);
            n.listen(h, PhoneStateListener.LISTEN_SIGNAL_STRENGTH
                    | PhoneStateListener.LISTEN_CELL_LOCATION);
        }
    }

    // 位置变化后清除缓存标记
    static boolean access$5900(b collector, boolean value) {
        collector.o = false;
        return false;
    }

    private String h() {
        CellLocation cellLocation = n.getCellLocation();
        try {
            String operator = n.getNetworkOperator();

            int mcc;
            int mnc;
            if (operator.length() != 5) {
            } else {

                mcc = Integer.parseInt(operator.substring(0, 3));
                mnc = Integer.parseInt(operator.substring(3, operator.length()));
                j = mcc;
                k = mnc;
            }

            boolean isCdma = n.getPhoneType() == 2;

            if (!isCdma)
                return null;

            o = true;

            if (!(cellLocation instanceof CdmaCellLocation))
                return null;
            if (cellLocation == null) {
                return null;
            }

            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            double latitude2 = (double) cdmaCellLocation
                    .getBaseStationLatitude() / 14400;
            double longitude2 = (double) cdmaCellLocation
                    .getBaseStationLongitude() / 14400;
            int systemId2 = cdmaCellLocation.getSystemId();
            int baseStationId2 = cdmaCellLocation.getBaseStationId();
            int networkId2 = cdmaCellLocation.getNetworkId();

            g = latitude2;
            i = longitude2;
            m = systemId2;
            b = baseStationId2;
            l = networkId2;

            String str = m + ""; // 系统iD
            x.d();
            str = b + ""; // 基站ID
            x.d();
            str = l + ""; // 网络ID
            x.d();
            final a info = new a();

            info.a(b); // 基站id
            info.d(l); // 网络ID
            info.c(m); // 系统ID
            info.b(Integer.parseInt(operator.substring(0, 3)));
            info.a(z[0]);
            q.add(info);

            str = info.a() + "";
            x.c();
            p = info.toString();

            return p;

        } catch (Exception e) {

        }
        return null;

    }

    private int i() {
        if (!o) {
            j();
        }
        return c;
    }

    private void j() {
        CellLocation cellLocation;
        int mcc;
        int cid;
        e = false;
        d = false;
        c = 0;
        f = 0;
        j = 0;
        k = 0;

        if (n == null) {// 没有读取手机状态的权限
            return;
        }
        cellLocation = n.getCellLocation();
        if (cellLocation == null) {
            return;
        }
        // Gsm
        boolean isGsm = n.getPhoneType() == 1;
        if (isGsm && cellLocation instanceof GsmCellLocation) {
            e = true;
            GsmCellLocation localGsmCellLocation = (GsmCellLocation) cellLocation;
            cid = localGsmCellLocation.getCid();
            if (cid > 0 && cid != 65535) {
                c = cid;
                f = localGsmCellLocation.getLac();
            }
        }
        try {
            String operator = n.getNetworkOperator();

            if (operator.length() != 5) {
            } else {
                mcc = Integer.parseInt(operator.substring(0, 3));
                k = Integer.parseInt(operator.substring(3,
                        operator.length()));
                j = mcc;
            }
            // 是否为Cdma
            boolean isCdma = n.getPhoneType() == 2;
            if (!isCdma
                    || !(cellLocation instanceof CdmaCellLocation)) {

                if (isCdma) {
                    Class cellClass = cellLocation.getClass();
                    Class[] clsArray = new Class[0];

                    Method baseStationIdGetter = cellClass.getMethod(z[5], clsArray);
                    Method systemIdGetter = cellClass.getMethod(z[3], clsArray);
                    Method networkIdGetter = cellClass.getMethod(z[2], clsArray);

                    Object[] obj = new Object[0];

                    // 获取需要的值
                    b = (Integer) baseStationIdGetter.invoke(cellLocation,
                            obj);
                    m = (Integer) systemIdGetter.invoke(cellLocation, obj);
                    l = (Integer) networkIdGetter.invoke(cellLocation,
                            obj);

                    Method latitudeGetter = cellClass.getMethod(z[4],
                            clsArray);
                    Method longitudeGetter = cellClass.getMethod(z[1],
                            clsArray);

                    int tempLatitude = (Integer) latitudeGetter.invoke(
                            cellLocation, obj);
                    int tempLongtude = (Integer) longitudeGetter.invoke(
                            cellLocation, obj);
                    g = tempLatitude;
                    i = tempLongtude;
                    d = true;
                }
            } else {
                if (cellLocation == null) {
                    return;
                }

                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                double latitude2 = (double) cdmaCellLocation
                        .getBaseStationLatitude() / 14400;
                double longitude2 = (double) cdmaCellLocation
                        .getBaseStationLongitude() / 14400;
                int systemId2 = cdmaCellLocation.getSystemId();
                int baseStationId2 = cdmaCellLocation.getBaseStationId();
                int networkId2 = cdmaCellLocation.getNetworkId();

                g = latitude2;
                i = longitude2;
                m = systemId2;
                b = baseStationId2;
                l = networkId2;

                String str = m + ""; // 系统iD
                x.d();
                str = b + ""; // 基站ID
                x.d();
                str = l + ""; // 网络ID
                x.d();
                final a info = new a();

                info.a(b); // 基站id
                info.d(l); // 网络ID
                info.c(m); // 系统ID
                if (operator != null && operator.length() >= 3)
                    info.b(Integer.parseInt(operator.substring(0, 3)));
                info.a(z[0]);
                q.add(info);

                str = info.a() + "";
                x.c();
                p = info.toString();

                d = true;
            }
        } catch (Exception e) {
            x.j();
        }
    }

    public final float g() {
        if (!e()) {
            if (f()) {
                d();
            }
        }
        return 1.0653532E09F;
    }

    public final int a() {
        if (!o) {
            j();
        }

        return b;
    }

    /**
     * 获得Cdma 基站信息
     */
    public final JSONArray b() {

        if (n == null) {// 没有读取手机状态的权限
            return null;
        }
        CellLocation cellLocation = n.getCellLocation();
        try {
            String operator = n.getNetworkOperator();

            int mcc = 0, mnc = 0;
            if (operator.length() != 5) {
            } else {

                mcc = Integer.parseInt(operator.substring(0, 3));
                mnc = Integer.parseInt(operator.substring(3, operator
                        .length()));
                j = mcc;
                k = mnc;
            }

            boolean isCdma = n.getPhoneType() == 2;

            if (!isCdma) {
                return null;
            }

            o = true;

            if (!(cellLocation instanceof CdmaCellLocation)) {
                return null;
            }

            if (cellLocation == null) {
                return null;
            }

            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            double latitude2 = (double) cdmaCellLocation
                    .getBaseStationLatitude() / 14400;
            double longitude2 = (double) cdmaCellLocation
                    .getBaseStationLongitude() / 14400;
            int systemId2 = cdmaCellLocation.getSystemId();
            int baseStationId2 = cdmaCellLocation.getBaseStationId();
            int networkId2 = cdmaCellLocation.getNetworkId();

            g = latitude2;
            i = longitude2;
            m = systemId2;
            b = baseStationId2;
            l = networkId2;

            String str = m + ""; // 系统iD
            x.d();
            str = b + ""; // 基站ID
            x.d();
            str = l + ""; // 网络ID
            x.d();
            final a info = new a();
            info.a(b); // 基站id
            info.d(l); // 网络ID
            info.c(m); // 系统ID
            info.b(Integer.parseInt(operator.substring(0, 3)));
            info.a(z[0]);
            q.add(info);
            return info.b();

        } catch (Exception e) {

        }
        return null;
    }

    public final JSONArray c() {
        JSONArray jsonArray = new JSONArray();
        // 相邻基站
        final int[] base = d();

        // 当前基站
        if (!o) {
            j();
        }
        double tempCellId = f;

        if (!o) {
            j();
        }
        int tempMCC = this.j;

        if (!o) {
            j();
        }
        int tempMNC = this.k;
        final int[] CurrentBase = base == null || base.length < 2 ? new int[]{
                c, -60}
                : base;
        for (int i = 0; i < CurrentBase.length; i += 2) {
            if (i > 4) {
                break;
            }
            int j = CurrentBase[i + 1];
            int n = j * 2 - 113;
            if (j < 0 || j > 31) {
                n = 0;
            }

            try {

                JSONObject json = new JSONObject();
                json.put(z[11], CurrentBase[i]);
                json.put(z[12], tempCellId);
                json.put(z[8], tempMCC);

                json.put(z[10], tempMNC);
                json.put(z[13], n);
                json.put(z[9], 0);
                jsonArray.put(json);

            } catch (Exception e) {
                final String msg = e.getMessage();
                x.f();
            }
        }
        if (e()) {
            try {
                JSONObject json = new JSONObject(h());
                jsonArray = new JSONArray().put(json);
            } catch (Exception e) {
            }
        }
        return jsonArray;

    }

    public final int[] d() {
        int[] retArray;
        if (i() == 0) {
            retArray = new int[0];
        } else {
            List<NeighboringCellInfo> neighbors = n
                    .getNeighboringCellInfo();
            if (neighbors == null || neighbors.size() == 0) {
                retArray = new int[]{i()};
            } else {
                int[] arrayOfInt = new int[2 + neighbors.size() * 2];
                arrayOfInt[0] = i();
                arrayOfInt[1] = a_3;
                int n = 2;
                for (NeighboringCellInfo neighbor : neighbors) {
                    int cellid = neighbor.getCid();
                    if ((cellid > 0) && (cellid != 65535)) {
                        arrayOfInt[(n++)] = cellid;
                        arrayOfInt[(n++)] = neighbor.getRssi();
                    }
                }
                retArray = new int[n];
                System.arraycopy(arrayOfInt, 0, retArray, 0, n);
            }
        }
        return retArray;
    }

    public final boolean e() {
        if (!o) {
            j();
        }
        return d;
    }

    public final boolean f() {
        if (!o) {
            j();
        }
        return e;
    }
}
