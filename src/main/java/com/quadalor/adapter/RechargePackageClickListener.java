/*
 * Starts the recharge flow for the tapped row by handing its packet to the adapter's
 * startRecharge.
 */
package com.quadalor.adapter;

import android.view.View;

import com.quadalor.base.Packet;

class RechargePackageClickListener implements View.OnClickListener {
	final RechargePackageAdapter adapter;
	private final Packet packet;

	RechargePackageClickListener(RechargePackageAdapter anAdapter, Packet aPacket) {
		adapter = anAdapter;
		packet = aPacket;
	}

    @Override
    public void onClick(View view) {
    	adapter.startRecharge(packet);
    }
}
