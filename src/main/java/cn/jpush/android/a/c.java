package cn.jpush.android.a;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

/**
 * 基站信息监听类
 */
final class c extends PhoneStateListener {
    final b a;

    c(b collector) {
        a = collector;
    }

    /**
     * 定位改变的监听
     */
    @Override
    public final void onCellLocationChanged(CellLocation location) {
        b.access$5900(a, false);
    }

    /**
     * 信号强度改变的监听
     */
    @Override
    public final void onSignalStrengthChanged(int asu) {
        a.a_3 = asu;
    }
}
