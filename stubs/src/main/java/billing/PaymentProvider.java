/*
 * Stands in for the payment provider behind the pay-type screen (activity.recharge.KcRechargePayTypes):
 * the outside pay SDK / plugin (Alipay plugin, UPPay site, recharge card) that takes the money for an order.
 * No such SDK is in the tree and none is served by a registry. This stand-in takes no money: every order
 * answers UNPAID, so the app's own "payment did not complete" path runs. Only a test's own call to
 * setPaidForTest(true) makes it answer PAID; a PAID order is then noticed to the app's server (PaymentNotice),
 * as a provider notifies the merchant, which credits it.
 */
package billing;

import android.content.Context;

import com.quadalor.base.ActionManager;
import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;

import standin.Server;

public class PaymentProvider {
	public static final int PAID = 0;
	public static final int UNPAID = 1;

	private static boolean paidForTest = false;

	/** For tests only: make following orders answer PAID (true) or UNPAID (false, the default). */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * Pays one order: goods id, amount in cents, pay type id, and the number to credit ("" = the user's own account).
	 *
	 * @return PAID or UNPAID
	 */
	public static int pay(Context context, String payType, String goodsId, String priceCents, String number) {
		if (!paidForTest) {
			return UNPAID;
		}
		String order = "paytype=" + KcCoreService.nullToEmpty(payType) + "&goods_id=" + KcCoreService.nullToEmpty(goodsId)
				+ "&price=" + KcCoreService.nullToEmpty(priceCents) + "&uid=" + PrefsUtil.getString(context, "PREFS_ID_OF_KC")
				+ "&number=" + KcCoreService.nullToEmpty(number);
		String url = "http://" + ActionManager.getInstance(context).getServerAddress() + Server.PAY_NOTIFY_PATH;
		new Thread(new PaymentNotice(url, order)).start();
		return PAID;
	}
}
