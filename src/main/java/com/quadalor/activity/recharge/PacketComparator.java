package com.quadalor.activity.recharge;

import com.quadalor.base.Packet;

import java.util.Comparator;

/**
 * 按排序id（sort_id）升序
 */
class PacketComparator implements Comparator<Packet> {
	@Override
	public int compare(Packet p1, Packet p2) {
		return p1.getType() < p2.getType() ? -1 : (p1.getType() == p2.getType() ? 0 : 1);
	}
}
