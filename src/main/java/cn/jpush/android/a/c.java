/*
 * Forwards cell location changes and signal strength updates from the telephony service to
 * collector b, which registers this listener in its constructor.
 */
package cn.jpush.android.a;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;

/**
 * 基站信息监听类
 */
final class c extends PhoneStateListener {
    final b collector;

    c(b collector) {
        this.collector = collector;
    }

    /**
     * 定位改变的监听
     */
    @Override
    public final void onCellLocationChanged(CellLocation location) {
        b.clearCached(collector, false);
    }

    /**
     * 信号强度改变的监听
     */
    @Override
    public final void onSignalStrengthChanged(int asu) {
        // Overwrites asu on each callback; d() reports it for the serving cell.
        collector.asu = asu;
    }
}
