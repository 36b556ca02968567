/*
 * Part of the payment provider stand-in (PaymentProvider): the provider's notice of a paid order to the app's
 * server, which credits the order (standin.Server, path Server.PAY_NOTIFY_PATH). Posted on its own thread, as a
 * provider notifies the merchant's server apart from the app.
 */
package billing;

import com.quadalor.connection.StreamUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(order.getBytes("UTF-8"));
			out.close();
			StreamUtil.readAll(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
