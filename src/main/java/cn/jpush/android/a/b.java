/*
 * Collects the phone's serving and neighbouring cells and turns them into JSON. The constructor
 * registers listener c, which clears the cached flag on cell changes and stores signal strength in
 * asu. readCellLocation resets and refills the GSM and CDMA fields, and the getters a, d, e, f and
 * currentCellId call it first whenever cached is false. c() builds up to three GSM entries from
 * d() and the stored LAC and operator codes, but on a CDMA reading replaces them with the single
 * object from cdmaCellInfo; b() and cdmaCellInfo read CDMA data directly and set cached on a CDMA
 * phone.
 */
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

    /**
     * Filled once by the static block; members read its entries by index as reflected method
     * names, JSON keys, a system service name and other arguments.
     */
    private static final String[] z;

    /**
     * Each CDMA read appends a new info object; nothing in this class removes them.
     */
    private ArrayList<a> cellInfos = new ArrayList<a>();
    /**
     * Text form of the last CDMA info object built by cdmaCellInfo or the CDMA branch of
     * readCellLocation.
     */
    private String cellInfoText;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    /**
     * When true, the guarded getters skip readCellLocation and return stored values; in this class
     * only b() and cdmaCellInfo set it, and only on a CDMA phone, while listener c clears it
     * through clearCached.
     */
    boolean cached;
    /**
     * Both flags are reset by each readCellLocation; gsmCell is set for any GSM location, cdmaCell
     * only after CDMA values were read without an exception.
     */
    private boolean gsmCell;
    private boolean cdmaCell;

    private int lac;
    private int cellId;
    private int mobileCountryCode;
    private int mobileNetworkCode;
    /**
     * Latest signal strength in ASU from listener c, 0 until the first callback; d() reports it
     * for the serving cell.
     */
    int asu;
    private int baseStationId;
    private int systemId;
    private int networkId;
    /**
     * Degrees on the direct CdmaCellLocation paths; the reflection path in readCellLocation stores
     * the raw integers.
     */
    private double latitude;
    private double longitude;

    static {
        // Builds the 14 entries of z at class load: each pass turns one literal into chars, XORs
        // every char with a key chosen by its index mod 5, interns the result and stores it in the
        // next slot.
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
            // State 0 XORs the char at pos and moves pos on by one; state 1 finishes the string
            // once pos reaches its length. A string of at most one char starts in state 0.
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
                    // step starts at -1, so the default case fills slot 0, cases 0 to 11 fill
                    // slots 1 to 12, and case 12 fills slot 13 and publishes the array to z.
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

    /**
     * Registers listener c only when a.c on the context and z[6] returns true; otherwise
     * telephonyManager stays null, readCellLocation and b() return early, and the cell fields stay
     * at 0.
     */
    public b(Context context) {
        if (cn.jpush.android.util.a.c(context, z[6])) {
            phoneStateListener = new c(this);
            telephonyManager = (TelephonyManager) context
                    .getSystemService(z[7]);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTH
                    | PhoneStateListener.LISTEN_CELL_LOCATION);
        }
    }

    // 位置变化后清除缓存标记
    static boolean clearCached(b collector, boolean value) {
        // The next call to a, e, f or currentCellId therefore runs readCellLocation again.
        collector.cached = false;
        return false;
    }

    /**
     * Returns the text of a new info object, or null when the phone is not CDMA, the location is
     * not a CdmaCellLocation, or anything throws. c() calls it only after e() is true, which needs
     * a non-null telephonyManager.
     */
    private String cdmaCellInfo() {
        CellLocation cellLocation = telephonyManager.getCellLocation();
        try {
            String operator = telephonyManager.getNetworkOperator();

            int mcc;
            int mnc;
            // The operator is MCC followed by MNC; only the 5-char form is split, so "46000" gives
            // 460 and 0, and other lengths leave the stored codes unchanged.
            if (operator.length() == 5) {

                mcc = Integer.parseInt(operator.substring(0, 3));
                mnc = Integer.parseInt(operator.substring(3, operator.length()));
                mobileCountryCode = mcc;
                mobileNetworkCode = mnc;
            }

            boolean isCdma = telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;

            if (!isCdma)
                return null;

            // Set before the location type check, so a CDMA phone without a CdmaCellLocation also
            // stops later re-reads.
            cached = true;

            if (!(cellLocation instanceof CdmaCellLocation))
                return null;
            if (cellLocation == null) {
                return null;
            }

            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            // CdmaCellLocation gives quarter arc-seconds; dividing by 14400 (4 × 3600) gives
            // degrees, so 1,296,000 becomes 90.0.
            latitude = (double) cdmaCellLocation
                    .getBaseStationLatitude() / 14400;
            longitude = (double) cdmaCellLocation
                    .getBaseStationLongitude() / 14400;
            systemId = cdmaCellLocation.getSystemId();
            baseStationId = cdmaCellLocation.getBaseStationId();
            networkId = cdmaCellLocation.getNetworkId();

            x.d(); // 系统iD
            x.d(); // 基站ID
            x.d(); // 网络ID
            final a info = new a();

            info.a(baseStationId); // 基站id
            info.d(networkId); // 网络ID
            info.c(systemId); // 系统ID
            // Parses the first three operator chars whatever the length, so an operator shorter
            // than three chars throws and the method returns null.
            info.b(Integer.parseInt(operator.substring(0, 3)));
            info.a(z[0]);
            cellInfos.add(info);

            x.c();
            cellInfoText = info.toString();

            return cellInfoText;

        } catch (Exception e) {

        }
        return null;

    }

    private int currentCellId() {
        if (!cached) {
            readCellLocation();
        }
        return cellId;
    }

    /**
     * Resets the flags, cell id, LAC and operator codes, then refills them: the GSM branch sets
     * cellId and lac, and the try block reads the operator codes and, on a CDMA phone, the CDMA
     * ids and position. The CDMA ids and position are not reset and keep earlier values when not
     * re-read; cached is never set here.
     */
    private void readCellLocation() {
        CellLocation cellLocation;
        int mcc;
        int cid;
        gsmCell = false;
        cdmaCell = false;
        cellId = 0;
        lac = 0;
        mobileCountryCode = 0;
        mobileNetworkCode = 0;

        if (telephonyManager == null) {// 没有读取手机状态的权限
            return;
        }
        cellLocation = telephonyManager.getCellLocation();
        if (cellLocation == null) {
            return;
        }
        // Gsm
        boolean isGsm = telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM;
        if (isGsm && cellLocation instanceof GsmCellLocation) {
            gsmCell = true;
            GsmCellLocation localGsmCellLocation = (GsmCellLocation) cellLocation;
            cid = localGsmCellLocation.getCid();
            // Ids at or below 0, or equal to 65535, count as no serving cell and leave cellId and
            // lac at 0, while gsmCell stays true.
            if (cid > 0 && cid != 65535) {
                cellId = cid;
                lac = localGsmCellLocation.getLac();
            }
        }
        try {
            String operator = telephonyManager.getNetworkOperator();

            if (operator.length() == 5) {
                mcc = Integer.parseInt(operator.substring(0, 3));
                mobileNetworkCode = Integer.parseInt(operator.substring(3,
                        operator.length()));
                mobileCountryCode = mcc;
            }
            // 是否为Cdma
            boolean isCdma = telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
            // A CDMA phone whose location is not a CdmaCellLocation gets the same values by
            // reflection, using method names from z; a missing method or a non-Integer result
            // throws into the catch, leaving cdmaCell false.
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
                    baseStationId = (Integer) baseStationIdGetter.invoke(cellLocation,
                            obj);
                    systemId = (Integer) systemIdGetter.invoke(cellLocation, obj);
                    networkId = (Integer) networkIdGetter.invoke(cellLocation,
                            obj);

                    Method latitudeGetter = cellClass.getMethod(z[4],
                            clsArray);
                    Method longitudeGetter = cellClass.getMethod(z[1],
                            clsArray);

                    int tempLatitude = (Integer) latitudeGetter.invoke(
                            cellLocation, obj);
                    int tempLongtude = (Integer) longitudeGetter.invoke(
                            cellLocation, obj);
                    // Stored without the division by 14400 used on the direct path.
                    latitude = tempLatitude;
                    longitude = tempLongtude;
                    cdmaCell = true;
                }
            } else {
                if (cellLocation == null) {
                    return;
                }

                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                latitude = (double) cdmaCellLocation
                        .getBaseStationLatitude() / 14400;
                longitude = (double) cdmaCellLocation
                        .getBaseStationLongitude() / 14400;
                systemId = cdmaCellLocation.getSystemId();
                baseStationId = cdmaCellLocation.getBaseStationId();
                networkId = cdmaCellLocation.getNetworkId();

                x.d(); // 系统iD
                x.d(); // 基站ID
                x.d(); // 网络ID
                final a info = new a();

                info.a(baseStationId); // 基站id
                info.d(networkId); // 网络ID
                info.c(systemId); // 系统ID
                // Unlike b() and cdmaCellInfo, the country code is added only when the operator
                // has at least three chars.
                if (operator != null && operator.length() >= 3)
                    info.b(Integer.parseInt(operator.substring(0, 3)));
                info.a(z[0]);
                cellInfos.add(info);

                x.c();
                cellInfoText = info.toString();

                cdmaCell = true;
            }
        } catch (Exception e) {
            // Reached by any failure in the operator parse or the CDMA reads, after the GSM fields
            // were already set.
            x.j();
        }
    }

    /**
     * Calls e() first, f() only when e() is false, and d() only when f() is true; each may trigger
     * readCellLocation.
     */
    public final float g() {
        if (!e()) {
            if (f()) {
                d();
            }
        }
        return 1.0653532E09F;
    }

    /**
     * readCellLocation does not reset baseStationId, so on a phone that is not CDMA it holds 0
     * until some CDMA read sets it.
     */
    public final int a() {
        if (!cached) {
            readCellLocation();
        }

        return baseStationId;
    }

    /**
     * 获得Cdma 基站信息
     */
    public final JSONArray b() {

        if (telephonyManager == null) {// 没有读取手机状态的权限
            return null;
        }
        // Same steps as cdmaCellInfo, but it returns the array from info.b(); null for a missing
        // telephony manager, a non-CDMA phone or location, or any exception.
        CellLocation cellLocation = telephonyManager.getCellLocation();
        try {
            String operator = telephonyManager.getNetworkOperator();

            int mcc = 0, mnc = 0;
            if (operator.length() == 5) {

                mcc = Integer.parseInt(operator.substring(0, 3));
                mnc = Integer.parseInt(operator.substring(3, operator
                        .length()));
                mobileCountryCode = mcc;
                mobileNetworkCode = mnc;
            }

            boolean isCdma = telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;

            if (!isCdma) {
                return null;
            }

            // Later calls to a, e and f then return stored values without re-reading.
            cached = true;

            if (!(cellLocation instanceof CdmaCellLocation)) {
                return null;
            }

            if (cellLocation == null) {
                return null;
            }

            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
            latitude = (double) cdmaCellLocation
                    .getBaseStationLatitude() / 14400;
            longitude = (double) cdmaCellLocation
                    .getBaseStationLongitude() / 14400;
            systemId = cdmaCellLocation.getSystemId();
            baseStationId = cdmaCellLocation.getBaseStationId();
            networkId = cdmaCellLocation.getNetworkId();

            x.d(); // 系统iD
            x.d(); // 基站ID
            x.d(); // 网络ID
            final a info = new a();
            info.a(baseStationId); // 基站id
            info.d(networkId); // 网络ID
            info.c(systemId); // 系统ID
            info.b(Integer.parseInt(operator.substring(0, 3)));
            info.a(z[0]);
            cellInfos.add(info);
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
        if (!cached) {
            readCellLocation();
        }
        // tempCellId holds the location area code; the cell id goes under key z[11] from
        // currentBase.
        double tempCellId = lac;

        if (!cached) {
            readCellLocation();
        }
        int tempMCC = mobileCountryCode;

        if (!cached) {
            readCellLocation();
        }
        int tempMNC = mobileNetworkCode;
        // d() gives an empty array when no cell was read and a single id when there are no
        // neighbours; both are shorter than 2, so the serving cellId with strength -60 is used
        // instead.
        final int[] currentBase = base == null || base.length < 2 ? new int[]{
                cellId, -60}
                : base;
        // Stops after i = 4, so at most three pairs are written: the serving cell and two
        // neighbours.
        for (int i = 0; i < currentBase.length; i += 2) {
            if (i > 4) {
                break;
            }
            int cellAsu = currentBase[i + 1];
            // ASU to dBm: asu 15 gives 15 × 2 - 113 = -83. Values outside 0 to 31, including the
            // -60 fallback, give 0.
            int dbm = cellAsu * 2 - 113;
            if (cellAsu < 0 || cellAsu > 31) {
                dbm = 0;
            }

            try {

                JSONObject json = new JSONObject();
                json.put(z[11], currentBase[i]);
                json.put(z[12], tempCellId);
                json.put(z[8], tempMCC);

                json.put(z[10], tempMNC);
                json.put(z[13], dbm);
                json.put(z[9], 0);
                jsonArray.put(json);

            } catch (Exception e) {
                x.f();
            }
        }
        // On a CDMA reading the GSM entries are discarded and the array holds only the object
        // parsed from cdmaCellInfo's text; if building it throws, the entries above are returned.
        if (e()) {
            try {
                JSONObject json = new JSONObject(cdmaCellInfo());
                jsonArray = new JSONArray().put(json);
            } catch (Exception e) {
            }
        }
        return jsonArray;

    }

    /**
     * Returns flat pairs of cell id and strength, serving cell first with asu, then neighbours
     * with their RSSI. The zero branch also covers a missing telephony manager, since
     * readCellLocation then leaves cellId 0; serving id 1234 with three neighbours, one of id
     * 65535, allocates 8 slots and returns 6.
     */
    public final int[] d() {
        int[] retArray;
        if (currentCellId() == 0) {
            retArray = new int[0];
        } else {
            List<NeighboringCellInfo> neighbors = telephonyManager
                    .getNeighboringCellInfo();
            if (neighbors == null || neighbors.size() == 0) {
                retArray = new int[]{currentCellId()};
            } else {
                int[] cells = new int[2 + neighbors.size() * 2];
                cells[0] = currentCellId();
                cells[1] = asu;
                int count = 2;
                for (NeighboringCellInfo neighbor : neighbors) {
                    int cellid = neighbor.getCid();
                    if ((cellid > 0) && (cellid != 65535)) {
                        cells[count++] = cellid;
                        cells[count++] = neighbor.getRssi();
                    }
                }
                // Trims the array to the pairs actually kept.
                retArray = new int[count];
                System.arraycopy(cells, 0, retArray, 0, count);
            }
        }
        return retArray;
    }

    public final boolean e() {
        if (!cached) {
            readCellLocation();
        }
        return cdmaCell;
    }

    /**
     * True for any GSM location, even one without a valid cell id.
     */
    public final boolean f() {
        if (!cached) {
            readCellLocation();
        }
        return gsmCell;
    }
}
