/*
 * Part of the payment provider stand-in (PaymentProvider): the provider's notice of a paid order to the app's
 * server, which credits the order (standin.Server, path Server.PAY_NOTIFY_PATH). Posted on its own thread, as a
 * provider notifies the merchant's server apart from the app.
 */
package billing;

import com.quadalor.base.HttpRequest;

class PaymentNotice implements Runnable {
	final String url;
	final String order;

	PaymentNotice(String url, String order) {
		this.url = url;
		this.order = order;
	}

	@Override
	public void run() {
		try {
			new HttpRequest(url).post(order.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
