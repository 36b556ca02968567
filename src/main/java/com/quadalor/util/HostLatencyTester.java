/*
 * Holds one ping result per access point and offers three independent static probes. One checks a
 * single-packet ping's exit code, one returns raw ping output, and one times TCP connects to a
 * list of "ip:port" strings. The instance fields are set only by the constructor and are not used
 * by the probes.
 */
package com.quadalor.util;

import com.quadalor.connection.StreamUtil;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 接入点测速：ping 结果（主机、端口、丢包率、平均延迟）及 TCP 连接延迟
 */
public class HostLatencyTester {
	private final String host;
	private final String port;
	private final int packetLoss;
	private final float averageLatency;

	public HostLatencyTester(String host, String port, int packetLoss, float averageLatency) {
		this.host = host;
		this.port = port;
		this.packetLoss = packetLoss;
		this.averageLatency = averageLatency;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public int getPacketLoss() {
		return packetLoss;
	}

	public float getAverageLatency() {
		return averageLatency;
	}

	/** 主机能否 ping 通 */
	public static boolean isPingable(String host) {
		try {
			// ping exits with 0 when a reply arrives. Any exception while running it also yields
			// false.
			return ProcessRunner.runWithTimeout("ping -c 1 -w 3 " + host, 5000) == 0;
		} catch (Exception e) {
			return false;
		}
	}

	/** ping 的原始输出，失败时返回 "" */
	public static String ping(String host) {
		if (host == null || host.length() == 0) {
			return "";
		}
		try {
			Process p = Runtime.getRuntime().exec("ping -c 3 -w 10 " + host);
			// The output is read to the end before waitFor, so the process cannot stall on a full
			// output pipe.
			String out = new String(StreamUtil.readAll(p.getInputStream()));
			p.waitFor();
			return out;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 测量各 "ip:port" 的 TCP 连接延迟（毫秒）
	 *
	 * @param keepUnreachable 连不上的地址是否也保留（延迟记为超时时间，排在最后）
	 * @return 延迟 -> 地址；延迟相同的地址各占一个键
	 */
	public static HashMap<Double, String> measureLatency(ArrayList<String> addrs, int timeoutMs,
			boolean keepUnreachable) {
		HashMap<Double, String> result = new HashMap<Double, String>();
		for (String addr : addrs) {
			// The last colon splits host from port. An address without a colon gives -1, and the
			// substring call inside the try then fails just like an unreachable address.
			int colon = addr.lastIndexOf(':');
			double latency;
			Socket socket = new Socket();
			try {
				long start = System.nanoTime();
				socket.connect(new InetSocketAddress(addr.substring(0, colon),
						Integer.parseInt(addr.substring(colon + 1))), timeoutMs);
				// Nanoseconds become milliseconds with a fraction: 12,500,000 ns gives 12.5.
				latency = (System.nanoTime() - start) / 1000000.0;
			} catch (Exception e) {
				if (!keepUnreachable) {
					continue;
				}
				latency = timeoutMs;
			} finally {
				try {
					socket.close();
				} catch (Exception e) {
				}
			}
			Double key = Double.valueOf(latency);
			// Equal latencies are nudged up by 0.001 until the key is unique, so two addresses
			// that both time out at 3000 get keys 3000.0 and 3000.001.
			while (result.containsKey(key)) {
				key = Double.valueOf(key.doubleValue() + 0.001);
			}
			result.put(key, addr);
		}
		return result;
	}
}
