/*
 * Shows recharge packages as list rows of price, name and promotion, and starts a purchase when a
 * row is tapped. getView binds each Packet and gives its container a listener that calls
 * startRecharge with that packet. startRecharge copies the packet's fields into an intent. It then
 * opens either the pay-for-others screen or the own-account payment screen, chosen by the flag
 * given to the constructor.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.activity.recharge.KcRechargeOthersActivity;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.quadalor.activity.recharge.KcRechargeSelectPackageActivity;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.Packet;
import com.quadalor.util.DialUtil;

import java.util.ArrayList;

/**
 * 充值选号套餐内容显示
 */

public class RechargePackageAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater;
    /**
     * Set through setItems. getCount and getItem treat null as empty.
     */
    private ArrayList items = null;

    /**
     * Fixed at construction, this picks which screen startRecharge opens.
     */
    private boolean rechargeOthers = false;// 是否给他人充值

    public RechargePackageAdapter(boolean aRechargeOthers, Context aContext) {
        this.context = aContext;
        this.rechargeOthers = aRechargeOthers;

        // The inflater is created once and reused for every new row.
        inflater = LayoutInflater.from(aContext);
    }
    
    /**
     * 套餐充值
     */
    void startRecharge(Packet p){
    	// Without a network, only a toast is shown and no screen opens.
    	if(NetworkUtil.isNetworkAvailable(context)) {
			Intent intent =  new Intent();
			// The price extra is price in hundredths. The description is name and the promotion
			// is description.
			intent.putExtra("brandid", p.getBrandId());
			intent.putExtra("goodsid", p.getGoodsId());
			intent.putExtra("mPrice", p.getPrice());
			intent.putExtra("mPakDesc", p.getName());
			intent.putExtra("mPromotion", p.getDescription());
			if(rechargeOthers) {
				/* 充值给他人 */
				intent.setClass(context, KcRechargeOthersActivity.class);
				this.context.startActivity(intent);
				
				// After the others screen starts, ACTION_RECHARGE_DONE is broadcast. The
				// own-account path sends no broadcast.
				this.context.sendBroadcast(new Intent(KcRechargeSelectPackageActivity.ACTION_RECHARGE_DONE));
			}else {
				/* 充值给本人*/
				intent.setClass(context, KcRechargePayTypes.class);
				this.context.startActivity(intent);
			}
		}else {
			Toast.makeText(context, R.string.toast_network_unavailable, Toast.LENGTH_SHORT).show();
		}
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
    	// With no items set the list is empty, so getView is never asked for a row.
    	if (items == null) return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
    	if (items == null) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	RechargePackageHolder holder;
        if (null == convertView) {
        	holder = new RechargePackageHolder(this);
            convertView = inflater.inflate(R.layout.recharge_package_item, null);

            holder.container = (RelativeLayout) convertView.findViewById(R.id.packageItem);
            holder.priceView = (TextView) convertView.findViewById(R.id.packagePrice);
            holder.descView = (TextView) convertView.findViewById(R.id.packageDesc);
            holder.promoView = (TextView) convertView.findViewById(R.id.packagePromotion);
            convertView.setTag(holder);
        } else {
           holder = (RechargePackageHolder) convertView.getTag();
        }

        // Each item must be a Packet.
        Packet p = (Packet) items.get(position);
        // price is the price in hundredths and must be an integer string, or parseInt throws. For
        // example, 1500 shows "15" and 1550 shows "15.5".
        int priceCents= Integer.parseInt(p.getPrice());
        if(priceCents%100==0){
        	holder.priceView.setText(""+priceCents/100);
        }else {
        	float price=Float.parseFloat(p.getPrice())/100;
        	holder.priceView.setText(""+price);
    	}
        holder.descView.setText(DialUtil.toHalfWidth(p.getName()));
        Log.i("LOG", position + " , " + p.getName() + "  , des : " + p.getDescription());
        // A null or empty description leaves the promotion view untouched.
        if(!TextUtils.isEmpty(p.getDescription())){
            holder.promoView.setText(p.getDescription());
        }
        
        // A new listener per bind keeps a recycled row tied to the packet it now shows.
        holder.container.setOnClickListener(new RechargePackageClickListener(this, p));
        
        // A recommendFlag of "y" picks the first background and any other value picks the second. recommendFlag
        // must not be null.
        if (p.getRecommendFlag().equals("y")) {
			holder.priceView.setBackgroundResource(R.drawable.recharge_price_bg_hot);
		}else{
			holder.priceView.setBackgroundResource(R.drawable.recharge_price_bg);
		}
        return convertView;
    }
    
}
