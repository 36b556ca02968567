/*
 * Orders HostLatencyTester results for AccessPointCheckThread, putting lower packet loss first
 * and, on equal loss, lower average latency.
 */
package com.quadalor;

import com.quadalor.util.HostLatencyTester;

import java.util.Comparator;

//按丢包率和延迟排序
class PingResultComparator implements Comparator {
    final AccessPointCheckThread thread;

    PingResultComparator(AccessPointCheckThread checkThread) {
        thread = checkThread;
    }

    public int comparePingResults(HostLatencyTester r1, HostLatencyTester r2) {
        int diff = r1.getPacketLoss() - r2.getPacketLoss();
        if (diff == 0) {
            float latencyDiff = r1.getAverageLatency() - r2.getAverageLatency();
            // The sign of the latency gap is reduced to -1, 0 or 1 rather than cast, so a gap of
            // 0.4 ms still orders the hosts instead of truncating to 0.
            diff = latencyDiff == 0.0F ? 0 : latencyDiff > 0.0F ? 1 : -1;
        }
        return diff;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return comparePingResults((HostLatencyTester) obj1, (HostLatencyTester) obj2);
    }
}
