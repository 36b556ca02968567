// Stands in for the data store of the app's server (the MM app server): accounts with their
// passwords, bound phones, balances, caller-ID service state, issued sign tokens, sent SMS, calls, system messages,
// pushed notices, statistics and the served configuration, all in memory. Callers lock the State object.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class State {

    static final class Account {
        String uid;
        String password;
        String phone = "";
        long basicCents;
        long giftCents;
        long rewardCents;
        boolean recharged;
        Date created = new Date();
        Date validUntil;
        Date vipUntil;
        String deviceId = "";
        // caller-ID ("show number") service: status 0 off / 1 on / 2 paused, flag 0 none / 1 offer stop / 2 offer resume
        int showStatus;
        int showFlag;
        Date showPaidUntil;
        final List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> packages = new ArrayList<Map<String, Object>>();
    }

    /** Money the app shows in 元 */
    static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    static String day(Date d) {
        return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    static Date plus(Date from, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(from);
        c.add(field, amount);
        return c.getTime();
    }

    static final long REGISTER_GIFT_CENTS = 300;
    static final int REGISTER_GIFT_DAYS = 30;
    static final long SHOW_NUM_MONTH_CENTS = 600;

    final Random random = new Random();
    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private int nextUid = 10001001;
    /** device id -> its sid: one sid per device, handed out by the push connect and config/tpl */
    private final Map<String, String> sidByDevice = new HashMap<String, String>();
    private int nextSid = 500001;

    /** tk -> {an, kn} handed out in 403 login replies */
    final Map<String, int[]> tokens = new HashMap<String, int[]>();
    /** phone -> the last password or bind code "sent" to it by SMS */
    final Map<String, String> lastCode = new HashMap<String, String>();
    /** "uid|phone" -> bind code */
    final Map<String, String> bindCodes = new HashMap<String, String>();
    final List<String> calls = new ArrayList<String>();
    final List<Map<String, Object>> sysMsgs = new ArrayList<Map<String, Object>>();
    final List<String> statistics = new ArrayList<String>();
    final List<String> reports = new ArrayList<String>();
    final List<String> weiboCalls = new ArrayList<String>();
    /** uid -> notices pushed while the uid had no push connection */
    final Map<String, List<Map<String, Object>>> pendingNotices = new HashMap<String, List<Map<String, Object>>>();
    int nextNoticeId = 1;

    // served configuration
    final String configFlag = "1";
    final String goodsFlag = "1";
    final String tplFlag = "1";
    String latestVersion = "";
    String upgradeUrl = "";
    String bannerImageUrl = "";
    String upgradeMandatory = "manual";
    String upgradeInfo = "";

    Account newAccount(String phone, String password) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.password = password;
        a.phone = phone;
        a.giftCents = REGISTER_GIFT_CENTS;
        a.rewardCents = REGISTER_GIFT_CENTS;
        a.validUntil = plus(a.created, Calendar.YEAR, 1);
        accounts.put(a.uid, a);
        return a;
    }

    String sidFor(String device) {
        String sid = sidByDevice.get(device);
        if (sid == null) {
            sid = String.valueOf(nextSid++);
            sidByDevice.put(device, sid);
        }
        return sid;
    }

    boolean isSid(String sid) {
        return sidByDevice.containsValue(sid);
    }

    /** The account last registered for the device's sid, or null */
    Account byDevice(String sid) {
        Account found = null;
        for (Account a : accounts.values()) {
            if (sid != null && sid.length() > 0 && a.deviceId.equals(sid)) {
                found = a;
            }
        }
        return found;
    }

    /** A recharge order paid for the account: the basic balance rises and stays valid a year */
    void credit(Account a, long cents) {
        a.recharged = true;
        a.validUntil = plus(new Date(), Calendar.YEAR, 1);
        a.basicCents += cents;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** An account by uid or by bound phone ("+86" dropped) */
    Account find(String account) {
        if (account == null || account.length() == 0) {
            return null;
        }
        if (account.startsWith("+86")) {
            account = account.substring(3);
        }
        Account a = accounts.get(account);
        return a != null ? a : byPhone(account);
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.length() > 0 && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** Takes the charge from the gift balance first, then the basic one; false if both together are short */
    boolean charge(Account a, long cents) {
        if (a.giftCents + a.basicCents < cents) {
            return false;
        }
        long fromGift = Math.min(a.giftCents, cents);
        a.giftCents -= fromGift;
        a.basicCents -= cents - fromGift;
        return true;
    }
}
