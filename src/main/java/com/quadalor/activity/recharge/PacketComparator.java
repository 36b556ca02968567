/*
 * Orders Packet objects by ascending getSortId: sort ids 3 and 5 give -1, and equal ids give 0.
 */
package com.quadalor.activity.recharge;

import com.quadalor.base.Packet;

import java.util.Comparator;

/**
 * 按排序id（sort_id）升序
 */
class PacketComparator implements Comparator<Packet> {
	@Override
	public int compare(Packet p1, Packet p2) {
		return p1.getSortId() < p2.getSortId() ? -1 : (p1.getSortId() == p2.getSortId() ? 0 : 1);
	}
}
